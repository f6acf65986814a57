/*
 * A sub-course-of-study reference record holding titles, a numeric code, a boxed standard code and
 * an Object-typed id.
 */
package academic.records;

public class SubCourseStudy extends BaseEntity {
    private String EnglishTitle;

    private Integer StandardCode;

    private int SubCourseStudyCode;

    private Object SubCourseStudyId;

    private String Title;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    /**
     * A null code comes back as the text "null", and 7 comes back as "7".
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public int getSubCourseStudyCode() {
        return SubCourseStudyCode;
    }

    public Object getSubCourseStudyId() {
        return SubCourseStudyId;
    }

    public String getTitle() {
        return Title;
    }
}
