/*
 * Holds one prior education entry: average, certificate and issue dates as strings, country, study
 * level, university and field titles. The four base setters pass their value to the nested Country
 * and StudyLevel when present, then store it here via the base class.
 */
package academic.records;

public class PreviousEducation extends BaseEntity {

	/**
	 * Average is a float returned as stored, with no rounding or range check here.
	 */
	private float Average;
	private String CertificateDate;
	private Country Country;
	private String CourseStudyTitle;
	private String IssueDate;
	private StudyLevel StudyLevel;
	private String UniversityTitle;


	public PreviousEducation(){
		super();
	}
	public float getAverage() {
		return Average;
	}
	public String getCertificateDate() {
		return CertificateDate;
	}
	public Country getCountry() {
		return Country;
	}
	public String getCourseStudyTitle() {
		return CourseStudyTitle;
	}
	public String getIssueDate() {
		return IssueDate;
	}
	public StudyLevel getStudyLevel() {
		return StudyLevel;
	}
	public String getUniversityTitle() {
		return UniversityTitle;
	}


	/**
	 * Only Country and StudyLevel are forwarded; the string fields have no base settings of their
	 * own.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		if(Country!=null) Country.setBaseCollegeId(collegeId);
		if(StudyLevel!=null) StudyLevel.setBaseCollegeId(collegeId);
		return super.setBaseCollegeId(collegeId);
	}
	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(Country!=null) Country.setBaseCourseId(courseId);
		if(StudyLevel!=null) StudyLevel.setBaseCourseId(courseId);

		return super.setBaseCourseId(courseId);
	}
	@Override
	public BaseEntity setBaseGroup(String group) {
		if(Country!=null) Country.setBaseGroup(group);
		if(StudyLevel!=null) StudyLevel.setBaseGroup(group);

		return super.setBaseGroup(group);
	}
	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(Country!=null) Country.setBaseTermCode(termCode);
		if(StudyLevel!=null) StudyLevel.setBaseTermCode(termCode);
		return super.setBaseTermCode(termCode);
	}

}
