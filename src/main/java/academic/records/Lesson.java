/*
 * Read-only lesson record: codes and names, total, theoretical and practical units, predecessor
 * code strings, and three nested records (registry group, study level, lesson type). Each of the
 * four setBase overrides hands the same college id, course id, group or term code to every nested
 * record that is present, then to this record through the base class. Because RegistryGroup
 * repeats the pattern for its Faculty, one call here reaches down two levels.
 */
package academic.records;

public class Lesson extends BaseEntity {
    private String LessonId;
    private Integer StandardCode;
    private String LessonName;
    private String EnglishName;
    private String LessonCode;
    /**
     * Units are floats, so fractional values fit; nothing here checks that theoretical plus
     * practical equals Unit.
     */
    private float Unit;
    private RegistryGroup RegistryGroup;
    private float TheoreticalUnit;
    private float PracticalUnit;
    private LessonType LessonType;
    private StudyLevel StudyLevel;
    /**
     * Predecessor lists stay as raw code strings; this class does not parse or resolve them into
     * Lesson objects.
     */
    private String PredecessorLessonCodes;
    private String CoPredecessorLessonCodes;
    private boolean IsActive;

    public String getCoPredecessorLessonCodes() {
        return CoPredecessorLessonCodes;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public String getLessonCode() {
        return LessonCode;
    }

    public String getLessonId() {
        return LessonId;
    }

    public String getLessonName() {
        return LessonName;
    }

    public LessonType getLessonType() {
        return LessonType;
    }

    public float getPracticalUnit() {
        return PracticalUnit;
    }

    public String getPredecessorLessonCodes() {
        return PredecessorLessonCodes;
    }

    public RegistryGroup getRegistryGroup() {
        return RegistryGroup;
    }

    /**
     * Concatenation gives "null" for a missing StandardCode, while a code of 12 becomes "12".
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public StudyLevel getStudyLevel() {
        return StudyLevel;
    }

    public float getTheoreticalUnit() {
        return TheoreticalUnit;
    }

    public float getUnit() {
        return Unit;
    }

    public boolean isActive() {
        return IsActive;
    }

    @Override
    public BaseEntity setBaseCollegeId(String collegeId) {
        // Null nested records are skipped, so a lesson with only some of them filled still
        // propagates without throwing.
        if (RegistryGroup != null)
            RegistryGroup.setBaseCollegeId(collegeId);
        if (StudyLevel != null)
            StudyLevel.setBaseCollegeId(collegeId);
        if (LessonType != null)
            LessonType.setBaseCollegeId(collegeId);
        return super.setBaseCollegeId(collegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String courseId) {
        if (RegistryGroup != null)
            RegistryGroup.setBaseCourseId(courseId);
        if (StudyLevel != null)
            StudyLevel.setBaseCourseId(courseId);
        if (LessonType != null)
            LessonType.setBaseCourseId(courseId);
        return super.setBaseCourseId(courseId);
    }

    @Override
    public BaseEntity setBaseGroup(String group) {
        if (RegistryGroup != null)
            RegistryGroup.setBaseGroup(group);
        if (StudyLevel != null)
            StudyLevel.setBaseGroup(group);
        if (LessonType != null)
            LessonType.setBaseGroup(group);
        return super.setBaseGroup(group);
    }

    @Override
    public BaseEntity setBaseTermCode(int termCode) {
        if (RegistryGroup != null)
            RegistryGroup.setBaseTermCode(termCode);
        if (StudyLevel != null)
            StudyLevel.setBaseTermCode(termCode);
        if (LessonType != null)
            LessonType.setBaseTermCode(termCode);
        return super.setBaseTermCode(termCode);
    }
}
