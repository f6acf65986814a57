/*
 * Read-only nationality record with an id, titles and a standard code, and no nested entities to
 * forward base values to.
 */
package academic.records;

public class Nationality extends BaseEntity
{

    //==============================================================================================
    //methods
    //==============================================================================================
    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public int getNationalityId() {
        return NationalityId;
    }

    /**
     * The boxed code is joined to an empty string, so 98 yields "98" and null yields "null".
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }

    //==============================================================================================
    //fields
    //==============================================================================================
    private String EnglishTitle;
    private int NationalityId;
    private Integer StandardCode;
    private String Title;
}
