/*
 * Plain message record read through five string getters. It does not extend BaseEntity, so none of
 * the setBase forwarding applies to it.
 */
package academic.records;

public class Message {


    //==============================================================================================
    //methods
    //==============================================================================================
    public String getBody() {
        return Body;
    }

    /**
     * The creation date is held as a string and returned unparsed.
     */
    public String getCreateDate() {
        return CreateDate;
    }

    public String getId() {
        return Id;
    }

    public String getOwnerIcon() {
        return OwnerIcon;
    }

    public String getSubject() {
        return Subject;
    }

    //==============================================================================================
    //fields
    //==============================================================================================
    private String Body;
    private String CreateDate;
    private String Id;
    private String OwnerIcon;
    private String Subject;

}
