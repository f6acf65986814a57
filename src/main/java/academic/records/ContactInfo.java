/*
 * Groups a person's address, phone and e-mail text with nine nested location entities: two
 * countries, three provinces, three cities and a region. Each setBase override walks these nine
 * fields in one fixed order, skips any that are null and passes the value to the rest, then calls
 * the base implementation and returns its result. Forwarding recurses through the nested types, so
 * a value given here also reaches the province held inside any nested City.
 */
package academic.records;

@SuppressWarnings("unused")
public class ContactInfo extends BaseEntity {

    //==============================================================================================
    //methods
    //==============================================================================================
    public String getAddress() {
        return Address;
    }

    public City getAddressCity() {
        return AddressCity;
    }

    public Country getAddressCountry() {
        return AddressCountry;
    }

    public ProvinceTitle getAddressProvince() {
        return AddressProvince;
    }

    public City getCity() {
        return City;
    }

    public City getCityResidence() {
        return CityResidence;
    }

    public Country getCountry() {
        return Country;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmergencyPhoneNumber() {
        return EmergencyPhoneNumber;
    }

    public String getHomePostcode() {
        return HomePostcode;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPostBox() {
        return PostBox;
    }

    public ProvinceTitle getProvince() {
        return Province;
    }

    public ProvinceTitle getProvinceResidence() {
        return ProvinceResidence;
    }

    public RegionCity getRegion() {
        return Region;
    }

    /**
     * UserTypeId is a primitive int, so a record where it was never assigned reads as 0 rather
     * than null.
     */
    public int getUserTypeId() {
        return UserTypeId;
    }

    public String getWorkAddress() {
        return WorkAddress;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public String getZipCode() {
        return ZipCode;
    }

    //==============================================================================================
    //fields
    //==============================================================================================
    private String Address;
    private City AddressCity;
    private Country AddressCountry;
    private ProvinceTitle AddressProvince;
    /**
     * The fields City and Country share their type names, so inside this class a plain City or
     * Country means the field, because Java prefers a variable when a simple name could be either.
     * If either field were renamed, the calls in the overrides below would name the class instead
     * and would not compile until they were changed too.
     */
    private City City;
    private City CityResidence;
    private Country Country;
    private String Email;
    private String EmergencyPhoneNumber;
    private String HomePostcode;
    private String Mobile;
    private String Phone;
    private String PostBox;
    private ProvinceTitle Province;
    private ProvinceTitle ProvinceResidence;
    private RegionCity Region;
    private int UserTypeId;
    private String WorkAddress;
    private String WorkPhone;
    private String ZipCode;


    /**
     * Each non-null nested entity gets the college id before the base call, and a null field is
     * passed over without error, so a partly filled record still completes. For example, with only
     * City set, City forwards the id to its own Province if it has one, and then this object's
     * base setter runs.
     */
    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        if (AddressCountry != null) AddressCountry.setBaseCollegeId(CollegeId);
        if (AddressProvince != null) AddressProvince.setBaseCollegeId(CollegeId);
        if (AddressCity != null) AddressCity.setBaseCollegeId(CollegeId);
        if (City != null) City.setBaseCollegeId(CollegeId);
        if (CityResidence != null) CityResidence.setBaseCollegeId(CollegeId);
        if (Country != null) Country.setBaseCollegeId(CollegeId);
        if (ProvinceResidence != null) ProvinceResidence.setBaseCollegeId(CollegeId);
        if (Province != null) Province.setBaseCollegeId(CollegeId);
        if (Region != null) Region.setBaseCollegeId(CollegeId);
        return super.setBaseCollegeId(CollegeId);
    }

    /**
     * Same walk as setBaseCollegeId, for the course id. Keep the nine fields and their order
     * matched across all four overrides when adding a nested entity, or it would get some base
     * values and not others.
     */
    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        if (AddressCountry != null) AddressCountry.setBaseCourseId(CourseId);
        if (AddressProvince != null) AddressProvince.setBaseCourseId(CourseId);
        if (AddressCity != null) AddressCity.setBaseCourseId(CourseId);
        if (City != null) City.setBaseCourseId(CourseId);
        if (CityResidence != null) CityResidence.setBaseCourseId(CourseId);
        if (Country != null) Country.setBaseCourseId(CourseId);
        if (ProvinceResidence != null) ProvinceResidence.setBaseCourseId(CourseId);
        if (Province != null) Province.setBaseCourseId(CourseId);
        if (Region != null) Region.setBaseCourseId(CourseId);
        return super.setBaseCourseId(CourseId);
    }

    /**
     * Group forwarding follows the identical null-checked walk over the same nine fields.
     */
    @Override
    public BaseEntity setBaseGroup(String Group) {
        if (AddressCountry != null) AddressCountry.setBaseGroup(Group);
        if (AddressProvince != null) AddressProvince.setBaseGroup(Group);
        if (AddressCity != null) AddressCity.setBaseGroup(Group);
        if (City != null) City.setBaseGroup(Group);
        if (CityResidence != null) CityResidence.setBaseGroup(Group);
        if (Country != null) Country.setBaseGroup(Group);
        if (ProvinceResidence != null) ProvinceResidence.setBaseGroup(Group);
        if (Province != null) Province.setBaseGroup(Group);
        if (Region != null) Region.setBaseGroup(Group);
        return super.setBaseGroup(Group);
    }

    /**
     * TermCode is a primitive int, so unlike the string overrides there is no null to forward, and
     * zero is passed along like any other code.
     */
    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        if (AddressCountry != null) AddressCountry.setBaseTermCode(TermCode);
        if (AddressProvince != null) AddressProvince.setBaseTermCode(TermCode);
        if (AddressCity != null) AddressCity.setBaseTermCode(TermCode);
        if (City != null) City.setBaseTermCode(TermCode);
        if (CityResidence != null) CityResidence.setBaseTermCode(TermCode);
        if (Country != null) Country.setBaseTermCode(TermCode);
        if (ProvinceResidence != null) ProvinceResidence.setBaseTermCode(TermCode);
        if (Province != null) Province.setBaseTermCode(TermCode);
        if (Region != null) Region.setBaseTermCode(TermCode);
        return super.setBaseTermCode(TermCode);
    }
}
