/*
 * A dated session of a course that links a CourseRecord, the schedule entry it belongs to, and its
 * status. Each base setter passes the value to those three objects when they are present and then
 * stores it here. One call on a session therefore spreads through the CourseRecord's whole tree
 * and the schedule's ProfessorLesson.
 */
package academic.records;

import lombok.Getter;

@Getter
public class TermLessonSession extends BaseEntity {
	private String Description;
	private String SessionDate;
	private SessionStatus SessionStatus;
	private CourseRecord TermLesson;
	private TermLessonSchedule TermLessonSchedule;
	private String TermLessonSessionId;

	/**
	 * Tracing setBaseCollegeId(c) with all three fields set: it updates TermLesson and everything
	 * that record cascades to, then TermLessonSchedule and its ProfessorLesson, then
	 * SessionStatus, and finally this session. If the same schedule object also sits in
	 * TermLesson's list, it simply receives the value twice.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String baseCollegeId) {
		if (TermLesson != null) TermLesson.setBaseCollegeId(baseCollegeId);
		if (TermLessonSchedule != null) TermLessonSchedule.setBaseCollegeId(baseCollegeId);
		if (SessionStatus != null) SessionStatus.setBaseCollegeId(baseCollegeId);
		return super.setBaseCollegeId(baseCollegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String baseCourseId) {
		if (TermLesson != null) TermLesson.setBaseCourseId(baseCourseId);
		if (TermLessonSchedule != null) TermLessonSchedule.setBaseCourseId(baseCourseId);
		if (SessionStatus != null) SessionStatus.setBaseCourseId(baseCourseId);
		return super.setBaseCourseId(baseCourseId);
	}

	@Override
	public BaseEntity setBaseGroup(String baseGroup) {
		if (TermLesson != null) TermLesson.setBaseGroup(baseGroup);
		if (TermLessonSchedule != null) TermLessonSchedule.setBaseGroup(baseGroup);
		if (SessionStatus != null) SessionStatus.setBaseGroup(baseGroup);
		return super.setBaseGroup(baseGroup);
	}

	@Override
	public BaseEntity setBaseTermCode(int baseTermCode) {
		if (TermLesson != null) TermLesson.setBaseTermCode(baseTermCode);
		if (TermLessonSchedule != null) TermLessonSchedule.setBaseTermCode(baseTermCode);
		if (SessionStatus != null) SessionStatus.setBaseTermCode(baseTermCode);
		return super.setBaseTermCode(baseTermCode);
	}
}
