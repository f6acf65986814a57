/*
 * Read-only native type record with no nested entities; getStandardCode returns the code as text,
 * or "null" when none was set.
 */
package academic.records;

public class NativeType extends BaseEntity {
    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public int getNativeTypeId() {
        return NativeTypeId;
    }

    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }

    private String EnglishTitle;
    private int NativeTypeId;
    private Integer StandardCode;
    private String Title;
}
