/*
 * Describes a professor: code, prefix title, active flag, faculty, registry group, detail record
 * and two person objects. Each base-field setter pushes the value into whichever of the five
 * linked objects are non-null, then stores it on the professor through BaseEntity. The detail
 * record links back to a Professor. ProfessorDetail's setters compare that link by reference
 * before calling back, so a two-way professor–detail pair does not recurse.
 */
package academic.records;

public class Professor extends BaseEntity {
    private Faculty Faculty;
    /**
     * Read through isActive(), not a getIsActive() method; as a primitive it reads false when
     * never assigned.
     */
    private boolean IsActive;
    private PersonalInfo Person;
    private String ProfessorCode;
    private ProfessorDetail ProfessorDetail;
    private String ProfessorPrefixTitle;
    private RegistryGroup RegistryGroup;
    /**
     * A second person object next to Person, of a different type (PersonInfo, not PersonalInfo);
     * the two are stored and updated independently.
     */
    private PersonInfo personInfo;

    public Faculty getFaculty() {
        return Faculty;
    }

    public PersonalInfo getPerson() {
        return Person;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public String getProfessorCode() {
        return ProfessorCode;
    }

    public ProfessorDetail getProfessorDetail() {
        return ProfessorDetail;
    }

    public String getProfessorPrefixTitle() {
        return ProfessorPrefixTitle;
    }

    public RegistryGroup getRegistryGroup() {
        return RegistryGroup;
    }

    public boolean isActive() {
        return IsActive;
    }

    /**
     * The order is faculty, registry group, Person, detail, personInfo, then this object; the
     * other three setters follow the same order.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        // Fields named like their types (Faculty, RegistryGroup, ProfessorDetail) obscure those
        // types in this class, so these calls go to the fields.
        if (Faculty != null)
            Faculty.setBaseCollegeId(baseCollegeId);
        if (RegistryGroup != null)
            RegistryGroup.setBaseCollegeId(baseCollegeId);
        if (Person != null)
            Person.setBaseCollegeId(baseCollegeId);
        // ProfessorDetail's setters skip a Professor whose detail is that same detail, so this
        // ends.
        if (ProfessorDetail != null)
            ProfessorDetail.setBaseCollegeId(baseCollegeId);
        if (personInfo != null)
            personInfo.setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (Faculty != null)
            Faculty.setBaseCourseId(baseCourseId);
        if (RegistryGroup != null)
            RegistryGroup.setBaseCourseId(baseCourseId);
        if (Person != null)
            Person.setBaseCourseId(baseCourseId);
        if (ProfessorDetail != null)
            ProfessorDetail.setBaseCourseId(baseCourseId);
        if (personInfo != null)
            personInfo.setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (Faculty != null)
            Faculty.setBaseGroup(baseGroup);
        if (RegistryGroup != null)
            RegistryGroup.setBaseGroup(baseGroup);
        if (Person != null)
            Person.setBaseGroup(baseGroup);
        if (ProfessorDetail != null)
            ProfessorDetail.setBaseGroup(baseGroup);
        if (personInfo != null)
            personInfo.setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (Faculty != null)
            Faculty.setBaseTermCode(baseTermCode);
        if (RegistryGroup != null)
            RegistryGroup.setBaseTermCode(baseTermCode);
        if (Person != null)
            Person.setBaseTermCode(baseTermCode);
        if (ProfessorDetail != null)
            ProfessorDetail.setBaseTermCode(baseTermCode);
        if (personInfo != null)
            personInfo.setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

}
