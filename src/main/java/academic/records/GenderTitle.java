/*
 * Read-only gender lookup record exposing an id, local and English titles, and a standard code.
 */
package academic.records;

public class GenderTitle extends BaseEntity { 
	private int GenderId;
	private String Title;
	private Integer StandardCode;
	private String EnglishTitle;
	
	public String getEnglishTitle() {
		return EnglishTitle;
	}
	public int getGenderId() {
		return GenderId;
	}
	/**
	 * A null StandardCode becomes the text "null" through concatenation, not null.
	 */
	public String getStandardCode() {
		return StandardCode+"";
	}
	public String getTitle() {
		return Title;
	}
	
	
	

}
