/*
 * Holds one evaluation entry as a plain object outside Realm. It ties a lesson code, a professor
 * code and full name, and a student-professor-lesson id to a title and a completed flag. Only
 * setId and setTitle return this for chaining. The other setters return nothing, so they cannot be
 * chained.
 */
package net.prinezo.student.model;

public class Evaluation {
  private String id;
  private String title;
  private String lessonCode;
  private String professorCode;
  private String professorFullName;
  private String studentProfessorLessonId;
  private boolean completed;

  /**
   * Takes every field at once and stores each argument as given, with no check for null or empty
   * strings; there is no no-argument constructor.
   */
  public Evaluation(String id, String title, String lessonCode, String professorCode, String professorFullName, String studentProfessorLessonId, boolean completed) {
    this.id = id;
    this.title = title;
    this.lessonCode = lessonCode;
    this.professorCode = professorCode;
    this.professorFullName = professorFullName;
    this.studentProfessorLessonId = studentProfessorLessonId;
    this.completed = completed;
  }

  public String getId() {
    return id;
  }

  public String getLessonCode() {
    return lessonCode;
  }

  public String getProfessorCode() {
    return professorCode;
  }

  public String getProfessorFullName() {
    return professorFullName;
  }

  public String getStudentProfessorLessonId() {
    return studentProfessorLessonId;
  }

  public String getTitle() {
    return title;
  }

  public boolean isCompleted() {
    return completed;
  }

  /**
   * Takes effect only on this object; nothing here saves the new value elsewhere.
   */
  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public Evaluation setId(String id) {
    this.id = id;
    return this;
  }

  public void setLessonCode(String lessonCode) {
    this.lessonCode = lessonCode;
  }

  public void setProfessorCode(String professorCode) {
    this.professorCode = professorCode;
  }

  public void setProfessorFullName(String professorFullName) {
    this.professorFullName = professorFullName;
  }

  public void setStudentProfessorLessonId(String studentProfessorLessonId) {
    this.studentProfessorLessonId = studentProfessorLessonId;
  }

  public Evaluation setTitle(String title) {
    this.title = title;
    return this;
  }
}
