/*
 * Read-only province lookup record exposing an id, local and English titles, and a standard code.
 */
package academic.records;

public class ProvinceTitle extends BaseEntity {
	private int ProvinceId;
	private String Title;
	private Integer StandardCode;
	private String EnglishTitle;
	public String getEnglishTitle() {
		return EnglishTitle;
	}
	public int getProvinceId() {
		return ProvinceId;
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
