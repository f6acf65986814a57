/*
 * Summarises a student's academic standing: term counts by kind, rank, start and graduation dates,
 * grade averages and unit totals. The entrance term is the only nested record, and each of the
 * four base setters forwards its value to it when present before applying it here through the base
 * class.
 */
package academic.records;

public class StudentTermSummary extends BaseEntity {

	/**
	 * Term counts and Rank are ints that read 0 when never set, so a zero cannot be told apart
	 * from absence here.
	 */
	private int ConditionalTermCount;
	private int EducatingTermCount;
	private TermInfo EntranceTerm;
	/**
	 * GraduateDate and StartDate are plain strings, not parsed here.
	 */
	private String  GraduateDate;
	private int Rank;
	private int SerialConditionalTermCount;
	private String StartDate;
	private String StudentUserId;
	/**
	 * Unit totals are floats, so half units such as 1.5 can be represented; averages and points
	 * are returned as stored.
	 */
	private float TotalAverage;
	private float TotalAverageEffectUnits;
	private float TotalFailedUnitCounts;
	private float TotalPassedUnitCounts;
	private float TotalPoint;
	private float TotalRemainedUnitCounts;
	private float TotalRemovedUnits;
	private float TotalSelectedUnitCounts;
	private int VacationTermCount;

	public StudentTermSummary() {
		super();
	}

	public int getConditionalTermCount() {
		return ConditionalTermCount;
	}
	public int getEducatingTermCount() {
		return EducatingTermCount;
	}
	public TermInfo getEntranceTerm() {
		return EntranceTerm;
	}
	public String getGraduateDate() {
		return GraduateDate;
	}
	public int getRank() {
		return Rank;
	}
	public int getSerialConditionalTermCount() {
		return SerialConditionalTermCount;
	}
	public String getStartDate() {
		return StartDate;
	}
	public String getStudentUserId() {
		return StudentUserId;
	}
	public float getTotalAverage() {
		return TotalAverage;
	}
	public float getTotalAverageEffectUnits() {
		return TotalAverageEffectUnits;
	}
	public float getTotalFailedUnitCounts() {
		return TotalFailedUnitCounts;
	}
	public float getTotalPassedUnitCounts() {
		return TotalPassedUnitCounts;
	}
	public float getTotalPoint() {
		return TotalPoint;
	}
	public float getTotalRemainedUnitCounts() {
		return TotalRemainedUnitCounts;
	}
	public float getTotalRemovedUnits() {
		return TotalRemovedUnits;
	}
	public float getTotalSelectedUnitCounts() {
		return TotalSelectedUnitCounts;
	}
	public int getVacationTermCount() {
		return VacationTermCount;
	}


	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		if(EntranceTerm!=null) EntranceTerm.setBaseCollegeId(collegeId);	
		return super.setBaseCollegeId(collegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(EntranceTerm!=null) EntranceTerm.setBaseCourseId(courseId);
		return super.setBaseCourseId(courseId);
	}

	@Override
	public BaseEntity setBaseGroup(String group) {
		if(EntranceTerm!=null) EntranceTerm.setBaseGroup(group);
		return super.setBaseGroup(group);
	}

	/**
	 * EntranceTerm receives the same term code given to this summary, not one of its own.
	 */
	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(EntranceTerm!=null) EntranceTerm.setBaseTermCode(termCode);
		return super.setBaseTermCode(termCode);
	}

}
