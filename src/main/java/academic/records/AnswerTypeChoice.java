/*
 * A record for one selectable choice of an answer type, tied to it by AnswerTypeId and read
 * through Lombok getters.
 */
package academic.records;

import lombok.Getter;

/**
 * Priority is a primitive int and reads as 0 when no value was set.
 */
@Getter
public class AnswerTypeChoice extends BaseEntity {
	private String AnswerTypeChoiceId;
	private String AnswerTypeId;
	private int Priority;
	private String Title;
}
