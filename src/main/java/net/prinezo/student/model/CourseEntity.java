/*
 * Describes one course as a Realm object: identifier, name, type, group, prerequisite, sex, and
 * separate practical and theoretical unit counts. As in the other models, getters and setters pass
 * through the realmGet$ and realmSet$ proxy methods. getUnitSum derives the total from the two
 * unit fields on each call instead of storing it. No field is marked as primary key, so nothing
 * here stops two stored courses from sharing a courseId.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;
import io.realm.net_prinezo_student_model_CourseEntityRealmProxyInterface;

public class CourseEntity extends RealmObject implements net_prinezo_student_model_CourseEntityRealmProxyInterface {

    private String courseGroup;
    private String courseId;
    private String courseName;
    private String coursePreRequisite;
    private String courseType;
    /**
     * Units are floats, so fractional counts such as 0.5 can be held.
     */
    private float practicalUnit;
    private String sex;
    private float theoreticalUnit;

    /**
     * Realm needs this no-argument constructor; strings start null and both unit counts start at
     * 0.0.
     */
    public CourseEntity() {
    }

    public String getCourseGroup() {
        return realmGet$courseGroup();
    }

    public String getCourseId() {
        return realmGet$courseId();
    }

    public String getCourseName() {
        return realmGet$courseName();
    }

    public String getCoursePreRequisite() {
        return realmGet$coursePreRequisite();
    }

    public String getCourseType() {
        return realmGet$courseType();
    }

    public float getPracticalUnit() {
        return realmGet$practicalUnit();
    }

    public String getSex() {
        return realmGet$sex();
    }

    public float getTheoreticalUnit() {
        return realmGet$theoreticalUnit();
    }

    /**
     * Recomputed on every call from the two unit fields. For example, 1.0 practical plus 2.0
     * theoretical gives 3.0, and a fresh object gives 0.0. Float addition can round some
     * fractional sums slightly.
     */
    public float getUnitSum() {
        return realmGet$practicalUnit() + realmGet$theoreticalUnit();
    }

    /**
     * Each setter writes through realmSet$ and returns this, so several fields can be set in one
     * chained expression.
     */
    public CourseEntity setCourseGroup(String courseGroup) {
        realmSet$courseGroup(courseGroup);
        return this;
    }

    public CourseEntity setCourseId(String courseId) {
        realmSet$courseId(courseId);
        return this;
    }

    public CourseEntity setCourseName(String courseName) {
        realmSet$courseName(courseName);
        return this;
    }

    public CourseEntity setCoursePreRequisite(String coursePreRequisite) {
        realmSet$coursePreRequisite(coursePreRequisite);
        return this;
    }

    public CourseEntity setCourseType(String courseType) {
        realmSet$courseType(courseType);
        return this;
    }

    public CourseEntity setPracticalUnit(float practicalUnit) {
        realmSet$practicalUnit(practicalUnit);
        return this;
    }

    public CourseEntity setSex(String sex) {
        realmSet$sex(sex);
        return this;
    }

    public CourseEntity setTheoreticalUnit(float theoreticalUnit) {
        realmSet$theoreticalUnit(theoreticalUnit);
        return this;
    }

    /**
     * Parameter order differs from field declaration order: type comes before group, theoretical
     * units follow practical, and sex is last. The three adjacent String parameters courseType,
     * courseGroup and coursePreRequisite still compile if swapped.
     */
    public CourseEntity(String courseId, String courseName, String courseType, String courseGroup, String coursePreRequisite,
                        float practicalUnit, float theoreticalUnit, String sex) {
        realmSet$courseId(courseId);
        realmSet$courseName(courseName);
        realmSet$courseType(courseType);
        realmSet$courseGroup(courseGroup);
        realmSet$coursePreRequisite(coursePreRequisite);
        realmSet$practicalUnit(practicalUnit);
        realmSet$theoreticalUnit(theoreticalUnit);
        realmSet$sex(sex);
    }

    /**
     * The realmGet$ overrides return the raw fields; a managed Realm object replaces them to read
     * stored values.
     */
    @Override
    public String realmGet$courseGroup() {
        return courseGroup;
    }

    @Override
    public String realmGet$courseId() {
        return courseId;
    }

    @Override
    public String realmGet$courseName() {
        return courseName;
    }

    @Override
    public String realmGet$coursePreRequisite() {
        return coursePreRequisite;
    }

    @Override
    public String realmGet$courseType() {
        return courseType;
    }

    @Override
    public float realmGet$practicalUnit() {
        return practicalUnit;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public float realmGet$theoreticalUnit() {
        return theoreticalUnit;
    }

    public void realmSet$courseGroup(String courseGroup) {
        this.courseGroup = courseGroup;
    }

    public void realmSet$courseId(String courseId) {
        this.courseId = courseId;
    }

    public void realmSet$courseName(String courseName) {
        this.courseName = courseName;
    }

    public void realmSet$coursePreRequisite(String coursePreRequisite) {
        this.coursePreRequisite = coursePreRequisite;
    }

    public void realmSet$courseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * Accepts any float, including negative values or NaN, and whatever is stored flows directly
     * into getUnitSum.
     */
    public void realmSet$practicalUnit(float practicalUnit) {
        this.practicalUnit = practicalUnit;
    }

    public void realmSet$sex(String sex) {
        this.sex = sex;
    }

    public void realmSet$theoreticalUnit(float theoreticalUnit) {
        this.theoreticalUnit = theoreticalUnit;
    }
}
