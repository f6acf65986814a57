/*
 * A sub-religion entry keyed by SubReligionId, with an optional standard code and a title, read
 * through getters.
 */
package academic.records;

public class SubReligion extends BaseEntity {
    private Integer StandardCode;

    /**
     * Reads 0 when no id was set.
     */
    private int SubReligionId;

    private String Title;

    /**
     * A missing code yields the text "null" rather than null.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public int getSubReligionId() {
        return SubReligionId;
    }

    public String getTitle() {
        return Title;
    }
}
