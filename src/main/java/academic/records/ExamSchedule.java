/*
 * Describes one exam sitting: date, time, lesson, place, room and seat, plus the professors
 * attached to it. Each of the four setBase* overrides pushes the given value into every
 * ProfessorInfo in list order, by index. It then applies the value to this object through
 * BaseEntity and returns that result. ProfessorInfo has no overrides of its own, so each professor
 * gets the base implementation.
 */
package academic.records;

import java.util.List;

public class ExamSchedule extends BaseEntity {
    private String ExamDate;

    private String ExamTime;

    private String LessonCode;

    private String LessonGroup;

    private String LessonName;

    private String LessonPlace;

    private boolean PrintExamPlace;

    /**
     * When this list is null the overrides skip it, and an empty list makes their loops run zero
     * times. Each element is called directly, so every element must be non-null.
     */
    private List<ProfessorInfo> ProfessorInfos;

    private String RoomTitle;

    /**
     * A primitive int, so it reads 0 if it was never assigned.
     */
    private int SeatNumber;

    private String TermCodeTitle;

    public String getExamDate() {
        return ExamDate;
    }

    public String getExamTime() {
        return ExamTime;
    }

    public String getLessonCode() {
        return LessonCode;
    }

    public String getLessonGroup() {
        return LessonGroup;
    }

    public String getLessonName() {
        return LessonName;
    }

    public String getLessonPlace() {
        return LessonPlace;
    }

    public List<ProfessorInfo> getProfessorInfos() {
        return ProfessorInfos;
    }

    public String getRoomTitle() {
        return RoomTitle;
    }

    public int getSeatNumber() {
        return SeatNumber;
    }

    public String getTermCodeTitle() {
        return TermCodeTitle;
    }

    public boolean isPrintExamPlace() {
        return PrintExamPlace;
    }

    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {

        if (ProfessorInfos != null)
            for (int i = 0; i < ProfessorInfos.size(); i++) {
                ProfessorInfos.get(i).setBaseCollegeId(baseCollegeId);
            }

        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {

        if (ProfessorInfos != null)
            for (int i = 0; i < ProfessorInfos.size(); i++) {
                ProfessorInfos.get(i).setBaseCourseId(baseCourseId);
            }
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {

        if (ProfessorInfos != null)
            for (int i = 0; i < ProfessorInfos.size(); i++) {
                ProfessorInfos.get(i).setBaseGroup(baseGroup);
            }
        return super.setBaseGroup(baseGroup);
    }

    /**
     * The term code is an int, unlike the string values of the other three overrides, and it is
     * passed unchanged to each professor.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {

        if (ProfessorInfos != null)
            for (int i = 0; i < ProfessorInfos.size(); i++) {
                ProfessorInfos.get(i).setBaseTermCode(baseTermCode);
            }
        return super.setBaseTermCode(baseTermCode);
    }
}
