/*
 * Records one course a student has taken, persisted by Realm: the linked CourseEntity, its
 * TimeEntity slots, a deleted flag and score data. Two fields, remainedTime and status, carry
 * @Ignore, so Realm does not store them and they hold only what was set on this Java object. Score
 * type and status are kept as ints and converted to AssignmentType and CourseAction when read. The
 * time list is copied between ArrayList and RealmList both when set and when read.
 */
package net.prinezo.student.model;

import app.model.AssignmentType;
import app.model.CourseAction;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.net_prinezo_student_model_CourseTakenRealmProxyInterface;

import java.util.ArrayList;
import java.util.Iterator;

public class CourseTaken extends RealmObject implements net_prinezo_student_model_CourseTakenRealmProxyInterface {
    private CourseEntity courseEntity;
    private boolean isDeleted;
    private float scoreSum;
    @Ignore
    private long remainedTime;
    /**
     * Stored as an int code; getScoreType turns it into an AssignmentType, and it is 0 until set.
     */
    private int scoreType;
    private String scoreTypeTitle;
    /**
     * Holds the int value of a CourseAction; it is not persisted and starts at
     * CourseAction.NOTHING.
     */
    @Ignore
    private int status;
    /**
     * Stays null on an object built with the no-argument constructor until setTimeEntities runs;
     * calling getTimeEntities before then throws NullPointerException.
     */
    private RealmList<TimeEntity> timeEntities;

    public CourseTaken() {
        realmSet$scoreSum(0.0f);
        this.remainedTime = 0;
        this.status = CourseAction.NOTHING.getValue();
    }

    public CourseEntity getCourseEntity() {
        return realmGet$courseEntity();
    }

    public long getRemainedTime() {
        return this.remainedTime;
    }

    public float getScoreSum() {
        return realmGet$scoreSum();
    }

    public AssignmentType getScoreType() {
        return AssignmentType.get(realmGet$scoreType());
    }

    public String getScoreTypeTitle() {
        return realmGet$scoreTypeTitle();
    }

    public CourseAction getStatus() {
        return CourseAction.get(this.status);
    }

    /**
     * Builds a new ArrayList on each call, so adding or removing items in the result leaves the
     * stored list unchanged, although the TimeEntity objects themselves are shared. The cast is
     * needed because the iterator is raw.
     */
    public ArrayList<TimeEntity> getTimeEntities() {
        ArrayList<TimeEntity> times = new ArrayList();
        Iterator it = realmGet$timeEntities().iterator();
        while (it.hasNext()) {
            times.add((TimeEntity) it.next());
        }
        return times;
    }

    public boolean isDeleted() {
        return realmGet$isDeleted();
    }

    public CourseTaken setCourseEntity(CourseEntity courseEntity) {
        realmSet$courseEntity(courseEntity);
        return this;
    }

    public void setDeleted(boolean deleted) {
        realmSet$isDeleted(deleted);
    }

    public void setRemainedTime(long remainedTime) {
        this.remainedTime = remainedTime;
    }

    public CourseTaken setScoreSum(float scoreSum) {
        realmSet$scoreSum(scoreSum);
        return this;
    }

    public CourseTaken setScoreType(int scoreType) {
        realmSet$scoreType(scoreType);
        return this;
    }

    public CourseTaken setScoreTypeTitle(String scoreTypeTitle) {
        realmSet$scoreTypeTitle(scoreTypeTitle);
        return this;
    }

    /**
     * Keeps only action.getValue(), so a null action throws NullPointerException.
     */
    public CourseTaken setStatus(CourseAction action) {
        this.status = action.getValue();
        return this;
    }

    /**
     * Copies the items one by one into a new RealmList, so a three-item list becomes a three-item
     * RealmList. Later changes to the caller's list do not reach the stored one, and a null
     * argument throws NullPointerException.
     */
    public CourseTaken setTimeEntities(ArrayList<TimeEntity> timeEntities) {
        RealmList<TimeEntity> list = new RealmList();
        for (int i = 0; i < timeEntities.size(); i++) {
            list.add(timeEntities.get(i));
        }
        realmSet$timeEntities(list);
        return this;
    }

    /**
     * Applies the same defaults as the no-argument constructor, then links the course and copies
     * the times.
     */
    public CourseTaken(CourseEntity courseEntity, ArrayList<TimeEntity> timeEntities) {
        realmSet$scoreSum(0.0f);
        this.remainedTime = 0;
        this.status = CourseAction.NOTHING.getValue();
        realmSet$courseEntity(courseEntity);
        setTimeEntities(timeEntities);
    }

    /**
     * scoreSum is first zeroed along with the other defaults and then set from the argument, so
     * the final value is the one passed in.
     */
    public CourseTaken(CourseEntity courseEntity, ArrayList<TimeEntity> timeEntities, boolean isDelete, int scoreType, String scoreTypeTitle, float scoreSum) {
        realmSet$scoreSum(0.0f);
        this.remainedTime = 0;
        this.status = CourseAction.NOTHING.getValue();
        realmSet$courseEntity(courseEntity);
        setTimeEntities(timeEntities);
        realmSet$isDeleted(isDelete);
        realmSet$scoreType(scoreType);
        realmSet$scoreTypeTitle(scoreTypeTitle);
        realmSet$scoreSum(scoreSum);
    }

    @Override
    public CourseEntity realmGet$courseEntity() {
        return this.courseEntity;
    }

    @Override
    public boolean realmGet$isDeleted() {
        return this.isDeleted;
    }

    @Override
    public float realmGet$scoreSum() {
        return this.scoreSum;
    }

    @Override
    public int realmGet$scoreType() {
        return this.scoreType;
    }

    @Override
    public String realmGet$scoreTypeTitle() {
        return this.scoreTypeTitle;
    }

    @Override
    public RealmList realmGet$timeEntities() {
        return this.timeEntities;
    }

    public void realmSet$courseEntity(CourseEntity courseEntity) {
        this.courseEntity = courseEntity;
    }

    public void realmSet$isDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void realmSet$scoreSum(float scoreSum) {
        this.scoreSum = scoreSum;
    }

    public void realmSet$scoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void realmSet$scoreTypeTitle(String scoreTypeTitle) {
        this.scoreTypeTitle = scoreTypeTitle;
    }

    public void realmSet$timeEntities(RealmList timeEntities) {
        this.timeEntities = timeEntities;
    }
}
