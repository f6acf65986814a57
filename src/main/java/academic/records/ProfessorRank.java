/*
 * A coded professor rank with an optional standard code and a title, exposed through getters only.
 */
package academic.records;

public class ProfessorRank extends BaseEntity {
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
     * A missing code yields the text "null" rather than null.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }
}
