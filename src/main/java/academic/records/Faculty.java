/*
 * A faculty reference record with titles and codes.
 */
package academic.records;

public class Faculty extends BaseEntity {
    private String EnglishTitle;

    private int FacultyCode;

    private Integer StandardCode;

    private String Title;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public int getFacultyCode() {
        return FacultyCode;
    }

    /**
     * Converts the boxed code to text by concatenation: 12 gives "12", and a null code gives the
     * text "null" rather than a null reference.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }
}
