/*
 * Read-only religion record with a numeric id, local and English titles, and a standard code
 * returned as text, "null" when unset.
 */
package academic.records;

public class Religion extends BaseEntity{
    private int ReligionId;
    private Integer StandardCode;
    private String Title;
    private String EnglishTitle;
    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public int getReligionId() {
        return ReligionId;
    }

    public String getStandardCode() {
        return StandardCode + "" ;
    }

    public String getTitle() {
        return Title;
    }

}
