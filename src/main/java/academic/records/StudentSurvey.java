/*
 * Wraps one LessonSessionSurvey under a survey id, and each base setter forwards its value to that
 * survey, when present, before storing it here through the base class.
 */
package academic.records;

public class StudentSurvey extends BaseEntity {

	private String StudentSurveyid;

	/**
	 * A single LessonSessionSurvey object, not a collection, so forwarding needs one null check
	 * and no loop.
	 */
	private LessonSessionSurvey StudentTermLessonSessions;
 

	public StudentSurvey() {
		super();
	}
	
	public String getStudentSurveyid() {
		return StudentSurveyid;
	}

	public LessonSessionSurvey getStudentTermLessonSessions() {
		return StudentTermLessonSessions;
	}


	/**
	 * The base class call comes last, and its return value is what callers get.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		if(StudentTermLessonSessions!=null)  StudentTermLessonSessions.setBaseCollegeId(collegeId);
		return super.setBaseCollegeId(collegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(StudentTermLessonSessions!=null)  StudentTermLessonSessions.setBaseCourseId(courseId);
		return super.setBaseCourseId(courseId);
	}

	@Override
	public BaseEntity setBaseGroup(String group) {
		if(StudentTermLessonSessions!=null)  StudentTermLessonSessions.setBaseGroup(group);
		return super.setBaseGroup(group);
	}

	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(StudentTermLessonSessions!=null)  StudentTermLessonSessions.setBaseTermCode(termCode);
		return super.setBaseTermCode(termCode);
	}

}
