/*
 * Read-only delivery status record holding an id, two titles and a standard code.
 */
package academic.records;

public class DeliveryStatus extends BaseEntity {

	private int DeliveryStatusId;
	private String EnglishTitle;
	private Integer StandardCode;
	private String Title;

	public DeliveryStatus() {
		super();
	}


	public int getDeliveryStatusId() {
		return DeliveryStatusId;
	}
	public String getEnglishTitle() {
		return EnglishTitle;
	}
	/**
	 * String concatenation turns a null code into the text "null" rather than a null reference.
	 */
	public String getStandardCode() {
		return StandardCode+"";
	}
	public String getTitle() {
		return Title;
	}

}
