/*
 * Read-only record of a rotation's titles, type id and standard code.
 */
package academic.records;

public class MedicalRotation extends BaseEntity
{
  private String EnglishTitle;
  private int MedicalRotationTypeId;
  private Integer StandardCode;
  private String Title;

  //GETTERS

  public String getEnglishTitle() {
    return EnglishTitle;
  }

  public int getMedicalRotationTypeId() {
    return MedicalRotationTypeId;
  }

  /**
   * A null StandardCode comes back as the text "null", and 12 comes back as "12".
   */
  public String getStandardCode() {
    return StandardCode + "";
  }

  public String getTitle() {
    return Title;
  }

}
