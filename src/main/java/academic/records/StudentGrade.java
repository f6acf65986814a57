/*
 * Holds one student's grade figures, final flag, status id and student number, with a getter for
 * each field and a setter only for the overall grade.
 */
package academic.records;

public class StudentGrade extends BaseEntity
{
  private float Grade;
  private boolean IsFinally;
  private int LessonGradeStatusId;
  private float PracticalGrade;
  private String StudentNumber;
  private float TheoreticalGrade;

  //GETTERS
  public float getGrade() {
    return Grade;
  }

  public int getLessonGradeStatusId() {
    return LessonGradeStatusId;
  }

  public float getPracticalGrade() {
    return PracticalGrade;
  }

  public String getStudentNumber() {
    return StudentNumber;
  }

  public float getTheoreticalGrade() {
    return TheoreticalGrade;
  }

  public boolean isFinally() {
    return IsFinally;
  }

  //SETTERS
  public StudentGrade setGrade(float Grade) {
    this.Grade = Grade;
    // Returning this lets calls chain, so grade.setGrade(17.5f).getGrade() yields 17.5.
    return this;
  }

}
