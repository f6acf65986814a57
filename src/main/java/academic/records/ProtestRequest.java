/*
 * Holds the codes of the term, lesson, group, professor and student behind a protest, the messages
 * on both sides and the sender's IP address. Fields are set only by the constructors and read back
 * through getters; afterwards only the base values change. The base setters hand each value to the
 * nested StudentGrade, when present, and then store it through BaseEntity.
 */
package academic.records;

/**
 * One student's grade protest for a lesson group. Only the ten-argument constructor sets the grade,
 * professor message and revision type.
 */
public class ProtestRequest extends BaseEntity {
	private StudentGrade StudentGrad;
	private String ProfessorCode;
	private String TermCode;
	private String LessonCode;
	private String LessonGroup;
	private String StudentNumber;
	private String ProfessorMessage;
	private String StudentMessage;
	/**
	 * Stored as passed; no address format is checked.
	 */
	private String IpAddress;
	private int RevisionTypeId;
	/**
	 * No argument is checked: nulls and empty strings are stored as they are, and a null grade
	 * only means the base setters skip it.
	 */
	public ProtestRequest(StudentGrade grad,String professorCode,String TermCode,String lessonCode,String lessonGroup,
			String studentNumber,String ProfessorMessage,String StudentMessage,String IpAddress,int RevisionTypeId) {
		this.StudentGrad=grad;
		this.ProfessorCode=professorCode;
		// Several parameters share their field's name, so only the this. prefix makes these
		// assignments reach the fields; without it the parameter would be assigned to itself and
		// the field would stay null or 0.
		this.TermCode=TermCode;
		this.LessonCode=lessonCode;
		this.LessonGroup=lessonGroup;
		this.StudentNumber=studentNumber;
		this.ProfessorMessage=ProfessorMessage;
		this.StudentMessage=StudentMessage;
		this.IpAddress=IpAddress;
		this.RevisionTypeId=RevisionTypeId;
	}
	/**
	 * StudentGrad and ProfessorMessage stay null and RevisionTypeId stays 0, so the base setters
	 * below only change this object.
	 */
	public ProtestRequest(String professorCode,String TermCode,String lessonCode,String lessonGroup,String studentNumber,String StudentMessage,String IpAddress){
		this.ProfessorCode=professorCode;
		this.TermCode=TermCode;
		this.LessonCode=lessonCode;
		this.LessonGroup=lessonGroup;
		this.StudentNumber=studentNumber;
		this.StudentMessage=StudentMessage;
		this.IpAddress=IpAddress;

	}

	/**
	 * Same as the seven-argument form, except StudentMessage is also left null.
	 */
	public ProtestRequest(String professorCode,String TermCode,String lessonCode,String lessonGroup,String studentNumber,String IpAddress){
		this.ProfessorCode=professorCode;
		this.TermCode=TermCode;
		this.LessonCode=lessonCode;
		this.LessonGroup=lessonGroup;
		this.StudentNumber=studentNumber;
		this.IpAddress=IpAddress;
	}
	public String getIpAddress() {
		return IpAddress;
	}
	public String getLessonCode() {
		return LessonCode;
	}
	public String getLessonGroup() {
		return LessonGroup;
	}
	public String getProfessorCode() {
		return ProfessorCode;
	}
	public String getProfessorMessage() {
		return ProfessorMessage;
	}
	public int getRevisionTypeId() {
		return RevisionTypeId;
	}
	/**
	 * Returns null for requests made with the seven- or six-argument constructor.
	 */
	public StudentGrade getStudentGrad() {
		return StudentGrad;
	}
	public String getStudentMessage() {
		return StudentMessage;
	}
	public String getStudentNumber() {
		return StudentNumber;
	}

	public String getTermCode() {
		return TermCode;
	}

	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		// The nested grade gets the value before this object stores it, and a null grade is
		// skipped. The other three setters follow the same order.
		if (StudentGrad != null)
			StudentGrad.setBaseCollegeId(collegeId);
		return super.setBaseCollegeId(collegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if (StudentGrad != null)
			StudentGrad.setBaseCourseId(courseId);
		return super.setBaseCourseId(courseId);
	}

	@Override
	public BaseEntity setBaseGroup(String group) {
		if (StudentGrad != null)
			StudentGrad.setBaseGroup(group);
		return super.setBaseGroup(group);
	}

	/**
	 * This updates the base term code only. The String TermCode field set by the constructors is
	 * left unchanged.
	 */
	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if (StudentGrad != null)
			StudentGrad.setBaseTermCode(termCode);
		return super.setBaseTermCode(termCode);
	}

}
