/*
 * Read-only allocation record with an identifier, local and English titles, and a standard code
 * returned as text, "null" when unset.
 */
package academic.records;

public class Allocation extends BaseEntity {
    private Object AllocationId;
    private Integer StandardCode;
    private String Title;
    private String EnglishTitle;

    public Object getAllocationId() {
        return AllocationId;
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
