/*
 * Holds a student term status's id, Integer standard code and title; a null code comes back as the
 * text "null".
 */
package academic.records;

public class StudentTermStatus extends BaseEntity {
    private Integer StandardCode;
    private int StudentTermStatusId;
    private String Title;

    public String getStandardCode() {
        return StandardCode + "";
    }

    public int getStudentTermStatusId() {
        return StudentTermStatusId;
    }

    public String getTitle() {
        return Title;
    }
}
