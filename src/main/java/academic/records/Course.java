/*
 * Describes a course with three nested entities: faculty, registry group and study level. Each
 * base value set on the course goes to whichever of these are non-null, then to the base
 * implementation, whose result is returned. Scalar fields are only read back through getters.
 */
package academic.records;

public class Course extends BaseEntity {
    //==============================================================================================
    //methods
    //==============================================================================================

    public int getCourseStudyCode() {
        return CourseStudyCode;
    }

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public Faculty getFaculty() {
        return Faculty;
    }

    public RegistryGroup getRegistryGroup() {
        return RegistryGroup;
    }

    /**
     * Concatenation makes a code of 1203 read "1203" and an absent code read "null", so the result
     * is always a non-null string.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public StudyLevel getStudyLevel() {
        return StudyLevel;
    }

    public String getTitle() {
        return Title;
    }

    //==============================================================================================
    //fields
    //==============================================================================================
    private int CourseStudyCode;
    private String EnglishTitle;
    /**
     * Faculty, RegistryGroup and StudyLevel are named after their own types, so in the overrides
     * below each plain name refers to the field, since Java prefers a variable when a name could
     * mean either.
     */
    private Faculty Faculty;
    private RegistryGroup RegistryGroup;
    private Integer StandardCode;
    private StudyLevel StudyLevel;
    private String Title;

    /**
     * Each override goes in the order faculty, registry group, study level, then base. All four
     * overrides repeat this order, so every non-null nested entity gets all four values.
     */
    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        if (Faculty != null)
            Faculty.setBaseCollegeId(CollegeId);
        if (RegistryGroup != null)
            RegistryGroup.setBaseCollegeId(CollegeId);
        if (StudyLevel != null)
            StudyLevel.setBaseCollegeId(CollegeId);
        return super.setBaseCollegeId(CollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        if (Faculty != null)
            Faculty.setBaseCourseId(CourseId);
        if (RegistryGroup != null)
            RegistryGroup.setBaseCourseId(CourseId);
        if (StudyLevel != null)
            StudyLevel.setBaseCourseId(CourseId);
        return super.setBaseCourseId(CourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String Group) {
        if (Faculty != null)
            Faculty.setBaseGroup(Group);
        if (RegistryGroup != null)
            RegistryGroup.setBaseGroup(Group);
        if (StudyLevel != null)
            StudyLevel.setBaseGroup(Group);
        return super.setBaseGroup(Group);
    }

    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        if (Faculty != null)
            Faculty.setBaseTermCode(TermCode);
        if (RegistryGroup != null)
            RegistryGroup.setBaseTermCode(TermCode);
        if (StudyLevel != null)
            StudyLevel.setBaseTermCode(TermCode);
        return super.setBaseTermCode(TermCode);
    }
}
