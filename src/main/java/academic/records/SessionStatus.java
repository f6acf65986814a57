/*
 * Session status lookup; TermLessonSession forwards base values into it.
 */
package academic.records;

import lombok.Getter;

@Getter
public class SessionStatus extends BaseEntity {
	private String EnglishTitle;
	private int SessionStatusId;
	private String Title;
}
