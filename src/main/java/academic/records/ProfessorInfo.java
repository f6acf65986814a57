/*
 * A flat identity record for a professor: names, national code, person id, professor code and user
 * id, all strings with plain getters. It overrides none of the setBase* methods, so ExamSchedule
 * and LessonGradingInfo reach BaseEntity's versions directly when they pass values into it.
 */
package academic.records;

public class ProfessorInfo extends BaseEntity {
    private String FirstName;

    private String FullName;

    private String LastName;

    private String NationalCode;

    private String PersonId;

    private String ProfessorCode;

    private String ProfessorUserId;

    public String getFirstName() {
        return FirstName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getNationalCode() {
        return NationalCode;
    }

    public String getPersonId() {
        return PersonId;
    }

    public String getProfessorCode() {
        return ProfessorCode;
    }

    public String getProfessorUserId() {
        return ProfessorUserId;
    }
}
