/*
 * A study level reference record with titles, a code, an id and a postgraduate flag.
 */
package academic.records;

public class StudyLevel extends BaseEntity {
    private String EnglishTitle;

    private boolean IsPostGraduate;

    private Integer StandardCode;

    private String StudyLevelId;

    private String Title;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    /**
     * The boxed code is turned into text by concatenation, so a null code yields "null" rather
     * than a null reference.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getStudyLevelId() {
        return StudyLevelId;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isPostGraduate() {
        return IsPostGraduate;
    }
}
