/*
 * Holds a contribution type's Integer standard code and title; the code is returned as text.
 */
package academic.records;

public class ContributionType extends BaseEntity {
    private Integer StandardCode;
    private String Title;

    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }
}
