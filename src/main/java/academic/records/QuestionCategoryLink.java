/*
 * Pairs a QuestionInQuestionCategoryId with an AnswerTypeChoiceId.
 */
package academic.records;

import lombok.Getter;

@Getter
public class QuestionCategoryLink extends BaseEntity {
	private String QuestionInQuestionCategoryId;
	private String AnswerTypeChoiceId;

	/**
	 * The only constructor takes both ids; the inherited base values stay null and 0 until their
	 * setters run.
	 */
	public QuestionCategoryLink(String QuestionInQuestionCategoryId, String AnswerTypeChoiceId) {
		this.QuestionInQuestionCategoryId = QuestionInQuestionCategoryId;
		this.AnswerTypeChoiceId = AnswerTypeChoiceId;
	}
}
