/*
 * Holds one Realm-persisted course attendance record: the course, its capacity and remaining
 * seats, time slots, a variable tuition amount, an exam date and a last-modified time. Its primary
 * key pk comes from the course's id and group through setPk. The full constructor and
 * setCourseEntity both call setPk, so the key follows the course. The status is stored as an int
 * and exposed as a CourseAction, starting at NOTHING in both constructors. Time slots are kept in
 * a RealmList and copied to and from ArrayLists.
 */
package net.prinezo.student.model;

import app.model.CourseAction;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import net.prinezo.student.db.RealmHelper;

import java.util.ArrayList;

public class Attendance extends RealmObject {
  private int capacity;
  private int remaining;
  private CourseEntity courseEntity;
  /**
   * Holds CourseAction.getValue() rather than the enum itself; getStatus turns it back through
   * CourseAction.get.
   */
  private int status;
  private RealmList<TimeEntity> timeEntities;
  private int variableTuitionAmount;
  private long examDate;
  private long lastModified;
  /**
   * Realm primary key, so each stored record needs a distinct value. Two records for the same
   * course id and group produce the same key.
   */
  @PrimaryKey
  private String pk;

  public Attendance() {
    status = CourseAction.NOTHING.getValue();
  }

  public Attendance(int capacity, int remaining, CourseEntity courseEntity, ArrayList<TimeEntity> timeEntities, int variableTuitionAmount, long examDate, long lastModified) {
    status = CourseAction.NOTHING.getValue();
    this.capacity = capacity;
    this.remaining = remaining;
    this.courseEntity = courseEntity;
    setTimeEntities(timeEntities);
    this.variableTuitionAmount = variableTuitionAmount;
    this.examDate = examDate;
    this.lastModified = lastModified;
    setPk();
  }

  public int getCapacity() {
    return capacity;
  }

  public CourseEntity getCourseEntity() {
    return courseEntity;
  }

  public long getExamDate() {
    return examDate;
  }

  public long getLastModified() {
    return lastModified;
  }

  public int getRemaining() {
    return remaining;
  }

  public CourseAction getStatus() {
    return CourseAction.get(status);
  }

  /**
   * Returns a new ArrayList on each call; changing it does not touch the stored RealmList.
   */
  public ArrayList<TimeEntity> getTimeEntities() {
    ArrayList<TimeEntity> t = new ArrayList<>();
    for (TimeEntity e : timeEntities) {
      t.add(e);
    }
    return t;
  }

  public int getVariableTuitionAmount() {
    return variableTuitionAmount;
  }

  public Attendance setCapacity(int capacity) {
    this.capacity = capacity;
    return this;
  }

  public Attendance setCourseEntity(CourseEntity courseEntity) {
    this.courseEntity = courseEntity;
    setPk();
    return this;
  }

  public Attendance setExamDate(long examDate) {
    this.examDate = examDate;
    return this;
  }

  public Attendance setLastModified(long lastModified) {
    this.lastModified = lastModified;
    return this;
  }

  // Key built from the course id and its group
  public Attendance setPk() {
    // Needs courseEntity set, otherwise it throws a NullPointerException. Course id "101" and
    // group "2" give the key "101->2".
    this.pk = courseEntity.getCourseId() + "->" + courseEntity.getCourseGroup();
    return this;
  }

  public Attendance setRemaining(int remaining) {
    this.remaining = remaining;
    return this;
  }

  public Attendance setStatus(CourseAction courseAction) {
    this.status = courseAction.getValue();
    return this;
  }

  /**
   * Copies the elements into a new RealmList, replacing the old one; it does not touch pk or
   * lastModified.
   */
  public Attendance setTimeEntities(ArrayList<TimeEntity> timeEntities) {
    RealmList<TimeEntity> temp = new RealmList<>();
    for (int i = 0; i < timeEntities.size(); ++i) {
      temp.add(timeEntities.get(i));
    }
    this.timeEntities = temp;
    return this;
  }

  public Attendance setVariableTuitionAmount(int variableTuitionAmount) {
    this.variableTuitionAmount = variableTuitionAmount;
    return this;
  }

  /**
   * Stamps lastModified with the current wall-clock time in milliseconds, taken between the Tracer
   * begin and end calls.
   */
  public Attendance updateLastModified() {
    RealmHelper.Tracer.begin();
    lastModified = System.currentTimeMillis();
    RealmHelper.Tracer.end();
    return this;
  }
}
