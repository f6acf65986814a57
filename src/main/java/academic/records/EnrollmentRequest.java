/*
 * Bundles the five values of an enrolment request: student number, lesson id, lesson group, term
 * id and client IP address. They are fixed at construction and read back through getters.
 */
package academic.records;

public class EnrollmentRequest extends BaseEntity{

    //==============================================================================================
    //Constructor
    //==============================================================================================
    public EnrollmentRequest(String studentNumber, String lessonId, String lessonGroup, String termId, String ipAddress) {
        StudentNumber = studentNumber;
        LessonId = lessonId;
        LessonGroup = lessonGroup;
        TermId = termId;
        IpAddress = ipAddress;
    }

    //==============================================================================================
    //Methods
    //==============================================================================================

    public String getIpAddress() {
        return IpAddress;
    }

    public String getLessonGroup() {
        return LessonGroup;
    }

    public String getLessonId() {
        return LessonId;
    }

    public String getStudentNumber() {
        return StudentNumber;
    }

    public String getTermId() {
        return TermId;
    }

    //==============================================================================================
    //fields
    //==============================================================================================
    private  String StudentNumber;
    private  String LessonId;
    private  String LessonGroup;
    private  String TermId;
    private  String IpAddress;


}
