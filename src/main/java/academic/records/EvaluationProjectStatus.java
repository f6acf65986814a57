/*
 * A status record for a student's project evaluation form. It adds no setBase* overrides, so calls
 * on it use BaseEntity's own versions.
 */
package academic.records;

public class EvaluationProjectStatus extends BaseEntity {
    private int EvlProjectStudentFormId;

    private boolean IsCompeleted;

    private String SubmitDate;

    public int getEvlProjectStudentFormId() {
        return EvlProjectStudentFormId;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public boolean isCompeleted() {
        return IsCompeleted;
    }
}
