/*
 * One evaluation question with its title, category and answer type, plus the answer choices it
 * offers. Each setBase* override passes the value to every AnswerTypeChoice in list order. It then
 * applies the value to this object through BaseEntity and returns that result.
 */
package academic.records;

import java.util.List;

public class Question extends BaseEntity {
    /**
     * A null list skips propagation, and an empty list does nothing. A present list must not
     * contain null elements, since each one is called without a check.
     */
    private List<AnswerTypeChoice> AnswerTypeChoices;

    private String AnswerTypeId;

    private String QuestionCategoryId;

    private String QuestionCategoryTitle;

    private String QuestionInQuestionCategoryId;

    private String QuestionTitle;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen here and by later
     * setBase* calls.
     */
    public List<AnswerTypeChoice> getAnswerTypeChoices() {
        return AnswerTypeChoices;
    }

    public String getAnswerTypeId() {
        return AnswerTypeId;
    }

    public String getQuestionCategoryId() {
        return QuestionCategoryId;
    }

    public String getQuestionCategoryTitle() {
        return QuestionCategoryTitle;
    }

    public String getQuestionInQuestionCategoryId() {
        return QuestionInQuestionCategoryId;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {

        if (AnswerTypeChoices != null)
            for (int i = 0; i < AnswerTypeChoices.size(); i++) {
                AnswerTypeChoices.get(i).setBaseCollegeId(baseCollegeId);
            }

        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {

        if (AnswerTypeChoices != null)
            for (int i = 0; i < AnswerTypeChoices.size(); i++) {
                AnswerTypeChoices.get(i).setBaseCourseId(baseCourseId);
            }

        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {

        if (AnswerTypeChoices != null)
            for (int i = 0; i < AnswerTypeChoices.size(); i++) {
                AnswerTypeChoices.get(i).setBaseGroup(baseGroup);
            }

        return super.setBaseGroup(baseGroup);
    }

    /**
     * The term code is an int, while the other three values are strings.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {

        if (AnswerTypeChoices != null)
            for (int i = 0; i < AnswerTypeChoices.size(); i++) {
                AnswerTypeChoices.get(i).setBaseTermCode(baseTermCode);
            }

        return super.setBaseTermCode(baseTermCode);
    }
}
