/*
 * Read-only survey description with an id and title; base setters are inherited unchanged.
 */
package academic.records;

public class SurveyDescription extends BaseEntity {
	private int SurveyDescriptionId ;
	private String Title ;

	public int getSurveyDescriptionId() {
		return SurveyDescriptionId;
	}

	public String getTitle() {
		return Title;
	}

}
