/*
 * A student's grade in one lesson: the grade with its practical and theoretical parts, grading and
 * revision dates, messages between professor and student, and status objects for revision,
 * registration and the lesson grade. Each of the four setBase* overrides passes the given value to
 * the student, the student lesson and the three status objects, skipping nulls. It then applies
 * the value here through BaseEntity and returns that result. The grades, dates and messages are
 * plain fields that this propagation does not touch.
 */
package academic.records;

public class StudentLessonGrade extends BaseEntity {
    private String AnswerDate;

    private String FinallyGradingDate;

    private String FirstPrimaryDate;

    /**
     * Grade, PracticalGrade and TheoricalGrade are stored separately. Nothing here computes one
     * from the others, so each getter returns its own stored value.
     */
    private float Grade;

    /**
     * The field has the same name as its type, and inside this class the bare name refers to the
     * field. So calls like GradeRegisterStatus.setBaseGroup go to this instance, not to a static
     * method; the same holds for RevisionStatus and LessonGradeStatus.
     */
    private GradeRegisterStatus GradeRegisterStatus;

    private LessonGradeStatus LessonGradeStatus;

    private float PracticalGrade;

    private String PrimaryGradingDate;

    private String ProfessorCode;

    private String ProfessorMessage;

    private String ProfessorStudentGradeId;

    /**
     * The dates are raw strings; no parsing or format check happens here.
     */
    private String RevisionDate;

    private RevisionStatus RevisionStatus;

    private StudentRecord Student;

    private CourseResponse StudentLesson;

    private String StudentMessage;

    private float TheoricalGrade;

    public String getAnswerDate() {
        return AnswerDate;
    }

    public String getFinallyGradingDate() {
        return FinallyGradingDate;
    }

    public String getFirstPrimaryDate() {
        return FirstPrimaryDate;
    }

    public float getGrade() {
        return Grade;
    }

    public GradeRegisterStatus getGradeRegisterStatus() {
        return GradeRegisterStatus;
    }

    public LessonGradeStatus getLessonGradeStatus() {
        return LessonGradeStatus;
    }

    public float getPracticalGrade() {
        return PracticalGrade;
    }

    public String getPrimaryGradingDate() {
        return PrimaryGradingDate;
    }

    public String getProfessorCode() {
        return ProfessorCode;
    }

    public String getProfessorMessage() {
        return ProfessorMessage;
    }

    public String getProfessorStudentGradeId() {
        return ProfessorStudentGradeId;
    }

    public String getRevisionDate() {
        return RevisionDate;
    }

    public RevisionStatus getRevisionStatus() {
        return RevisionStatus;
    }

    public StudentRecord getStudent() {
        return Student;
    }

    public CourseResponse getStudentLesson() {
        return StudentLesson;
    }

    public String getStudentMessage() {
        return StudentMessage;
    }

    public float getTheoricalGrade() {
        return TheoricalGrade;
    }

    /**
     * The order is Student, StudentLesson, RevisionStatus, GradeRegisterStatus, LessonGradeStatus,
     * then this object. A null child is skipped, not created.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {

        if (Student != null)
            Student.setBaseCollegeId(baseCollegeId);
        if (StudentLesson != null)
            StudentLesson.setBaseCollegeId(baseCollegeId);
        if (RevisionStatus != null)
            RevisionStatus.setBaseCollegeId(baseCollegeId);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseCollegeId(baseCollegeId);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseCollegeId(baseCollegeId);

        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (Student != null)
            Student.setBaseCourseId(baseCourseId);
        if (StudentLesson != null)
            StudentLesson.setBaseCourseId(baseCourseId);
        if (RevisionStatus != null)
            RevisionStatus.setBaseCourseId(baseCourseId);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseCourseId(baseCourseId);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseCourseId(baseCourseId);

        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {

        if (Student != null)
            Student.setBaseGroup(baseGroup);
        if (StudentLesson != null)
            StudentLesson.setBaseGroup(baseGroup);
        if (RevisionStatus != null)
            RevisionStatus.setBaseGroup(baseGroup);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseGroup(baseGroup);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseGroup(baseGroup);

        return super.setBaseGroup(baseGroup);
    }

    /**
     * The term code is an int, passed unchanged to each child. Keep the child list identical to
     * the other three overrides when you add a nested field.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (Student != null)
            Student.setBaseTermCode(baseTermCode);
        if (StudentLesson != null)
            StudentLesson.setBaseTermCode(baseTermCode);
        if (RevisionStatus != null)
            RevisionStatus.setBaseTermCode(baseTermCode);
        if (GradeRegisterStatus != null)
            GradeRegisterStatus.setBaseTermCode(baseTermCode);
        if (LessonGradeStatus != null)
            LessonGradeStatus.setBaseTermCode(baseTermCode);

        return super.setBaseTermCode(baseTermCode);
    }
}
