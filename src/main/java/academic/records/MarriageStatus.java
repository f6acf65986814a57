/*
 * Marriage status lookup record with its standard code returned as text.
 */
package academic.records;

import lombok.Getter;

@Getter
public class MarriageStatus extends BaseEntity {

	private int MarriageStatusId;
	private Integer StandardCode;
	private String Title;

	/**
	 * A null code yields "null", not a null reference.
	 */
	public String getStandardCode() {
		return "" + StandardCode;
	}
}
