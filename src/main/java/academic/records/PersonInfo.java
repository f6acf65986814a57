/*
 * Holds a person's first, last and full name, national code and person id as plain strings;
 * FullName is stored on its own and is not built from the other two.
 */
package academic.records;

public class PersonInfo extends BaseEntity {
    private String FirstName;
    private String FullName;
    private String LastName;
    private String NationalCode;
    private String PersonId;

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
}
