/*
 * Read-only military status record with no nested entities; getStandardCode returns the code as
 * text, or "null" when none was set.
 */
package academic.records;

public class MilitaryStatus extends BaseEntity {
    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public int getMilitaryStatusId() {
        return MilitaryStatusId;
    }

    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }

    private String EnglishTitle;
    private int MilitaryStatusId;
    private Integer StandardCode;
    private String Title;
}
