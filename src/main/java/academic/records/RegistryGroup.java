/*
 * Read-only registry group record with a code, titles, a standard code and a nested Faculty. Each
 * setBase override first passes the value to the Faculty when one is present, then stores it on
 * this record through the base class.
 */
package academic.records;

public class RegistryGroup extends BaseEntity {
    private int RegistryGroupCode;
    private String Title;
    private String EnglishTitle;
    private Integer StandardCode;
    private Faculty Faculty;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public Faculty getFaculty() {
        return Faculty;
    }

    public int getRegistryGroupCode() {
        return RegistryGroupCode;
    }

    /**
     * String concatenation turns a missing StandardCode into the text "null" rather than returning
     * null.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }

    @Override
    public BaseEntity setBaseCollegeId(String collegeId) {
        // A group without a Faculty skips the cascade and only sets its own value.
        if (Faculty != null)
            Faculty.setBaseCollegeId(collegeId);
        return super.setBaseCollegeId(collegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String courseId) {
        if (Faculty != null)
            Faculty.setBaseCourseId(courseId);
        return super.setBaseCourseId(courseId);
    }

    @Override
    public BaseEntity setBaseGroup(String group) {
        if (Faculty != null)
            Faculty.setBaseGroup(group);
        return super.setBaseGroup(group);
    }

    @Override
    public BaseEntity setBaseTermCode(int termCode) {
        if (Faculty != null)
            Faculty.setBaseTermCode(termCode);
        return super.setBaseTermCode(termCode);
    }
}
