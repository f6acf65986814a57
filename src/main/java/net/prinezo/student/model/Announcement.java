/*
 * Holds one Realm-persisted exam announcement: a course's id, name and group, its professors, a
 * class name, a seat number and an exam date. Professors are stored in a RealmList but enter and
 * leave as ArrayLists. setProfessorEntities and getProfessorEntities copy element references
 * between the two list types. Setters return this so calls can be chained.
 */
package net.prinezo.student.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;

public class Announcement extends RealmObject {
  private String className;
  private String courseGroup;
  private String courseId;
  private String courseName;
  private long examDate;
  /**
   * Written only through setProfessorEntities, so it stays null after the no-argument constructor
   * until that setter runs; both getters that read it need it set first.
   */
  private RealmList<ProfessorEntity> professorEntities;
  private int seatNumber;

  public Announcement() {
  }

  public Announcement(String courseId, String courseName, String courseGroup, ArrayList<ProfessorEntity> professorEntities, String className, int seatNumber, long examDate) {
    this.courseId = courseId;
    this.courseName = courseName;
    this.courseGroup = courseGroup;
    setProfessorEntities(professorEntities);
    this.className = className;
    this.seatNumber = seatNumber;
    this.examDate = examDate;
  }

  public String getClassName() {
    return className;
  }

  public String getCourseGroup() {
    return courseGroup;
  }

  public String getCourseId() {
    return courseId;
  }

  public String getCourseName() {
    return courseName;
  }

  public long getExamDate() {
    return examDate;
  }

  /**
   * Builds a fresh ArrayList on each call, so adding to or removing from the result leaves the
   * stored list unchanged, though the elements are the same objects.
   */
  public ArrayList<ProfessorEntity> getProfessorEntities() {
    ArrayList<ProfessorEntity> professorEntities = new ArrayList<>();
    for (ProfessorEntity professorEntity : this.professorEntities) {
      professorEntities.add(professorEntity);
    }
    return professorEntities;
  }

  /**
   * Appends each full name plus one space, then trims. Names "A" and "B" give "A B ", trimmed to
   * "A B". An empty list gives an empty string. Leading or trailing spaces in the first or last
   * name are also removed.
   */
  public String getProfessorsSeparatedBySpace() {
    String eachProfessor = "";
    for (int i = 0; i < professorEntities.size(); ++i) {
      eachProfessor += professorEntities.get(i).getProfessorFullName() + " ";
    }
    return eachProfessor.trim();
  }

  public int getSeatNumber() {
    return seatNumber;
  }

  public Announcement setClassName(String className) {
    this.className = className;
    return this;
  }

  public Announcement setCourseGroup(String courseGroup) {
    this.courseGroup = courseGroup;
    return this;
  }

  public Announcement setCourseId(String courseId) {
    this.courseId = courseId;
    return this;
  }

  public Announcement setCourseName(String courseName) {
    this.courseName = courseName;
    return this;
  }

  public Announcement setExamDate(long examDate) {
    this.examDate = examDate;
    return this;
  }

  /**
   * Copies the given elements into a new RealmList that replaces any earlier one; a null argument
   * throws a NullPointerException at size().
   */
  public Announcement setProfessorEntities(ArrayList<ProfessorEntity> professorEntities) {
    RealmList<ProfessorEntity> temp = new RealmList<>();
    for (int i = 0; i < professorEntities.size(); ++i) {
      temp.add(professorEntities.get(i));
    }
    this.professorEntities = temp;
    return this;
  }

  public Announcement setSeatNumber(int seatNumber) {
    this.seatNumber = seatNumber;
    return this;
  }
}
