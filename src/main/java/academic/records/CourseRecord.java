/*
 * Groups a course record's scalar data with nested objects and two lists, and keeps the four base
 * values in step across that tree. Each overridden setter first passes the value to every non-null
 * nested object and to each element of ProfessorLessons and TermLessonSchedules, then stores it on
 * this object through BaseEntity. TermLessonSchedule forwards the value on to its own
 * ProfessorLesson, so one call reaches two levels down. Only objects attached at the time of the
 * call are updated; anything attached later keeps its own values.
 */
package academic.records;

import java.util.List;

import lombok.Getter;

@Getter
public class CourseRecord extends BaseEntity {
	private String CenterId;
	private int CurrentCapacity;
	private DeliveryStatus DeliveryStatus;
	private String EndDate;
	private String ExamDate;
	private int ExamLong;
	private String ExamPlace;
	private String ExamStartTime;
	private Faculty Faculty;
	private GenderTitle Gender;
	private boolean HasCapacityControl;
	private boolean HasExamOverlapControl;
	private boolean HasRevision;
	private Lesson Lesson;
	private CourseLesson LessonCatalog;
	private String LessonGroup;
	private int MaxCapacity;
	private int MinCapacity;
	private List<LessonGradingInfo> ProfessorLessons;
	private RegistryGroup RegistryGroup;
	private String StartDate;
	private int StudentLessonCount;
	private StudyingMode StudyingMode;
	private TermInfo Term;
	private String TermLessonId;
	private List<TermLessonSchedule> TermLessonSchedules;
	private float Unit;

	/**
	 * Call this on the record to set baseCollegeId for the whole tree; calling it on a nested
	 * object alone leaves the record and that object's siblings unchanged. Null fields are
	 * skipped, so a record with only Term set updates just Term and itself.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String baseCollegeId) {
		if (Gender != null) Gender.setBaseCollegeId(baseCollegeId);
		if (DeliveryStatus != null) DeliveryStatus.setBaseCollegeId(baseCollegeId);
		if (Faculty != null) Faculty.setBaseCollegeId(baseCollegeId);
		if (LessonCatalog != null) LessonCatalog.setBaseCollegeId(baseCollegeId);
		if (Lesson != null) Lesson.setBaseCollegeId(baseCollegeId);
		if (RegistryGroup != null) RegistryGroup.setBaseCollegeId(baseCollegeId);
		if (StudyingMode != null) StudyingMode.setBaseCollegeId(baseCollegeId);
		if (Term != null) Term.setBaseCollegeId(baseCollegeId);
		// A null or empty list does nothing. Each element is used without a check, so a null
		// element throws NullPointerException before super runs, leaving earlier children updated
		// and this object not.
		if (ProfessorLessons != null) {
			for (int i = 0; i < ProfessorLessons.size(); i++) {
				ProfessorLessons.get(i).setBaseCollegeId(baseCollegeId);
			}
		}
		if (TermLessonSchedules != null) {
			for (int i = 0; i < TermLessonSchedules.size(); i++) {
				TermLessonSchedules.get(i).setBaseCollegeId(baseCollegeId);
			}
		}
		// The super call returns this, so a chain such as
		// record.setBaseCollegeId(c).setBaseGroup(g) still runs the CourseRecord overrides despite
		// the BaseEntity return type.
		return super.setBaseCollegeId(baseCollegeId);
	}

	/**
	 * Same cascade as setBaseCollegeId, in the same order, for baseCourseId.
	 */
	@Override
	public BaseEntity setBaseCourseId(String baseCourseId) {
		if (Gender != null) Gender.setBaseCourseId(baseCourseId);
		if (DeliveryStatus != null) DeliveryStatus.setBaseCourseId(baseCourseId);
		if (Faculty != null) Faculty.setBaseCourseId(baseCourseId);
		if (LessonCatalog != null) LessonCatalog.setBaseCourseId(baseCourseId);
		if (Lesson != null) Lesson.setBaseCourseId(baseCourseId);
		if (RegistryGroup != null) RegistryGroup.setBaseCourseId(baseCourseId);
		if (StudyingMode != null) StudyingMode.setBaseCourseId(baseCourseId);
		if (Term != null) Term.setBaseCourseId(baseCourseId);
		if (ProfessorLessons != null) {
			for (int i = 0; i < ProfessorLessons.size(); i++) {
				ProfessorLessons.get(i).setBaseCourseId(baseCourseId);
			}
		}
		if (TermLessonSchedules != null) {
			for (int i = 0; i < TermLessonSchedules.size(); i++) {
				TermLessonSchedules.get(i).setBaseCourseId(baseCourseId);
			}
		}
		return super.setBaseCourseId(baseCourseId);
	}

	/**
	 * Same cascade for baseGroup; a null group is passed down as is, since no step checks the
	 * value.
	 */
	@Override
	public BaseEntity setBaseGroup(String baseGroup) {
		if (Gender != null) Gender.setBaseGroup(baseGroup);
		if (DeliveryStatus != null) DeliveryStatus.setBaseGroup(baseGroup);
		if (Faculty != null) Faculty.setBaseGroup(baseGroup);
		if (LessonCatalog != null) LessonCatalog.setBaseGroup(baseGroup);
		if (Lesson != null) Lesson.setBaseGroup(baseGroup);
		if (RegistryGroup != null) RegistryGroup.setBaseGroup(baseGroup);
		if (StudyingMode != null) StudyingMode.setBaseGroup(baseGroup);
		if (Term != null) Term.setBaseGroup(baseGroup);
		if (ProfessorLessons != null) {
			for (int i = 0; i < ProfessorLessons.size(); i++) {
				ProfessorLessons.get(i).setBaseGroup(baseGroup);
			}
		}
		if (TermLessonSchedules != null) {
			for (int i = 0; i < TermLessonSchedules.size(); i++) {
				TermLessonSchedules.get(i).setBaseGroup(baseGroup);
			}
		}
		return super.setBaseGroup(baseGroup);
	}

	/**
	 * Same cascade for the int term code; for example 5 ends up in this record, in Term when
	 * present, in every schedule and in each schedule's ProfessorLesson.
	 */
	@Override
	public BaseEntity setBaseTermCode(int baseTermCode) {
		if (Gender != null) Gender.setBaseTermCode(baseTermCode);
		if (DeliveryStatus != null) DeliveryStatus.setBaseTermCode(baseTermCode);
		if (Faculty != null) Faculty.setBaseTermCode(baseTermCode);
		if (LessonCatalog != null) LessonCatalog.setBaseTermCode(baseTermCode);
		if (Lesson != null) Lesson.setBaseTermCode(baseTermCode);
		if (RegistryGroup != null) RegistryGroup.setBaseTermCode(baseTermCode);
		if (StudyingMode != null) StudyingMode.setBaseTermCode(baseTermCode);
		if (Term != null) Term.setBaseTermCode(baseTermCode);
		if (ProfessorLessons != null) {
			for (int i = 0; i < ProfessorLessons.size(); i++) {
				ProfessorLessons.get(i).setBaseTermCode(baseTermCode);
			}
		}
		if (TermLessonSchedules != null) {
			for (int i = 0; i < TermLessonSchedules.size(); i++) {
				TermLessonSchedules.get(i).setBaseTermCode(baseTermCode);
			}
		}
		return super.setBaseTermCode(baseTermCode);
	}
}
