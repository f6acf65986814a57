/*
 * Holds a list of CourseSurvey entries with a student number; each base setter gives the same
 * college, course, group or term value to every entry before setting it on this record.
 */
package academic.records;

import java.util.List;

public class SurveyResults extends BaseEntity {
	private List<CourseSurvey> SurveyResultsList;
	private String StudentNumber;
	/**
	 * Keeps the caller's list reference as given, so later changes to that list show up here.
	 */
	public SurveyResults(List<CourseSurvey> SurveyResult,String StudentNumber) {
		this.SurveyResultsList=SurveyResult;
		this.StudentNumber=StudentNumber;

	}
	
	public String getStudentNumber() {
		return StudentNumber;
	}
	public List<CourseSurvey> getSurveyResultsList() {
		return SurveyResultsList;
	}

	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		// A null list skips the loop and an empty one runs it zero times; either way this record
		// itself is still updated.
		if(SurveyResultsList!=null){
		for(int i=0;i<SurveyResultsList.size();i++){
			SurveyResultsList.get(i).setBaseCollegeId(collegeId);
		}
	}
		return super.setBaseCollegeId(collegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(SurveyResultsList!=null) {
		for(int i=0;i<SurveyResultsList.size();i++){
			SurveyResultsList.get(i).setBaseCourseId(courseId);
		}}
		return super.setBaseCourseId(courseId);
	}

	@Override
	public BaseEntity setBaseGroup(String group) {
		if(SurveyResultsList!=null){
		for(int i=0;i<SurveyResultsList.size();i++){
			SurveyResultsList.get(i).setBaseGroup(group);
		}}
		return super.setBaseGroup(group);
	}

	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(SurveyResultsList!=null){
		for(int i=0;i<SurveyResultsList.size();i++){
			SurveyResultsList.get(i).setBaseTermCode(termCode);
		}}
		return super.setBaseTermCode(termCode);
	}
	
	
	


}
