/*
 * Revision status lookup holding only an id and a title.
 */
package academic.records;

import lombok.Getter;

@Getter
public class RevisionStatus extends BaseEntity {
	private int RevisionStatusId;
	private String Title;
}
