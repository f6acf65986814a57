/*
 * Term dates and codes. TermCode is its own field, separate from the inherited baseTermCode that
 * CourseRecord sets.
 */
package academic.records;

import lombok.Getter;

@Getter
public class TermInfo extends BaseEntity {
	private String BeginDate;
	private String ClassBeginDate;
	private String ClassEndDate;
	private String EndDate;
	private String ExamBeginDate;
	private String ExamEndDate;
	private int TermCode;
	private String TermId;
	private String Title;
}
