/*
 * Holds one student's survey for one lesson session: completion flag, rate, status, description,
 * and links to the student and the session. The four base-field setters push the value down to up
 * to four nested objects (session, student, status, description), skipping any that are null. Only
 * after that do they store the value on the survey itself through BaseEntity. Each setter visits
 * the nested objects in the same order.
 */
package academic.records;

public class LessonSessionSurvey extends BaseEntity {
    private String ModifyDate;
    private String SessionNo;
    /**
     * This field shares its type's name, so inside this class the simple name SessionStatus means
     * the field, not the class; the setters below call methods on the field.
     */
    private SessionStatus SessionStatus;
    private StudentRecord Student;
    private String StudentTermLessonSessionsId;
    private SurveyDescription SurveyDescriptions;
    /**
     * These are primitives: if never assigned, SurveyDone reads false and SurveyRate reads 0, so a
     * rate of 0 looks the same as no rate here.
     */
    private boolean SurveyDone;
    private int SurveyRate;
    private TermLessonSession TermLessonSession;

    public String getModifyDate() {
        return ModifyDate;
    }

    public String getSessionNo() {
        return SessionNo;
    }

    public SessionStatus getSessionStatus() {
        return SessionStatus;
    }

    public StudentRecord getStudent() {
        return Student;
    }

    public String getStudentTermLessonSessionsId() {
        return StudentTermLessonSessionsId;
    }

    public SurveyDescription getSurveyDescriptions() {
        return SurveyDescriptions;
    }

    public int getSurveyRate() {
        return SurveyRate;
    }

    public TermLessonSession getTermLessonSession() {
        return TermLessonSession;
    }

    public boolean isSurveyDone() {
        return SurveyDone;
    }

    /**
     * Only non-null links receive the value; a survey with no linked objects just sets its own
     * base college id and returns the BaseEntity result.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        if (TermLessonSession != null)
            TermLessonSession.setBaseCollegeId(baseCollegeId);
        if (Student != null)
            Student.setBaseCollegeId(baseCollegeId);
        if (SessionStatus != null)
            SessionStatus.setBaseCollegeId(baseCollegeId);
        if (SurveyDescriptions != null)
            SurveyDescriptions.setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (TermLessonSession != null)
            TermLessonSession.setBaseCourseId(baseCourseId);
        if (Student != null)
            Student.setBaseCourseId(baseCourseId);
        if (SessionStatus != null)
            SessionStatus.setBaseCourseId(baseCourseId);
        if (SurveyDescriptions != null)
            SurveyDescriptions.setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (TermLessonSession != null)
            TermLessonSession.setBaseGroup(baseGroup);
        if (Student != null)
            Student.setBaseGroup(baseGroup);
        if (SessionStatus != null)
            SessionStatus.setBaseGroup(baseGroup);
        if (SurveyDescriptions != null)
            SurveyDescriptions.setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (TermLessonSession != null)
            TermLessonSession.setBaseTermCode(baseTermCode);
        if (Student != null)
            Student.setBaseTermCode(baseTermCode);
        if (SessionStatus != null)
            SessionStatus.setBaseTermCode(baseTermCode);
        if (SurveyDescriptions != null)
            SurveyDescriptions.setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

}
