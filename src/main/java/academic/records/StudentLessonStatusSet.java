/*
 * Leaf status-set record reached through StudentLessonStatus forwarding. Its four overrides only
 * delegate to the base implementation, since it holds no nested entities.
 */
package academic.records;

public class StudentLessonStatusSet extends BaseEntity {
    /**
     * The standard code is a primitive int here, returned directly, so an unset code reads as 0
     * rather than "null".
     */
    public int getStandardCode() {
        return StandardCode;
    }

    public int getStudentLessonStatusSetId() {
        return StudentLessonStatusSetId;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    private boolean IsDeleted;
    private int StandardCode;
    private int StudentLessonStatusSetId;
    private String Title;

    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        return super.setBaseCollegeId(CollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        return super.setBaseCourseId(CourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String Group) {
        return super.setBaseGroup(Group);
    }

    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        return super.setBaseTermCode(TermCode);
    }
}
