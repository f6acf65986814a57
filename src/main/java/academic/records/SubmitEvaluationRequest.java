/*
 * Request body that pairs a student-professor-lesson id with a list of answer links. Each
 * base-field setter copies the value into every answer in the list, skipping a null list, then
 * stores it on the request through BaseEntity.
 */
package academic.records;

import java.util.List;

public class SubmitEvaluationRequest extends BaseEntity {
    private String StudentProfessorLessonId;
    private List<QuestionCategoryLink> StudentAnswers;

    /**
     * Leaves both fields null, so the setters then change only the request itself.
     */
    public SubmitEvaluationRequest() {
    }

    public List<QuestionCategoryLink> getStudentAnswers() {
        return StudentAnswers;
    }

    public String getStudentProfessorLessonId() {
        return StudentProfessorLessonId;
    }

    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        // With two answers, indices 0 and 1 each receive the id before the request does.
        if (StudentAnswers != null)
            for (int i = 0; i < StudentAnswers.size(); i++)
                StudentAnswers.get(i).setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (StudentAnswers != null)
            for (int i = 0; i < StudentAnswers.size(); i++)
                StudentAnswers.get(i).setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (StudentAnswers != null)
            for (int i = 0; i < StudentAnswers.size(); i++)
                StudentAnswers.get(i).setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (StudentAnswers != null)
            for (int i = 0; i < StudentAnswers.size(); i++)
                StudentAnswers.get(i).setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later setter calls also change the caller's
     * QuestionCategoryLink objects.
     */
    public SubmitEvaluationRequest(String studentProfessorLessonId, List<QuestionCategoryLink> studentAnswers) {
        StudentProfessorLessonId = studentProfessorLessonId;
        StudentAnswers = studentAnswers;
    }
}
