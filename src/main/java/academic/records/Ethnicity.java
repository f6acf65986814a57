/*
 * Holds an ethnicity's id, Integer standard code and title; string concatenation turns a null code
 * into the text "null".
 */
package academic.records;

public class Ethnicity extends BaseEntity {
    private int EthnicityId;
    private Integer StandardCode;
    private String Title;

    public int getEthnicityId() {
        return EthnicityId;
    }

    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }

}
