/*
 * Holds an evaluation form as an id and its list of categories, each of which holds questions. It
 * is a plain object outside Realm.
 */
package net.prinezo.student.model;

import java.util.ArrayList;

public class EvaluationForm {
  private String id;
  /**
   * Shared with the caller rather than copied, and null after the no-argument constructor until
   * set.
   */
  private ArrayList<EvaluationCategory> evaluationCategoryEntities;

  public EvaluationForm() {
  }

  public EvaluationForm(String id, String title, ArrayList<EvaluationCategory> evaluationCategoryEntities) {
    this.id = id;
    this.evaluationCategoryEntities = evaluationCategoryEntities;
  }

  public ArrayList<EvaluationCategory> getEvaluationCategoryEntities() {
    return evaluationCategoryEntities;
  }

  public String getId() {
    return id;
  }

  public EvaluationForm setEvaluationCategoryEntities(ArrayList<EvaluationCategory> evaluationCategoryEntities) {
    this.evaluationCategoryEntities = evaluationCategoryEntities;
    return this;
  }

  public EvaluationForm setId(String id) {
    this.id = id;
    return this;
  }

}
