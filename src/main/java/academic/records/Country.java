/*
 * Read-only country record with no nested entities to forward base values to; getStandardCode
 * turns a null code into the text "null".
 */
package academic.records;

public class Country extends BaseEntity {
    private int CountryId;
    private String EnglishTitle;
    private Integer StandardCode;
    private String Title;

    public int getCountryId() {
        return CountryId;
    }

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }
}
