/*
 * Grade register status lookup record with an id, defaulting to 0, and a title.
 */
package academic.records;

public class GradeRegisterStatus extends BaseEntity {
	private int GradeRegisterStatusId = 0;
	private String Title;

	public GradeRegisterStatus() {
		super();

	}

	public int getGradeRegisterStatusId() {
		return GradeRegisterStatusId;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * All four base setter overrides here just delegate to BaseEntity and return its result; there
	 * are no nested entities to pass the value on to.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		return super.setBaseCollegeId(collegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		return super.setBaseCourseId(courseId);
	}

	@Override
	public BaseEntity setBaseGroup(String group) {
		return super.setBaseGroup(group);
	}

	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		return super.setBaseTermCode(termCode);
	}

}
