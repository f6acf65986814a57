/*
 * A student lesson status that holds one nested StudentLessonStatusSet. Each setBase override
 * forwards its value to that set when it is non-null, then returns the base implementation's
 * result.
 */
package academic.records;

public class StudentLessonStatus extends BaseEntity {

    private String EnglishTitle;
    private boolean IsDeleted;
    /**
     * The field shares its type's name, so in the overrides a plain StudentLessonStatusSet means
     * this field, not the class.
     */
    private StudentLessonStatusSet StudentLessonStatusSet;
    private Integer StandardCode;
    private int StudentLessonStatusId;
    private String Title;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    /**
     * A null code comes back as the text "null" through the concatenation, and 7 comes back as
     * "7".
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public int getStudentLessonStatusId() {
        return StudentLessonStatusId;
    }

    public StudentLessonStatusSet getStudentLessonStatusSet() {
        return StudentLessonStatusSet;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Returns the IsDeleted flag; it is a primitive boolean, so it is false unless it was set.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        if(StudentLessonStatusSet != null)
            StudentLessonStatusSet.setBaseCollegeId(CollegeId);
        return super.setBaseCollegeId(CollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        if(StudentLessonStatusSet != null)
            StudentLessonStatusSet.setBaseCourseId(CourseId);
        return super.setBaseCourseId(CourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String Group) {
        if(StudentLessonStatusSet != null)
            StudentLessonStatusSet.setBaseGroup(Group);
        return super.setBaseGroup(Group);
    }

    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        if(StudentLessonStatusSet != null)
            StudentLessonStatusSet.setBaseTermCode(TermCode);
        return super.setBaseTermCode(TermCode);
    }
}
