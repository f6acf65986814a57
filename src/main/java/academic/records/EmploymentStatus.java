/*
 * A coded employment status with an optional standard code and a title, exposed through getters
 * only.
 */
package academic.records;

public class EmploymentStatus extends BaseEntity {
    /**
     * Reads 0 when no code was set.
     */
    private int Code;
    private Integer StandardCode;
    private String Title;

    public int getCode() {
        return Code;
    }

    /**
     * Concatenation returns the text "null" when StandardCode is absent, never null.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }
}
