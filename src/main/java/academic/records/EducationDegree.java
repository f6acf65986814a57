/*
 * A coded education degree with an optional standard code and a title.
 */
package academic.records;

public class EducationDegree extends BaseEntity {

	private int Code;
	private Integer StandardCode;
	private String Title;
 
	public EducationDegree() {
		super();
	}

	public int getCode() {
		return Code;
	}
	/**
	 * A null StandardCode comes back as the text "null".
	 */
	public String getStandardCode() {
		return StandardCode+"";
	}
	public String getTitle() {
		return Title;
	} 

}
