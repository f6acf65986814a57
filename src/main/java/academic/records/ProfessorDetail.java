/*
 * Holds a professor's employment record: account fields, dates, comment, position, degree, status,
 * rank, contribution type, education history and a link to its Professor. Each base-field setter
 * forwards the value to its non-null linked objects. It calls the linked Professor only when that
 * Professor does not hold this very detail. Last, it stores the value on itself through
 * BaseEntity.
 */
package academic.records;

public class ProfessorDetail extends BaseEntity {
    private String AccountIdentifier;
    private String AccountNumber;
    private String Comment;
    /**
     * Several field names repeat type names (EducationDegree, EmploymentStatus, Professor,
     * ProfessorRank), so in the setters those names mean the fields.
     */
    private EducationDegree EducationDegree;
    /**
     * Dates are kept as plain strings; nothing in this class parses them or checks their format.
     */
    private String EmploymentDate;
    private EmploymentStatus EmploymentStatus;
    private String LastPromotionDate;
    private String MilitaryCompletionDate;
    private PreviousEducation PersonEducationHistory;
    private String PositionTitle;
    /**
     * Back-reference: Professor's setters descend into its ProfessorDetail, so a Professor that
     * points back at this same detail is skipped here and propagation ends.
     */
    private Professor Professor;
    private ContributionType ProfessorContributionType;
    private ProfessorRank ProfessorRank;

    public String getAccountIdentifier() {
        return AccountIdentifier;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getComment() {
        return Comment;
    }

    public EducationDegree getEducationDegree() {
        return EducationDegree;
    }

    public String getEmploymentDate() {
        return EmploymentDate;
    }

    public EmploymentStatus getEmploymentStatus() {
        return EmploymentStatus;
    }

    public String getLastPromotionDate() {
        return LastPromotionDate;
    }

    public String getMilitaryCompletionDate() {
        return MilitaryCompletionDate;
    }

    public PreviousEducation getPersonEducationHistory() {
        return PersonEducationHistory;
    }

    public String getPositionTitle() {
        return PositionTitle;
    }

    public Professor getProfessor() {
        return Professor;
    }

    public ContributionType getProfessorContributionType() {
        return ProfessorContributionType;
    }

    public ProfessorRank getProfessorRank() {
        return ProfessorRank;
    }

    /**
     * Linked objects are updated before this detail itself, and the Professor call sits third,
     * after status and contribution type.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        if (EmploymentStatus != null)
            EmploymentStatus.setBaseCollegeId(baseCollegeId);
        if (ProfessorContributionType != null)
            ProfessorContributionType.setBaseCollegeId(baseCollegeId);
        // This compares references, not equals. Start at professor P whose detail is D, with
        // D.Professor == P: P calls D, D sees P.getProfessorDetail() == D and skips P, so each is
        // set once. Starting at D instead, D also skips P, so P keeps its old value unless it is
        // set directly. If D.Professor is P but P holds another detail D2, D calls P and P goes on
        // into D2.
        if (Professor != null && Professor.getProfessorDetail() != this)
            Professor.setBaseCollegeId(baseCollegeId);
        if (ProfessorRank != null)
            ProfessorRank.setBaseCollegeId(baseCollegeId);
        if (EducationDegree != null)
            EducationDegree.setBaseCollegeId(baseCollegeId);
        if (PersonEducationHistory != null)
            PersonEducationHistory.setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    /**
     * Same order and same back-reference check as the college-id setter; only the value and the
     * BaseEntity setter differ.
     */
    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (EmploymentStatus != null)
            EmploymentStatus.setBaseCourseId(baseCourseId);
        if (ProfessorContributionType != null)
            ProfessorContributionType.setBaseCourseId(baseCourseId);
        if (Professor != null && Professor.getProfessorDetail() != this)
            Professor.setBaseCourseId(baseCourseId);
        if (ProfessorRank != null)
            ProfessorRank.setBaseCourseId(baseCourseId);
        if (EducationDegree != null)
            EducationDegree.setBaseCourseId(baseCourseId);
        if (PersonEducationHistory != null)
            PersonEducationHistory.setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (EmploymentStatus != null)
            EmploymentStatus.setBaseGroup(baseGroup);
        if (ProfessorContributionType != null)
            ProfessorContributionType.setBaseGroup(baseGroup);
        if (Professor != null && Professor.getProfessorDetail() != this)
            Professor.setBaseGroup(baseGroup);
        if (ProfessorRank != null)
            ProfessorRank.setBaseGroup(baseGroup);
        if (EducationDegree != null)
            EducationDegree.setBaseGroup(baseGroup);
        if (PersonEducationHistory != null)
            PersonEducationHistory.setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    /**
     * The int term code is passed unchanged to each linked object before this detail stores it.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (EmploymentStatus != null)
            EmploymentStatus.setBaseTermCode(baseTermCode);
        if (ProfessorContributionType != null)
            ProfessorContributionType.setBaseTermCode(baseTermCode);
        if (Professor != null && Professor.getProfessorDetail() != this)
            Professor.setBaseTermCode(baseTermCode);
        if (ProfessorRank != null)
            ProfessorRank.setBaseTermCode(baseTermCode);
        if (EducationDegree != null)
            EducationDegree.setBaseTermCode(baseTermCode);
        if (PersonEducationHistory != null)
            PersonEducationHistory.setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

}
