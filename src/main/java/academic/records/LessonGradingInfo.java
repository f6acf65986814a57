/*
 * Grading details for one lesson taught by a professor: whether grades can be submitted, which
 * grading stages (primary, revision, final) are present with their dates, a grade percent, and the
 * lesson with its schedules. Each of the four setBase* overrides hands the value to the Professor,
 * the TermLesson, each TermLessonSchedule and the ProfessorInfo, in that order, skipping null
 * ones. It then applies the value here through BaseEntity and returns that result.
 */
package academic.records;

import java.util.List;

public class LessonGradingInfo extends BaseEntity {
    private boolean CanSubmitGrades;

    private String FinallyGradingDate;

    private float GradePercent;

    private boolean HasFinallyGrading;

    private boolean HasPrimaryGrading;

    private boolean HasRevisionGrading;

    private String PrimaryGradingDate;

    /**
     * Both a Professor and a ProfessorInfo are held, and every override updates both of them.
     */
    private Professor Professor;

    private ProfessorInfo ProfessorInfo;

    private String ProfessorLessonId;

    private String RevisionGradingDate;

    private CourseRecord TermLesson;

    /**
     * A null list skips the loop. A present list must hold no null elements, since each element is
     * called by index without a check.
     */
    private List<TermLessonSchedule> TermLessonSchedules;

    /**
     * The grading dates are kept as raw strings; no parsing or format check happens here.
     */
    public String getFinallyGradingDate() {
        return FinallyGradingDate;
    }

    public float getGradePercent() {
        return GradePercent;
    }

    public String getPrimaryGradingDate() {
        return PrimaryGradingDate;
    }

    public Professor getProfessor() {
        return Professor;
    }

    public ProfessorInfo getProfessorInfo() {
        return ProfessorInfo;
    }

    public String getProfessorLessonId() {
        return ProfessorLessonId;
    }

    public String getRevisionGradingDate() {
        return RevisionGradingDate;
    }

    public CourseRecord getTermLesson() {
        return TermLesson;
    }

    public List<TermLessonSchedule> getTermLessonSchedules() {
        return TermLessonSchedules;
    }

    public boolean isCanSubmitGrades() {
        return CanSubmitGrades;
    }

    public boolean isHasFinallyGrading() {
        return HasFinallyGrading;
    }

    public boolean isHasPrimaryGrading() {
        return HasPrimaryGrading;
    }

    public boolean isHasRevisionGrading() {
        return HasRevisionGrading;
    }

    /**
     * The order is Professor, TermLesson, the schedules, ProfessorInfo, then this object. All four
     * overrides keep that order, so keep them matched when you add a nested field.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {

        if (Professor != null)
            Professor.setBaseCollegeId(baseCollegeId);
        if (TermLesson != null)
            TermLesson.setBaseCollegeId(baseCollegeId);
        if (TermLessonSchedules != null)
            for (int i = 0; i < TermLessonSchedules.size(); i++) {
                TermLessonSchedules.get(i).setBaseCollegeId(baseCollegeId);
            }
        if (ProfessorInfo != null)
            ProfessorInfo.setBaseCollegeId(baseCollegeId);

        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {

        if (Professor != null) {
            Professor.setBaseCourseId(baseCourseId);
        }
        if (TermLesson != null) {
            TermLesson.setBaseCourseId(baseCourseId);
        }
        if (TermLessonSchedules != null)
            for (int i = 0; i < TermLessonSchedules.size(); i++) {
                TermLessonSchedules.get(i).setBaseCourseId(baseCourseId);
            }
        if (ProfessorInfo != null)
            ProfessorInfo.setBaseCourseId(baseCourseId);

        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {

        if (Professor != null) {
            Professor.setBaseGroup(baseGroup);
        }
        if (TermLesson != null) {
            TermLesson.setBaseGroup(baseGroup);
        }
        if (TermLessonSchedules != null)
            for (int i = 0; i < TermLessonSchedules.size(); i++) {
                TermLessonSchedules.get(i).setBaseGroup(baseGroup);
            }
        if (ProfessorInfo != null)
            ProfessorInfo.setBaseGroup(baseGroup);

        return super.setBaseGroup(baseGroup);
    }

    /**
     * The term code is an int, passed unchanged to every child and to each schedule.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {

        if (Professor != null) {
            Professor.setBaseTermCode(baseTermCode);
        }
        if (TermLesson != null) {
            TermLesson.setBaseTermCode(baseTermCode);
        }
        if (TermLessonSchedules != null)
            for (int i = 0; i < TermLessonSchedules.size(); i++) {
                TermLessonSchedules.get(i).setBaseTermCode(baseTermCode);
            }
        if (ProfessorInfo != null)
            ProfessorInfo.setBaseTermCode(baseTermCode);

        return super.setBaseTermCode(baseTermCode);
    }
}
