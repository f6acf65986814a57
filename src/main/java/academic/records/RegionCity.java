/*
 * Region record with a nested City; each base setter first copies the college, course, group or
 * term value onto that City, when one is set, then applies it to the region through BaseEntity.
 */
package academic.records;

public class RegionCity extends BaseEntity {
	private String Title;
	private int RegionId;
	private Integer StandardCode;
	private City City;
	public City getCity() {
		return City;
	}
	public int getRegionId() {
		return RegionId;
	}
	public String getStandardCode() {
		return StandardCode+"";
	}
	public String getTitle() {
		return Title;
	}
	/**
	 * Here the name City means the field, not the type, so these calls act on the nested instance;
	 * if it is null only the region is updated.
	 */
	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		if(City!=null){City.setBaseCollegeId(collegeId);}
		
		return super.setBaseCollegeId(collegeId);
	}
	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(City!=null){City.setBaseCourseId(courseId);}
		return super.setBaseCourseId(courseId);
	}
	@Override
	public BaseEntity setBaseGroup(String group) {
		if(City!=null){City.setBaseGroup(group);}
		return super.setBaseGroup(group);
	}
	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(City!=null){City.setBaseTermCode(termCode);}
		return super.setBaseTermCode(termCode);
	}
	
	
}
