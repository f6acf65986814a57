/*
 * Gathers a student's enrolment data into read-only fields: program, terms, allocations, status
 * flags, personal details and per-term records. The four base setters push one college id, course
 * id, group or term code down into every nested entity that is present, including each element of
 * the term list. Only after that do they apply the value to the record itself through the
 * superclass. One call on the record therefore stamps the whole object graph with the same context
 * value, so nothing below needs to be set separately.
 */
package academic.records;

import java.util.List;

public class StudentRecord extends BaseEntity
{
  /**
   * The three Allocation references (acceptance, register and final) are separate fields, and the
   * base setters update each of them on its own.
   */
  private Allocation AcceptanceAllocation;
  private Department Center;
  private Professor Consultant;
  private Course CourseStudy;
  private TermInfo EntranceTerm;
  private Faculty Faculty;
  private Allocation FinalAllocation;
  /**
   * The four flags are primitives, so any flag that is never assigned reads as false.
   */
  private boolean IsActive;
  private boolean IsGenius;
  private boolean IsGuest;
  private boolean IsTop;
  private PersonalInfo Person;
  private Allocation RegisterAllocation;
  /**
   * Start and stop dates are kept as raw strings, and nothing here parses them or checks their
   * order.
   */
  private String StartDate;
  private String StopDate;
  private String StudentId;
  private String StudentNumber;
  private StudentStatus StudentStatus;
  private StudentTermSummary StudentSummary;
  /**
   * Per-term records. The base setters walk this list by index, so a null list is skipped, but
   * each element must be non-null because each one receives a setter call.
   */
  private List<StudentTerm> StudentTerms;
  private StudyLevel StudyLevel;
  private StudyingMode StudyingMode;
  private SubCourseStudy SubCourseStudy;
  /**
   * The overall average is held as text, with no rounding or parsing in this class.
   */
  private String TotalAverage;
  private TrainingMethod TrainingMethod;

  public Allocation getAcceptanceAllocation() {

    return AcceptanceAllocation;
  }
  
  public Department getCenter() {
     return Center;
  }

  public Professor getConsultant() {
    return Consultant;
  }

  public Course getCourseStudy() {
    return CourseStudy;
  }

  public TermInfo getEntranceTerm() {
    return EntranceTerm;
  }

  public Faculty getFaculty() {
    return Faculty;
  }

  public Allocation getFinalAllocation() {
    return FinalAllocation;
  }

  public boolean isActive() {
    return IsActive;
  }

  public boolean isGenius() {
    return IsGenius;
  }

  public boolean isGuest() {
    return IsGuest;
  }

  public boolean isTop() {
    return IsTop;
  }

  public PersonalInfo getPerson() {
    return Person;
  }

  public Allocation getRegisterAllocation() {
    return RegisterAllocation;
  }

  public String getStartDate() {
    return StartDate;
  }

  public String getStopDate() {
    return StopDate;
  }

  public String getStudentId() {
    return StudentId;
  }

  public String getStudentNumber() {
    return StudentNumber;
  }

  public StudentStatus getStudentStatus() {
    return StudentStatus;
  }

  public StudentTermSummary getStudentSummary() {
    return StudentSummary;
  }

  public List<StudentTerm> getStudentTerms() {
    return StudentTerms;
  }

  public StudyLevel getStudyLevel() {
    return StudyLevel;
  }

  public StudyingMode getStudyingMode() {
    return StudyingMode;
  }

  public SubCourseStudy getSubCourseStudy() {
    return SubCourseStudy;
  }

  public String getTotalAverage() {
    return TotalAverage;
  }

  public TrainingMethod getTrainingMethod() {
    return TrainingMethod;
  }

  /**
   * Sends the college id to each of the fifteen single entity fields that is non-null and to every
   * term record, then calls the superclass and passes its return value back unchanged. A null
   * field is skipped, so a partly filled record does not throw.
   */
  @Override
  public BaseEntity setBaseCollegeId(String baseCollegeId) {

    if (CourseStudy != null)
      CourseStudy.setBaseCollegeId(baseCollegeId);

    if (EntranceTerm != null)
      EntranceTerm.setBaseCollegeId(baseCollegeId);

    if (Faculty!= null)
      Faculty.setBaseCollegeId(baseCollegeId);

    if (AcceptanceAllocation!= null)
      AcceptanceAllocation.setBaseCollegeId(baseCollegeId);

    if (RegisterAllocation!= null)
      RegisterAllocation.setBaseCollegeId(baseCollegeId);

    if (FinalAllocation!= null)
      FinalAllocation.setBaseCollegeId(baseCollegeId);

    if (StudentStatus!= null)
      StudentStatus.setBaseCollegeId(baseCollegeId);

    if (StudyLevel!= null)
      StudyLevel.setBaseCollegeId(baseCollegeId);

    if (StudyingMode!= null)
      StudyingMode.setBaseCollegeId(baseCollegeId);

    if (SubCourseStudy!= null)
      SubCourseStudy.setBaseCollegeId(baseCollegeId);

    if (TrainingMethod!= null)
      TrainingMethod.setBaseCollegeId(baseCollegeId);
      
    if (Consultant!= null)
      Consultant.setBaseCollegeId(baseCollegeId);
    
    if (Person!= null)
      Person.setBaseCollegeId(baseCollegeId);
    
    if (StudentSummary!= null)
      StudentSummary.setBaseCollegeId(baseCollegeId);

    // Indexed loop over the terms: an empty list makes no calls, and with three terms get(0),
    // get(1) and get(2) each receive the id.
    if (StudentTerms!= null)
      for(int i = 0; i < StudentTerms.size(); i++)
        StudentTerms.get(i).setBaseCollegeId(baseCollegeId);
    
    if (Center!= null)
      Center.setBaseCollegeId(baseCollegeId);
    
    // Because the record's own value is set last, the nested entities already carry the same id by
    // the time this returns.
    return super.setBaseCollegeId(baseCollegeId);
  }

  /**
   * Uses the same propagation as the college id, applied to the course id: every present child and
   * each term record first, then the record itself.
   */
  @Override
  public BaseEntity setBaseCourseId(String baseCourseId) {

     if (CourseStudy != null)
      CourseStudy.setBaseCourseId(baseCourseId);

     if (EntranceTerm != null)
      EntranceTerm.setBaseCourseId(baseCourseId);

     if (Faculty!= null)
       Faculty.setBaseCourseId(baseCourseId);

     if (AcceptanceAllocation!= null)
       AcceptanceAllocation.setBaseCourseId(baseCourseId);

     if (RegisterAllocation != null)
       RegisterAllocation.setBaseCourseId(baseCourseId);

     if (FinalAllocation != null)
       FinalAllocation.setBaseCourseId(baseCourseId);

     if (StudentStatus != null)
       StudentStatus.setBaseCourseId(baseCourseId);

     if (StudyLevel != null)
       StudyLevel.setBaseCourseId(baseCourseId);

     if (StudyingMode!= null)
       StudyingMode.setBaseCourseId(baseCourseId);

     if (SubCourseStudy!= null)
       SubCourseStudy.setBaseCourseId(baseCourseId);

     if (TrainingMethod!= null)
       TrainingMethod.setBaseCourseId(baseCourseId);
      
     if (Consultant!= null)
       Consultant.setBaseCourseId(baseCourseId);
    
     if (Person!= null)
       Person.setBaseCourseId(baseCourseId);
    
     if (StudentSummary!= null)
       StudentSummary.setBaseCourseId(baseCourseId);

     if (StudentTerms!= null)
       for(int i = 0; i < StudentTerms.size(); i++)
         StudentTerms.get(i).setBaseCourseId(baseCourseId);
    
     if (Center!= null)
       Center.setBaseCourseId(baseCourseId);
    
     // Returns the superclass result as is, so the declared type stays BaseEntity rather than
     // StudentRecord.
     return super.setBaseCourseId(baseCourseId);
  }

  /**
   * Sends the group label to the same fifteen nested fields and term list as the other base
   * setters. A field added to this class reaches no child unless all four methods get a matching
   * branch for it.
   */
  @Override
  public BaseEntity setBaseGroup(String baseGroup) {

     if (CourseStudy != null)
       CourseStudy.setBaseGroup(baseGroup);
    
     if (EntranceTerm != null)
       EntranceTerm.setBaseGroup(baseGroup);
    
     if (Faculty!= null)
       Faculty.setBaseGroup(baseGroup);
     
     if (AcceptanceAllocation!= null)
       AcceptanceAllocation.setBaseGroup(baseGroup);
    
     if (RegisterAllocation!= null)
       RegisterAllocation.setBaseGroup(baseGroup);
    
     if (FinalAllocation!= null)
       FinalAllocation.setBaseGroup(baseGroup);
    
     if (StudentStatus!= null)
       StudentStatus.setBaseGroup(baseGroup);
    
     if (StudyLevel!= null)
       StudyLevel.setBaseGroup(baseGroup);
    
     if (StudyingMode!= null)
       StudyingMode.setBaseGroup(baseGroup);
    
     if (SubCourseStudy!= null)
       SubCourseStudy.setBaseGroup(baseGroup);
    
     if (TrainingMethod!= null)
       TrainingMethod.setBaseGroup(baseGroup);
      
     if (Consultant!= null)
       Consultant.setBaseGroup(baseGroup);
    
     if (Person!= null)
       Person.setBaseGroup(baseGroup);
    
     if (StudentSummary!= null)
       StudentSummary.setBaseGroup(baseGroup);
    
     if (StudentTerms!= null)
       for(int i = 0; i < StudentTerms.size(); i++)
         StudentTerms.get(i).setBaseGroup(baseGroup);
    
     if (Center!= null)
       Center.setBaseGroup(baseGroup);
    
    return super.setBaseGroup(baseGroup);
  }

  /**
   * The term code is a primitive int, so unlike the string setters it can never be null. A value
   * such as 3 is copied to each present child and term record before the superclass stores it.
   */
  @Override
  public BaseEntity setBaseTermCode(int baseTermCode) {

     if (CourseStudy != null)
       CourseStudy.setBaseTermCode(baseTermCode);
    
     if (EntranceTerm != null)
       EntranceTerm.setBaseTermCode(baseTermCode);
    
     if (Faculty != null)
       Faculty.setBaseTermCode(baseTermCode);
    
     if (AcceptanceAllocation!= null)
       AcceptanceAllocation.setBaseTermCode(baseTermCode);
    
     if (RegisterAllocation != null)
       RegisterAllocation.setBaseTermCode(baseTermCode);
    
     if (FinalAllocation!= null)
       FinalAllocation.setBaseTermCode(baseTermCode);
    
     if (StudentStatus!= null)
       StudentStatus.setBaseTermCode(baseTermCode);
    
     if (StudyLevel!= null)
       StudyLevel.setBaseTermCode(baseTermCode);
    
     if (StudyingMode!= null)
       StudyingMode.setBaseTermCode(baseTermCode);
    
     if (SubCourseStudy!= null)
       SubCourseStudy.setBaseTermCode(baseTermCode);
    
     if (TrainingMethod!= null)
       TrainingMethod.setBaseTermCode(baseTermCode);
      
     if (Consultant!= null)
       Consultant.setBaseTermCode(baseTermCode);
    
     if (Person!= null)
       Person.setBaseTermCode(baseTermCode);
    
     if (StudentSummary!= null)
       StudentSummary.setBaseTermCode(baseTermCode);
    
     // With an empty term list no term call happens, and only the other present fields and the
     // superclass receive the code.
     if (StudentTerms!= null)
       for(int i = 0; i < StudentTerms.size(); i++)
         StudentTerms.get(i).setBaseTermCode(baseTermCode);
    
     if (Center!= null)
       Center.setBaseTermCode(baseTermCode);
    
    return super.setBaseTermCode(baseTermCode);
  }
}
