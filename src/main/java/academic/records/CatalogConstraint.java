/*
 * A unit constraint for one lesson type, bounded by MinUnit and MaxUnit, which forwards the four
 * base values to its LessonType before keeping them itself.
 */
package academic.records;

@SuppressWarnings({"unused"})
public class CatalogConstraint extends BaseEntity {
    public LessonType getLessonType() {
        return LessonType;
    }

    public float getMaxUnit() {
        return MaxUnit;
    }

    public float getMinUnit() {
        return MinUnit;
    }

    // May be null, and the setters below then only update this constraint.
    private LessonType LessonType;
    // Both bounds are floats and read 0 when no value was set, so fractional units such as 1.5 are
    // kept as given.
    private float MaxUnit;
    private float MinUnit;

    // Passes the college id to the nested LessonType first, skipping it when absent, then stores
    // it on this entity. The course, group and term setters below follow the same pattern for
    // their own value.
    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        if (LessonType != null)
            LessonType.setBaseCollegeId(CollegeId);
        return super.setBaseCollegeId(CollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        if (LessonType != null)
            LessonType.setBaseCourseId(CourseId);
        return super.setBaseCourseId(CourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String Group) {
        if (LessonType != null)
            LessonType.setBaseGroup(Group);
        return super.setBaseGroup(Group);
    }

    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        if (LessonType != null)
            LessonType.setBaseTermCode(TermCode);
        return super.setBaseTermCode(TermCode);
    }
}
