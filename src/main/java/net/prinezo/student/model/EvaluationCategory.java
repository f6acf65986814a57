/*
 * Groups a titled set of evaluation questions under an id. It is a plain object outside Realm,
 * with setters that return this for chaining.
 */
package net.prinezo.student.model;

import java.util.ArrayList;

public class EvaluationCategory {
  private String id;
  private String title;
  /**
   * Kept by reference: the constructor, getter and setter share the caller's list rather than copy
   * it. It stays null after the no-argument constructor.
   */
  private ArrayList<EvaluationQuestion> evaluationQuestionEntities;

  public EvaluationCategory() {
  }

  public EvaluationCategory(String id, String title, ArrayList<EvaluationQuestion> evaluationQuestionEntities) {
    this.id = id;
    this.title = title;
    this.evaluationQuestionEntities = evaluationQuestionEntities;
  }

  public ArrayList<EvaluationQuestion> getEvaluationQuestionEntities() {
    return evaluationQuestionEntities;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public EvaluationCategory setEvaluationQuestionEntities(ArrayList<EvaluationQuestion> evaluationQuestionEntities) {
    this.evaluationQuestionEntities = evaluationQuestionEntities;
    return this;
  }

  public EvaluationCategory setId(String id) {
    this.id = id;
    return this;
  }

  public EvaluationCategory setTitle(String title) {
    this.title = title;
    return this;
  }
}
