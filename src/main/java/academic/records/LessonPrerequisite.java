/*
 * Prerequisite data with getters only; it does not extend BaseEntity, so it carries no base
 * values.
 */
package academic.records;

import lombok.Getter;

@Getter
public class LessonPrerequisite {
	private String CoPrerequisite;
	private String Equivalents;
	private String Prerequisite;
	private Integer Price;
}
