/*
 * Holds a department whose parent and institute are given as flat id, code and title fields rather
 * than nested entities, so it overrides no setBase method and has nothing to forward to.
 */
package academic.records;

public class Department extends BaseEntity {

    public String getCenterId() {
        return CenterId;
    }

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public String getInstituteId() {
        return InstituteId;
    }

    public int getInstituteStandardCode() {
        return InstituteStandardCode;
    }

    public String getInstituteTitle() {
        return InstituteTitle;
    }

    public String getParentId() {
        return ParentId;
    }

    public int getParentStandardCode() {
        return ParentStandardCode;
    }

    public String getParentTitle() {
        return ParentTitle;
    }

    /**
     * Here the standard code is a primitive int returned as is, so an absent code reads as 0
     * instead of the text "null".
     */
    public int getStandardCode() {
        return StandardCode;
    }

    public String getTitle() {
        return Title;
    }

    private  String CenterId;
    private String EnglishTitle;

    private String InstituteId;
    private int InstituteStandardCode;
    private String InstituteTitle;

    private String ParentId;
    private int ParentStandardCode;
    private String ParentTitle;

    private int StandardCode;
    private String Title;
}
