/*
 * Holds a city record that is read through getters and has a nested province. Each of the four
 * setBase overrides first passes the same value to the province, if one is present, then calls the
 * base implementation and returns that result.
 */
package academic.records;

public class City extends BaseEntity {
    private int CityId;
    private String EnglishTitle;
    private ProvinceTitle Province;
    private Integer StandardCode;
    private String Title;

    public int getCityId() {
        return CityId;
    }

    public String getEnglishTitle() {
        return EnglishTitle;
    }

    public ProvinceTitle getProvince() {
        return Province;
    }

    /**
     * StandardCode is a boxed Integer joined to an empty string, so 42 yields "42", and a null
     * code yields the text "null" rather than a null reference.
     */
    public String getStandardCode() {
        return StandardCode + "";
    }

    public String getTitle() {
        return Title;
    }


    @Override
    public BaseEntity setBaseCollegeId(String CollegeId) {
        if (Province != null)
            Province.setBaseCollegeId(CollegeId);
        return super.setBaseCollegeId(CollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String CourseId) {
        if (Province != null)
            Province.setBaseCourseId(CourseId);
        return super.setBaseCourseId(CourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String Group) {
        if (Province != null)
            Province.setBaseGroup(Group);
        return super.setBaseGroup(Group);
    }

    @Override
    public BaseEntity setBaseTermCode(int TermCode) {
        if (Province != null)
            Province.setBaseTermCode(TermCode);
        return super.setBaseTermCode(TermCode);
    }
}
