/*
 * Holds one evaluation question as a plain object outside Realm, in one of three shapes set by its
 * constructors. The result shape has an id, title and float average. The answered shape adds the
 * chosen answer value and title plus the available choices. The unanswered shape has only the
 * choices. Fields a constructor does not take stay at their defaults, null or 0. Setters return
 * this for chaining.
 */
package net.prinezo.student.model;

import java.util.ArrayList;

public class EvaluationQuestion {
  private String id;
  private String title;
  /**
   * Set only by the three-argument constructor or setAverage; otherwise 0.0.
   */
  private float average;
  private String answerValue;
  private String answerTitle;
  /**
   * The caller's list is kept by reference, so later changes to it show through the getter.
   */
  private ArrayList<AnswerChoiceEntity> evaluationAvailableAnswerEntities;

  public EvaluationQuestion() {
  }

  public EvaluationQuestion(String id, String title, float average) {
    this.id = id;
    this.title = title;
    this.average = average;
  }

  public EvaluationQuestion(String id, String title, String answerValue, String answerTitle, ArrayList<AnswerChoiceEntity> evaluationAvailableAnswerEntities) {
    this.id = id;
    this.title = title;
    this.answerValue = answerValue;
    this.answerTitle = answerTitle;
    this.evaluationAvailableAnswerEntities = evaluationAvailableAnswerEntities;
  }

  public EvaluationQuestion(String id, String title, ArrayList<AnswerChoiceEntity> evaluationAvailableAnswerEntities) {
    this.id = id;
    this.title = title;
    this.evaluationAvailableAnswerEntities = evaluationAvailableAnswerEntities;
  }

  public String getAnswerTitle() {
    return answerTitle;
  }

  public String getAnswerValue() {
    return answerValue;
  }

  public float getAverage() {
    return average;
  }

  public ArrayList<AnswerChoiceEntity> getEvaluationAvailableAnswerEntities() {
    return evaluationAvailableAnswerEntities;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public EvaluationQuestion setAnswerTitle(String answerTitle) {
    this.answerTitle = answerTitle;
    return this;
  }

  public EvaluationQuestion setAnswerValue(String answerValue) {
    this.answerValue = answerValue;
    return this;
  }

  public EvaluationQuestion setAverage(float average) {
    this.average = average;
    return this;
  }

  public EvaluationQuestion setEvaluationAvailableAnswerEntities(ArrayList<AnswerChoiceEntity> evaluationAvailableAnswerEntities) {
    this.evaluationAvailableAnswerEntities = evaluationAvailableAnswerEntities;
    return this;
  }

  public EvaluationQuestion setId(String id) {
    this.id = id;
    return this;
  }

  public EvaluationQuestion setTitle(String title) {
    this.title = title;
    return this;
  }
}
