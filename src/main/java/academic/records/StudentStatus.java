/*
 * Read-only student status with id, title and standard code.
 */
package academic.records;

public class StudentStatus extends BaseEntity {

	private Integer StandardCode;
	private int StudentStatusId;
	private String Title;
 

	public StudentStatus() {
		super();
	}


	/**
	 * A null code comes back as the text "null".
	 */
	public String getStandardCode() {
		return StandardCode+"";
	}
	public int getStudentStatusId() {
		return StudentStatusId;
	}
	public String getTitle() {
		return Title;
	}

}
