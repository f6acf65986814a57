/*
 * Joins a student, a term and the student's status in that term with the term's unit totals,
 * average and rank, all read through getters.
 */
package academic.records;

/**
 * Per-term summary for one student. The base setter overrides push each value down to the nested
 * student, term and status objects, then store it on this entity.
 */
public class TermSummary extends BaseEntity {
    /**
     * Read through isConditionalRegistration, and false when no value was set.
     */
    private boolean IsConditionalRegistration;

    private StudentRecord Student;

    private String StudentTermId;

    private StudentTermStatus StudentTermStatus;

    private TermInfo Term;

    /**
     * The float unit and average fields, and TermRank, read 0 until assigned, so 0 cannot be told
     * apart from "not set".
     */
    private float TermAverage;

    /**
     * The effective, failed, passed and remaining unit totals are stored as floats and returned
     * unchanged; no getter derives one from another.
     */
    private float TermEffectiveUnits;

    private float TermFailedUnits;

    private float TermPassedUnits;

    private int TermRank;

    private float TermRemainedUnits;

    /**
     * Returns the nested objects themselves, so a caller sees later base-setter updates made on
     * them.
     */
    public StudentRecord getStudent() {
        return Student;
    }

    public String getStudentTermId() {
        return StudentTermId;
    }

    public StudentTermStatus getStudentTermStatus() {
        return StudentTermStatus;
    }

    public TermInfo getTerm() {
        return Term;
    }

    public float getTermAverage() {
        return TermAverage;
    }

    public float getTermEffectiveUnits() {
        return TermEffectiveUnits;
    }

    public float getTermFailedUnits() {
        return TermFailedUnits;
    }

    public float getTermPassedUnits() {
        return TermPassedUnits;
    }

    public int getTermRank() {
        return TermRank;
    }

    public float getTermRemainedUnits() {
        return TermRemainedUnits;
    }

    public boolean isConditionalRegistration() {
        return IsConditionalRegistration;
    }

    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {

        // Each nested object is updated only when present, so a partly filled record still takes
        // the value without a NullPointerException.
        if (Student != null)
            Student.setBaseCollegeId(baseCollegeId);
        if (Term != null)
            Term.setBaseCollegeId(baseCollegeId);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseCollegeId(baseCollegeId);

        // Children are updated before this entity, and the base setter's result is returned
        // unchanged.
        return super.setBaseCollegeId(baseCollegeId);
    }

    /**
     * With only Term set, the course id goes to Term and then to this record, while Student and
     * StudentTermStatus are skipped.
     */
    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {

        if (Student != null)
            Student.setBaseCourseId(baseCourseId);
        if (Term != null)
            Term.setBaseCourseId(baseCourseId);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseCourseId(baseCourseId);

        return super.setBaseCourseId(baseCourseId);
    }

    /**
     * The group string is passed on as it is, null included, to each present child and to this
     * record.
     */
    @Override
    public BaseEntity setBaseGroup(String baseGroup) {

        if (Student != null)
            Student.setBaseGroup(baseGroup);
        if (Term != null)
            Term.setBaseGroup(baseGroup);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseGroup(baseGroup);

        return super.setBaseGroup(baseGroup);
    }

    /**
     * The same int reaches each present child and this record, so after one call all four hold an
     * equal base term code.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {

        if (Student != null)
            Student.setBaseTermCode(baseTermCode);
        if (Term != null)
            Term.setBaseTermCode(baseTermCode);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseTermCode(baseTermCode);

        return super.setBaseTermCode(baseTermCode);
    }
}
