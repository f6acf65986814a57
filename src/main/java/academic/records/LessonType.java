/*
 * Lesson type lookup record whose standard code is exposed as a String.
 */
package academic.records;

import lombok.Getter;

@Getter
public class LessonType extends BaseEntity {

	private String EnglishTitle;
	private int LessonTypeId;
	private Integer StandardCode;
	private String Title;

	/**
	 * String concatenation turns 3 into "3" and a null code into "null".
	 */
	public String getStandardCode() {
		return "" + StandardCode;
	}
}
