/*
 * A schedule entry with a day code, start and end times, a room title and a nested
 * ProfessorLesson. Each base setter passes the value to ProfessorLesson when it is present and
 * then stores it here. Because of this, a cascade started on a CourseRecord or a TermLessonSession
 * also reaches the ProfessorLesson inside each schedule. A null ProfessorLesson is skipped, and
 * only this object is updated.
 */
package academic.records;

import lombok.Getter;

@Getter
public class TermLessonSchedule extends BaseEntity {
	private String ClassRoomTitle;
	private int DayCode;
	private String EndTime;
	private LessonGradingInfo ProfessorLesson;
	private String StartTime;
	private String TermLessonScheduleId;

	@Override
	public BaseEntity setBaseCollegeId(String baseCollegeId) {
		if (ProfessorLesson != null) ProfessorLesson.setBaseCollegeId(baseCollegeId);
		return super.setBaseCollegeId(baseCollegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String baseCourseId) {
		if (ProfessorLesson != null) ProfessorLesson.setBaseCourseId(baseCourseId);
		return super.setBaseCourseId(baseCourseId);
	}

	@Override
	public BaseEntity setBaseGroup(String baseGroup) {
		if (ProfessorLesson != null) ProfessorLesson.setBaseGroup(baseGroup);
		return super.setBaseGroup(baseGroup);
	}

	@Override
	public BaseEntity setBaseTermCode(int baseTermCode) {
		if (ProfessorLesson != null) ProfessorLesson.setBaseTermCode(baseTermCode);
		return super.setBaseTermCode(baseTermCode);
	}
}
