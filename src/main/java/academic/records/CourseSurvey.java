/*
 * Survey answer for one lesson session, carrying an integer rating and a list of CommentRecord
 * entries, all set only in the constructor. The setBase overrides push the college id, course id,
 * group or term code into every comment in the list before setting it on the survey through the
 * base class.
 */
package academic.records;

import java.util.List;

public class CourseSurvey extends BaseEntity {
    private String StudentTermLessonSessionId;
    private int SurveyRate;
    private List<CommentRecord> SurveyCommentsList;

    public CourseSurvey(String studentTermLessonSessionId, int surveyRate, List<CommentRecord> surveyCommentsList) {
        StudentTermLessonSessionId = studentTermLessonSessionId;
        SurveyRate = surveyRate;
        // The list is stored by reference, so later changes the caller makes to it show up here
        // and in the cascades below.
        SurveyCommentsList = surveyCommentsList;
    }

    public String getStudentTermLessonSessionId() {
        return StudentTermLessonSessionId;
    }

    public List<CommentRecord> getSurveyCommentsList() {
        return SurveyCommentsList;
    }

    public int getSurveyRate() {
        return SurveyRate;
    }

    @Override
    public BaseEntity setBaseCollegeId(String collegeId) {
        // A null list is skipped and an empty one does nothing; a null element inside the list
        // would throw NullPointerException.
        if (SurveyCommentsList != null)
            for (int i = 0; i < SurveyCommentsList.size(); i++)
                SurveyCommentsList.get(i).setBaseCollegeId(collegeId);
        return super.setBaseCollegeId(collegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String courseId) {
        if (SurveyCommentsList != null)
            for (int i = 0; i < SurveyCommentsList.size(); i++)
                SurveyCommentsList.get(i).setBaseCourseId(courseId);
        return super.setBaseCourseId(courseId);
    }

    @Override
    public BaseEntity setBaseGroup(String group) {
        if (SurveyCommentsList != null)
            for (int i = 0; i < SurveyCommentsList.size(); i++)
                SurveyCommentsList.get(i).setBaseGroup(group);
        return super.setBaseGroup(group);
    }

    @Override
    public BaseEntity setBaseTermCode(int termCode) {
        if (SurveyCommentsList != null)
            for (int i = 0; i < SurveyCommentsList.size(); i++)
                SurveyCommentsList.get(i).setBaseTermCode(termCode);
        return super.setBaseTermCode(termCode);
    }
}
