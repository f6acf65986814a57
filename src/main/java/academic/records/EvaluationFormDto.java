/*
 * Carries an evaluation form as a list of Question objects plus two id strings. Each of the four
 * base-field setters first copies the same value into every Question in the list, then stores it
 * on the form through BaseEntity and returns what that call returns. A null list is skipped, so
 * only the form is stamped. A null element inside a non-null list would throw
 * NullPointerException, since only the list itself is checked.
 */
package academic.records;

import java.util.List;

public class EvaluationFormDto extends BaseEntity {
    private List<Question> FormQuestionCategories;
    private String RotationalStudentLessonProfessorFormId;
    private String StudentProfessorLessonId;

    public List<Question> getFormQuestionCategories() {
        return FormQuestionCategories;
    }

    public String getRotationalStudentLessonProfessorFormId() {
        return RotationalStudentLessonProfessorFormId;
    }

    public String getStudentProfessorLessonId() {
        return StudentProfessorLessonId;
    }


    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        // Questions are visited by index: with three questions, indices 0 to 2 each get the
        // college id before the form does.
        if (FormQuestionCategories != null)
            for (int i = 0; i < FormQuestionCategories.size(); i++)
                FormQuestionCategories.get(i).setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (FormQuestionCategories != null)
            for (int i = 0; i < FormQuestionCategories.size(); i++)
                FormQuestionCategories.get(i).setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (FormQuestionCategories != null)
            for (int i = 0; i < FormQuestionCategories.size(); i++)
                FormQuestionCategories.get(i).setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (FormQuestionCategories != null)
            for (int i = 0; i < FormQuestionCategories.size(); i++)
                FormQuestionCategories.get(i).setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

}
