/*
 * Holds a person's profile: names in two forms, identity and passport numbers, birth, native and
 * residence places, religion, ethnicity, marital and military details, and contact data. Seventeen
 * of its fields are nested records, and the four base setters forward each value to every non-null
 * one of them before storing it on this object through the base class. Plain strings and numbers
 * are returned as stored, with no formatting or derivation.
 */
package academic.records;

public class PersonalInfo extends BaseEntity {

	/**
	 * Address is a single free-text string, separate from the structured residence province,
	 * region and city fields.
	 */
	private String Address;
	/**
	 * Several fields share a name with their type; inside method bodies Java reads such a bare
	 * name as the field, so static members of these types must be reached by qualified name.
	 */
	private City BirthCity;
	private Country BirthCountry;
	/**
	 * BirthDate is a plain string; no date parsing or validation happens in this class.
	 */
	private String BirthDate;
	private String BirthPlace;
	/**
	 * BirthProvince, NativeProvince and ResidenceProvince are three separate ProvinceTitle
	 * references, and each is updated by its own call in the overrides.
	 */
	private ProvinceTitle BirthProvince;
	/**
	 * BirthRegion and ResidenceRegion, like BirthCity and ResidenceCity, are forwarded separately;
	 * if two fields hold one shared instance, it receives the value twice.
	 */
	private RegionCity BirthRegion;
	private ContactInfo ContactInfo;
	/**
	 * Email and Mobile are kept as strings next to the nested ContactInfo; this class does not
	 * keep them in step.
	 */
	private String Email;
	private String EnglishFatherName;
	private String EnglishFirstName;
	private String EnglishLastName;
	private Ethnicity Ethnicity;
	private String FatherName;
	private String FirstName;
	/**
	 * FullName is stored on its own and is not built from FirstName and LastName here.
	 */
	private String FullName;
	private GenderTitle Gender;
	/**
	 * Identification number and issuing place are kept alongside NationalCode and PassportNumber
	 * as independent strings, with no check linking them.
	 */
	private String IdentificationIssuedPlace;
	private String IdentificationNumber;
	/**
	 * Left unset, this primitive reads false, and MilitaryNumber and UserTypeId read 0, since no
	 * constructor step assigns them.
	 */
	private boolean IsIranian;
	private String Job;
	private String LastName;
	private MarriageStatus MarriageStatus;
	private int MilitaryNumber;
	private MilitaryStatus MilitaryStatus;
	private String Mobile;
	private String NationalCode;
	private Nationality Nationality;
	private ProvinceTitle NativeProvince;
	private NativeType NativeType;
	private String PassportNumber;
	private Religion Religion;
	private City ResidenceCity;
	private ProvinceTitle ResidenceProvince;
	private RegionCity ResidenceRegion;
	private SubReligion SubReligion;
	/**
	 * UserId is a string and UserTypeId a separate integer; neither is passed to nested records.
	 */
	private String UserId;
	private int UserTypeId;
 

	public PersonalInfo() {
		super();
	}


	public String getAddress() {
		return Address;
	}
	public City getBirthCity() {
		return BirthCity;
	}
	public Country getBirthCountry() {
		return BirthCountry;
	}
	public String getBirthDate() {
		return BirthDate;
	}
	public String getBirthPlace() {
		return BirthPlace;
	}
	public ProvinceTitle getBirthProvince() {
		return BirthProvince;
	}
	public RegionCity getBirthRegion() {
		return BirthRegion;
	}
	/**
	 * Returns the nested object itself, so changes made through it, including base settings
	 * applied by the caller, alter this record's data.
	 */
	public ContactInfo getContactInfo() {
		return ContactInfo;
	}
	public String getEmail() {
		return Email;
	}
	public String getEnglishFatherName() {
		return EnglishFatherName;
	}
	public String getEnglishFirstName() {
		return EnglishFirstName;
	}
	public String getEnglishLastName() {
		return EnglishLastName;
	}
	public Ethnicity getEthnicity() {
		return Ethnicity;
	}
	public String getFatherName() {
		return FatherName;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getFullName() {
		return FullName;
	}
	public GenderTitle getGender() {
		return Gender;
	}
	public String getIdentificationIssuedPlace() {
		return IdentificationIssuedPlace;
	}
	public String getIdentificationNumber() {
		return IdentificationNumber;
	}
	public boolean isIranian() {
		return IsIranian;
	}
	public String getJob() {
		return Job;
	}
	public String getLastName() {
		return LastName;
	}
	public MarriageStatus getMarriageStatus() {
		return MarriageStatus;
	}
	public int getMilitaryNumber() {
		return MilitaryNumber;
	}
	public MilitaryStatus getMilitaryStatus() {
		return MilitaryStatus;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getNationalCode() {
		return NationalCode;
	}
	public Nationality getNationality() {
		return Nationality;
	}
	public ProvinceTitle getNativeProvince() {
		return NativeProvince;
	}
	public NativeType getNativeType() {
		return NativeType;
	}
	public String getPassportNumber() {
		return PassportNumber;
	}
	public Religion getReligion() {
		return Religion;
	}
	public City getResidenceCity() {
		return ResidenceCity;
	}
	public ProvinceTitle getResidenceProvince() {
		return ResidenceProvince;
	}
	public RegionCity getResidenceRegion() {
		return ResidenceRegion;
	}
	public SubReligion getSubReligion() {
		return SubReligion;
	}
	public String getUserId() {
		return UserId;
	}
	public int getUserTypeId() {
		return UserTypeId;
	}
	

	/**
	 * Each nested field is checked for null and skipped if absent. Only the seventeen fields named
	 * here receive the value, so a new nested field must be added to all four overrides to stay in
	 * step.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		// Nested records are updated before the super call, and whatever the base method returns
		// is handed straight back, so a caller chaining on the result gets the base method's
		// value.
		if(MarriageStatus!=null) MarriageStatus.setBaseCollegeId(collegeId);
		if(Gender!=null) Gender.setBaseCollegeId(collegeId);
		if(MilitaryStatus!=null) MilitaryStatus.setBaseCollegeId(collegeId);
	    if(Religion!=null) Religion.setBaseCollegeId(collegeId);
		if(SubReligion!=null) SubReligion.setBaseCollegeId(collegeId);		
		if(Nationality!=null) Nationality.setBaseCollegeId(collegeId);
		if(Ethnicity!=null) Ethnicity.setBaseCollegeId(collegeId);
		if(ResidenceProvince!=null) ResidenceProvince.setBaseCollegeId(collegeId);
		if(ResidenceRegion!=null) ResidenceRegion.setBaseCollegeId(collegeId);
		if(BirthRegion!=null) BirthRegion.setBaseCollegeId(collegeId);
		if(BirthCity!=null) BirthCity.setBaseCollegeId(collegeId);
		if(BirthProvince!=null) BirthProvince.setBaseCollegeId(collegeId);
		if(BirthCountry!=null) BirthCountry.setBaseCollegeId(collegeId);
		if(NativeProvince!=null) NativeProvince.setBaseCollegeId(collegeId);
		if(NativeType!=null) NativeType.setBaseCollegeId(collegeId);
		if(ResidenceCity!=null) ResidenceCity.setBaseCollegeId(collegeId);
		if(ContactInfo!=null) ContactInfo.setBaseCollegeId(collegeId);
		return super.setBaseCollegeId(collegeId);
	}


	/**
	 * Mirrors setBaseCollegeId with the course id: the same seventeen fields in the same order,
	 * then the base class.
	 */
	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(MarriageStatus!=null) MarriageStatus.setBaseCourseId(courseId);
		if(Gender!=null) Gender.setBaseCourseId(courseId);
		if(MilitaryStatus!=null) MilitaryStatus.setBaseCourseId(courseId);
	    if(Religion!=null) Religion.setBaseCourseId(courseId);
		if(SubReligion!=null) SubReligion.setBaseCourseId(courseId);
		if(Nationality!=null) Nationality.setBaseCourseId(courseId);
		if(Ethnicity!=null) Ethnicity.setBaseCourseId(courseId);
		if(ResidenceProvince!=null) ResidenceProvince.setBaseCourseId(courseId);
		if(ResidenceRegion!=null) ResidenceRegion.setBaseCourseId(courseId);
		if(BirthRegion!=null) BirthRegion.setBaseCourseId(courseId);
		if(BirthCity!=null) BirthCity.setBaseCourseId(courseId);
		if(BirthProvince!=null) BirthProvince.setBaseCourseId(courseId);
		if(BirthCountry!=null) BirthCountry.setBaseCourseId(courseId);
		if(NativeProvince!=null) NativeProvince.setBaseCourseId(courseId);
		if(NativeType!=null) NativeType.setBaseCourseId(courseId);
		if(ResidenceCity!=null) ResidenceCity.setBaseCourseId(courseId);
		if(ContactInfo!=null) ContactInfo.setBaseCourseId(courseId);
		return super.setBaseCourseId(courseId);
	}


	/**
	 * Same forwarding for the group string; nested records receive exactly the string passed in,
	 * including null.
	 */
	@Override
	public BaseEntity setBaseGroup(String group) {
		if(MarriageStatus!=null) MarriageStatus.setBaseGroup(group);
		if(Gender!=null) Gender.setBaseGroup(group);
		if(MilitaryStatus!=null) MilitaryStatus.setBaseGroup(group);
	    if(Religion!=null) Religion.setBaseGroup(group);
		if(SubReligion!=null) SubReligion.setBaseGroup(group);		
		if(Nationality!=null) Nationality.setBaseGroup(group);
		if(Ethnicity!=null) Ethnicity.setBaseGroup(group);
		if(ResidenceProvince!=null) ResidenceProvince.setBaseGroup(group);
		if(ResidenceRegion!=null) ResidenceRegion.setBaseGroup(group);
		if(BirthRegion!=null) BirthRegion.setBaseGroup(group);
		if(BirthCity!=null) BirthCity.setBaseGroup(group);
		if(BirthProvince!=null) BirthProvince.setBaseGroup(group);
		if(BirthCountry!=null) BirthCountry.setBaseGroup(group);
		if(NativeProvince!=null) NativeProvince.setBaseGroup(group);
		if(NativeType!=null) NativeType.setBaseGroup(group);
		if(ResidenceCity!=null) ResidenceCity.setBaseGroup(group);
		if(ContactInfo!=null) ContactInfo.setBaseGroup(group);
		return super.setBaseGroup(group);
	}


	/**
	 * The term code is a primitive int, so every non-null nested record receives a concrete
	 * number, zero included, before the base class stores it.
	 */
	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(MarriageStatus!=null) MarriageStatus.setBaseTermCode(termCode);
		if(Gender!=null) Gender.setBaseTermCode(termCode);
		if(MilitaryStatus!=null) MilitaryStatus.setBaseTermCode(termCode);
	    if(Religion!=null) Religion.setBaseTermCode(termCode);
		if(SubReligion!=null) SubReligion.setBaseTermCode(termCode);		
		if(Nationality!=null) Nationality.setBaseTermCode(termCode);
		if(Ethnicity!=null) Ethnicity.setBaseTermCode(termCode);
		if(ResidenceProvince!=null) ResidenceProvince.setBaseTermCode(termCode);
		if(ResidenceRegion!=null) ResidenceRegion.setBaseTermCode(termCode);
		if(BirthRegion!=null) BirthRegion.setBaseTermCode(termCode);
		if(BirthCity!=null) BirthCity.setBaseTermCode(termCode);
		if(BirthProvince!=null) BirthProvince.setBaseTermCode(termCode);
		if(BirthCountry!=null) BirthCountry.setBaseTermCode(termCode);
		if(NativeProvince!=null) NativeProvince.setBaseTermCode(termCode);
		if(NativeType!=null) NativeType.setBaseTermCode(termCode);
		if(ResidenceCity!=null) ResidenceCity.setBaseTermCode(termCode);
		if(ContactInfo!=null) ContactInfo.setBaseTermCode(termCode);
		return super.setBaseTermCode(termCode);
	}

}
