/*
 * Holds one evaluation entry: plain text columns for the lesson, the professor and link ids,
 * alongside six nested entities. Each of the four setBase* overrides walks those six nested
 * entities in one fixed order and skips any that are null. It hands each of them the same value,
 * then calls the BaseEntity version on this object and returns that result. The class has no
 * setters, so its own fields are never changed by it; only the nested objects and the base part
 * receive values.
 */
package academic.records;

public class EvaluationListDto extends BaseEntity {
    /**
     * Nested form, one of the six children that receive the base values; it is skipped when null.
     */
    private EvaluationFormDto EvaluationForm;

    /**
     * The id, code and name strings are not updated by the setBase* overrides, which reach only
     * the nested objects.
     */
    private String EvaluationFormId;

    private EvaluationProjectStatus EvaluationStudentProject;

    private boolean IsComplete;

    private String LessonCode;

    private String LessonName;

    /**
     * The field has the same name as its type, so the bare name Professor in the overrides refers
     * to this field, not to the class.
     */
    private Professor Professor;

    private String ProfessorCode;

    private String ProfessorFullName;

    private StudentRecord Student;

    private String StudentProfessorLessonId;

    private TermInfo Term;

    private CourseRecord TermLesson;

    public EvaluationFormDto getEvaluationForm() {
        return EvaluationForm;
    }

    public String getEvaluationFormId() {
        return EvaluationFormId;
    }

    public EvaluationProjectStatus getEvaluationStudentProject() {
        return EvaluationStudentProject;
    }

    public String getLessonCode() {
        return LessonCode;
    }

    public String getLessonName() {
        return LessonName;
    }

    public Professor getProfessor() {
        return Professor;
    }

    public String getProfessorCode() {
        return ProfessorCode;
    }

    public String getProfessorFullName() {
        return ProfessorFullName;
    }

    public StudentRecord getStudent() {
        return Student;
    }

    public String getStudentProfessorLessonId() {
        return StudentProfessorLessonId;
    }

    public TermInfo getTerm() {
        return Term;
    }

    public CourseRecord getTermLesson() {
        return TermLesson;
    }

    public boolean isComplete() {
        return IsComplete;
    }

    /**
     * Copies the college id into every non-null child before setting it here, so the children
     * already carry it when this call returns. A null child is skipped, not created. The return
     * value is whatever BaseEntity.setBaseCollegeId returns.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {

        if (EvaluationStudentProject != null)
            EvaluationStudentProject.setBaseCollegeId(baseCollegeId);
        if (EvaluationForm != null)
            EvaluationForm.setBaseCollegeId(baseCollegeId);
        if (Student != null)
            Student.setBaseCollegeId(baseCollegeId);
        if (Professor != null)
            Professor.setBaseCollegeId(baseCollegeId);
        if (TermLesson != null)
            TermLesson.setBaseCollegeId(baseCollegeId);
        if (Term != null)
            Term.setBaseCollegeId(baseCollegeId);

        return super.setBaseCollegeId(baseCollegeId);
    }

    /**
     * This is the same walk as setBaseCollegeId, using the course id. When you add a nested field,
     * keep the child list identical in all four overrides.
     */
    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (EvaluationStudentProject != null)
            EvaluationStudentProject.setBaseCourseId(baseCourseId);
        if (EvaluationForm != null)
            EvaluationForm.setBaseCourseId(baseCourseId);
        if (Student != null)
            Student.setBaseCourseId(baseCourseId);
        if (Professor != null)
            Professor.setBaseCourseId(baseCourseId);
        if (TermLesson != null)
            TermLesson.setBaseCourseId(baseCourseId);
        if (Term != null)
            Term.setBaseCourseId(baseCourseId);

        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {

        if (EvaluationStudentProject != null)
            EvaluationStudentProject.setBaseGroup(baseGroup);
        if (EvaluationForm != null)
            EvaluationForm.setBaseGroup(baseGroup);
        if (Student != null)
            Student.setBaseGroup(baseGroup);
        if (Professor != null)
            Professor.setBaseGroup(baseGroup);
        if (TermLesson != null)
            TermLesson.setBaseGroup(baseGroup);
        if (Term != null)
            Term.setBaseGroup(baseGroup);

        return super.setBaseGroup(baseGroup);
    }

    /**
     * The term code is an int here, while the other three values are strings. Each child receives
     * it unchanged.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {

        if (EvaluationStudentProject != null)
            EvaluationStudentProject.setBaseTermCode(baseTermCode);
        if (EvaluationForm != null)
            EvaluationForm.setBaseTermCode(baseTermCode);
        if (Student != null)
            Student.setBaseTermCode(baseTermCode);
        if (Professor != null)
            Professor.setBaseTermCode(baseTermCode);
        if (TermLesson != null)
            TermLesson.setBaseTermCode(baseTermCode);
        if (Term != null)
            Term.setBaseTermCode(baseTermCode);

        return super.setBaseTermCode(baseTermCode);
    }
}
