/*
 * A studying mode reference record; its id is typed Object and is returned as stored.
 */
package academic.records;

public class StudyingMode extends BaseEntity {
    private String EnglishTitle;

    private Integer StandardCode;

    private Object StudyingModeId;

    private String Title;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    /**
     * The code is converted to text, so a null code becomes the text "null" and 3 becomes "3".
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public Object getStudyingModeId() {
        return StudyingModeId;
    }

    public String getTitle() {
        return Title;
    }
}
