/*
 * Read-only record of one lesson as placed in a course catalog: names and codes, unit counts,
 * minimum passing grades, prerequisite and predecessor code strings, flags, and links to nested
 * records such as the course, entrance term, lesson, lesson type, training method, sub-course,
 * medical rotation and catalog. The four setBase overrides share one pattern. The incoming college
 * id, course id, group or term code goes to each of those eight nested records that is not null,
 * and only then is stored on this record through the base class. Nested records that override the
 * same methods, such as Lesson, carry the value further down.
 */
package academic.records;

public class CourseLesson extends BaseEntity {
    /**
     * LessonId is kept as a plain string next to the full Lesson object; the two are separate
     * fields and nothing here keeps them in step.
     */
    private String LessonCatalogId;
    private String LessonId;
    private Lesson Lesson;
    private String LessonCode;
    private String LessonName;
    private String EnglishName;
    private String Equivalents;
    /**
     * Predecessor, co-predecessor, prerequisite and equivalent values are raw strings and are not
     * parsed or resolved here.
     */
    private String PredecessorLessonCodes;
    private String CoPredecessorLessonCodes;
    private String Prerequisite;
    private String CoPrerequisite;
    /**
     * Units and grade thresholds are floats so fractional values fit; as primitives they read 0 if
     * never filled, not null.
     */
    private float Unit;
    private float TheoreticalUnit;
    private float PracticalUnit;
    private float MinPassedGrade;
    private float TheoreticalMinPassedGrade;
    private float PracticalMinPassedGrade;
    /**
     * PrerequisitePassedTerm and PrerequisitePassedUnits likewise read 0 when absent.
     */
    private int PrerequisitePassedTerm;
    private float PrerequisitePassedUnits;
    private LessonType LessonType;
    private Course CourseStudy;
    private SubCourseStudy SubCourseStudy;
    private boolean IsActive;
    private boolean ShowEqualLessonInWorkBook;
    private boolean CalculateFinancialByHour;
    private TermInfo EntranceTerm;
    private MedicalRotation MedicalRotationType;
    private Catalog Catalog;
    private int TermSugesstionPriority;
    /**
     * Both timestamps are kept as unparsed strings; no date conversion happens in this class.
     */
    private String ModifyDate;
    private String CreateDate;
    private TrainingMethod TrainingMethod;

    public Catalog getCatalog() {
        return Catalog;
    }

    public String getCoPredecessorLessonCodes() {
        return CoPredecessorLessonCodes;
    }

    public String getCoPrerequisite() {
        return CoPrerequisite;
    }

    public Course getCourseStudy() {
        return CourseStudy;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public TermInfo getEntranceTerm() {
        return EntranceTerm;
    }

    public String getEquivalents() {
        return Equivalents;
    }

    public Lesson getLesson() {
        return Lesson;
    }

    public String getLessonCatalogId() {
        return LessonCatalogId;
    }

    public String getLessonCode() {
        return LessonCode;
    }

    public String getLessonId() {
        return LessonId;
    }

    public String getLessonName() {
        return LessonName;
    }

    public LessonType getLessonType() {
        return LessonType;
    }

    public MedicalRotation getMedicalRotationType() {
        return MedicalRotationType;
    }

    public float getMinPassedGrade() {
        return MinPassedGrade;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public float getPracticalMinPassedGrade() {
        return PracticalMinPassedGrade;
    }

    public float getPracticalUnit() {
        return PracticalUnit;
    }

    public String getPredecessorLessonCodes() {
        return PredecessorLessonCodes;
    }

    public String getPrerequisite() {
        return Prerequisite;
    }

    public int getPrerequisitePassedTerm() {
        return PrerequisitePassedTerm;
    }

    public float getPrerequisitePassedUnits() {
        return PrerequisitePassedUnits;
    }

    public SubCourseStudy getSubCourseStudy() {
        return SubCourseStudy;
    }

    public int getTermSugesstionPriority() {
        return TermSugesstionPriority;
    }

    public float getTheoreticalMinPassedGrade() {
        return TheoreticalMinPassedGrade;
    }

    public float getTheoreticalUnit() {
        return TheoreticalUnit;
    }

    public TrainingMethod getTrainingMethod() {
        return TrainingMethod;
    }

    public float getUnit() {
        return Unit;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isCalculateFinancialByHour() {
        return CalculateFinancialByHour;
    }

    public boolean isShowEqualLessonInWorkBook() {
        return ShowEqualLessonInWorkBook;
    }

    /**
     * Propagation runs top-down: nested records first, this record last, so if any nested call
     * throws, the base value is never set.
     */
    @Override
    public BaseEntity setBaseCollegeId(String collegeId) {
        if (CourseStudy != null)
            CourseStudy.setBaseCollegeId(collegeId);
        if (EntranceTerm != null)
            EntranceTerm.setBaseCollegeId(collegeId);
        // Lesson's own override forwards the value on to its registry group, study level and
        // lesson type.
        if (Lesson != null)
            Lesson.setBaseCollegeId(collegeId);
        // LessonType is reached here and again through Lesson's own LessonType field; if both
        // refer to one object it simply receives the same value twice.
        if (LessonType != null)
            LessonType.setBaseCollegeId(collegeId);
        if (TrainingMethod != null)
            TrainingMethod.setBaseCollegeId(collegeId);
        if (SubCourseStudy != null)
            SubCourseStudy.setBaseCollegeId(collegeId);
        if (MedicalRotationType != null)
            MedicalRotationType.setBaseCollegeId(collegeId);
        if (Catalog != null)
            Catalog.setBaseCollegeId(collegeId);
        // Returns whatever the base class returns, so the call can be chained on the BaseEntity
        // result.
        return super.setBaseCollegeId(collegeId);
    }

    /**
     * Same cascade as setBaseCollegeId, over the same eight nested fields, for the course id.
     */
    @Override
    public BaseEntity setBaseCourseId(String courseId) {
        if (CourseStudy != null)
            CourseStudy.setBaseCourseId(courseId);
        if (EntranceTerm != null)
            EntranceTerm.setBaseCourseId(courseId);
        if (Lesson != null)
            Lesson.setBaseCourseId(courseId);
        if (LessonType != null)
            LessonType.setBaseCourseId(courseId);
        if (TrainingMethod != null)
            TrainingMethod.setBaseCourseId(courseId);
        if (SubCourseStudy != null)
            SubCourseStudy.setBaseCourseId(courseId);
        if (MedicalRotationType != null)
            MedicalRotationType.setBaseCourseId(courseId);
        if (Catalog != null)
            Catalog.setBaseCourseId(courseId);
        return super.setBaseCourseId(courseId);
    }

    /**
     * Same cascade for the group value; a null nested field is skipped rather than dereferenced.
     */
    @Override
    public BaseEntity setBaseGroup(String group) {
        if (CourseStudy != null)
            CourseStudy.setBaseGroup(group);
        if (EntranceTerm != null)
            EntranceTerm.setBaseGroup(group);
        if (Lesson != null)
            Lesson.setBaseGroup(group);
        if (LessonType != null)
            LessonType.setBaseGroup(group);
        if (TrainingMethod != null)
            TrainingMethod.setBaseGroup(group);
        if (SubCourseStudy != null)
            SubCourseStudy.setBaseGroup(group);
        if (MedicalRotationType != null)
            MedicalRotationType.setBaseGroup(group);
        if (Catalog != null)
            Catalog.setBaseGroup(group);
        return super.setBaseGroup(group);
    }

    /**
     * Term code is a primitive int, so unlike the string variants it cannot be null; the cascade
     * is otherwise identical.
     */
    @Override
    public BaseEntity setBaseTermCode(int termCode) {
        if (CourseStudy != null)
            CourseStudy.setBaseTermCode(termCode);
        if (EntranceTerm != null)
            EntranceTerm.setBaseTermCode(termCode);
        if (Lesson != null)
            Lesson.setBaseTermCode(termCode);
        if (LessonType != null)
            LessonType.setBaseTermCode(termCode);
        if (TrainingMethod != null)
            TrainingMethod.setBaseTermCode(termCode);
        if (SubCourseStudy != null)
            SubCourseStudy.setBaseTermCode(termCode);
        if (MedicalRotationType != null)
            MedicalRotationType.setBaseTermCode(termCode);
        if (Catalog != null)
            Catalog.setBaseTermCode(termCode);
        return super.setBaseTermCode(termCode);
    }
}
