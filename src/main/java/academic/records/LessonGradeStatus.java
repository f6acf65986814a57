/*
 * Grade status lookup record whose standard code is exposed as a String.
 */
package academic.records;

import lombok.Getter;

@Getter
public class LessonGradeStatus extends BaseEntity {

	private String EnglishTitle;
	private int LessonGradeStatusId;
	private Integer StandardCode;
	private String Title;

	/**
	 * Replaces the Lombok getter: a code of 7 gives "7", and a null code gives "null".
	 */
	public String getStandardCode() {
		return StandardCode + "";
	}
}
