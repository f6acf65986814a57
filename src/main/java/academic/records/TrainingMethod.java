/*
 * Read-only training method record with no nested entities; getStandardCode gives the boxed code
 * as text, and a null code becomes "null".
 */
package academic.records;

@SuppressWarnings("unused")
public class TrainingMethod extends BaseEntity {
    private String EnglishTitle;
    private Integer StandardCode;
    private String Title;

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }

    public int getTrainingMethodId() {
        return TrainingMethodId;
    }

    private int TrainingMethodId;
}
