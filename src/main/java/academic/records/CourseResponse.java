/*
 * Carries one student's enrolment in a term lesson: grades, price, payment deadline and seven
 * nested entities describing the lesson, term, statuses and student. Each setBase override passes
 * its value to every non-null nested entity in the same order, then calls the base implementation
 * and returns the base result. Forwarding continues inside the nested types; StudentLessonStatus,
 * for instance, passes the value on to its StudentLessonStatusSet.
 */
package academic.records;

public class CourseResponse extends BaseEntity {

    //==============================================================================================
    //methods
    //==============================================================================================
    public float getGrade() {
        // A null Grade is reported as -1, so a stored 17.5 returns 17.5 and a missing grade
        // returns -1. Callers can test for a negative value instead of handling null.
        return Grade == null ? -1f : Grade;
    }

    public GradeRegisterStatus getGradeRegisterStatus() {
        return GradeRegisterStatus;
    }

    public CourseLesson getLessonCatalog() {
        return LessonCatalog;
    }

    public LessonGradeStatus getLessonGradeStatus() {
        return LessonGradeStatus;
    }

    /**
     * A primitive long, so an unset deadline reads as 0.
     */
    public long getPaymentDeadLine() {
        return PaymentDeadLine;
    }

    /**
     * Practical and theoretical grades are primitive floats, so an unset value reads as 0, and
     * unlike getGrade no -1 marker is produced.
     */
    public float getPracticalGrade() {
        return PracticalGrade;
    }

    public int getPrice() {
        return Price;
    }

    public PersonInfo getStudentInfo() {
        return StudentInfo;
    }

    public String getStudentLessonId() {
        return StudentLessonId;
    }

    public StudentLessonStatus getStudentLessonStatus() {
        return StudentLessonStatus;
    }

    public String getStudentNumber() {
        return StudentNumber;
    }

    public StudentTerm getStudentTerm() {
        return StudentTerm;
    }

    public CourseRecord getTermLesson() {
        return TermLesson;
    }

    public float getTheoreticalGrade() {
        return TheoreticalGrade;
    }

    /**
     * HasGrading is a primitive boolean, false when never set, and getGrade does not consult it,
     * so the two are reported independently.
     */
    public boolean isHasGrading() {
        return HasGrading;
    }

    //==============================================================================================
    //fields
    //==============================================================================================
    private Float Grade;
    private GradeRegisterStatus GradeRegisterStatus;
    private boolean HasGrading;
    private CourseLesson LessonCatalog;
    private LessonGradeStatus LessonGradeStatus;
    private long PaymentDeadLine;
    private float PracticalGrade;
    private int Price;
    private PersonInfo StudentInfo;
    private String StudentLessonId;
    private StudentLessonStatus StudentLessonStatus;
    private String StudentNumber;
    private StudentTerm StudentTerm;
    private CourseRecord TermLesson;
    private float TheoreticalGrade;


    /**
     * Forwards in this order: term lesson, student term, lesson grade status, student lesson
     * status, grade register status, student info, lesson catalog, then the base call; each null
     * field is skipped.
     */
    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        if (TermLesson != null)
            TermLesson.setBaseCollegeId(CollegeId);
        if (StudentTerm != null)
            StudentTerm.setBaseCollegeId(CollegeId);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseCollegeId(CollegeId);
        if (StudentLessonStatus != null)
            StudentLessonStatus.setBaseCollegeId(CollegeId);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseCollegeId(CollegeId);
        if (StudentInfo != null)
            StudentInfo.setBaseCollegeId(CollegeId);
        if (LessonCatalog != null)
            LessonCatalog.setBaseCollegeId(CollegeId);
        return super.setBaseCollegeId(CollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        if (TermLesson != null)
            TermLesson.setBaseCourseId(CourseId);
        if (StudentTerm != null)
            StudentTerm.setBaseCourseId(CourseId);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseCourseId(CourseId);
        if (StudentLessonStatus != null)
            StudentLessonStatus.setBaseCourseId(CourseId);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseCourseId(CourseId);
        if (StudentInfo != null)
            StudentInfo.setBaseCourseId(CourseId);
        if (LessonCatalog != null)
            LessonCatalog.setBaseCourseId(CourseId);
        return super.setBaseCourseId(CourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String Group) {
        if (TermLesson != null)
            TermLesson.setBaseGroup(Group);
        if (StudentTerm != null)
            StudentTerm.setBaseGroup(Group);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseGroup(Group);
        if (StudentLessonStatus != null)
            StudentLessonStatus.setBaseGroup(Group);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseGroup(Group);
        if (StudentInfo != null)
            StudentInfo.setBaseGroup(Group);
        if (LessonCatalog != null)
            LessonCatalog.setBaseGroup(Group);
        return super.setBaseGroup(Group);
    }

    /**
     * Term-code forwarding mirrors the three string overrides, so a new nested field must be added
     * to all four to receive every base value.
     */
    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        if (TermLesson != null)
            TermLesson.setBaseTermCode(TermCode);
        if (StudentTerm != null)
            StudentTerm.setBaseTermCode(TermCode);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseTermCode(TermCode);
        if (StudentLessonStatus != null)
            StudentLessonStatus.setBaseTermCode(TermCode);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseTermCode(TermCode);
        if (StudentInfo != null)
            StudentInfo.setBaseTermCode(TermCode);
        if (LessonCatalog != null)
            LessonCatalog.setBaseTermCode(TermCode);
        return super.setBaseTermCode(TermCode);
    }
}
