/*
 * Holds one term's timetable for a given course, faculty, level, mode and gender. It keeps begin
 * and end values for registration, modification, withdrawal, card collection, sessions, exams and
 * grading, plus three flags named for the registration, modification and withdrawal periods. Four
 * base setters copy a college id, course id, group or term code into each of the nine nested
 * entity fields that is non-null, then apply it to the schedule itself through the superclass. One
 * setter call on the schedule is enough to give the whole nested graph the same context value.
 */
package academic.records;

public class TermSchedule extends BaseEntity
{
 private Course CourseStudy;
 private String ExamBeginDate;
 private String ExamEndDate;
 private Faculty Faculty;
 private Allocation FinalAllocation;
 private GenderTitle Gender;
 private String GradingBeginDate;
 private String GradingEndDate;
 /**
  * These three flags are stored values. Nothing in this class compares them with the date and time
  * fields.
  */
 private boolean IsModificationTime;
 private boolean IsRegistrationTime;
 private boolean IsWithdrawTime;
 /**
  * The modification, card collection, registration and withdrawal windows each keep a date and a
  * separate time string. The session, exam and grading periods keep dates only, and all of these
  * values are unparsed text.
  */
 private String ModificationBeginDate;
 private String ModificationBeginTime;
 private String ModificationEndDate;
 private String ModificationEndTime;
 private String RecieveCardBeginDate;
 private String RecieveCardBeginTime;
 private String RecieveCardEndDate;
 private String RecieveCardEndTime;
 private String RegistrationBeginDate;
 private String RegistrationBeginTime;
 private String RegistrationEndDate;
 private String RegistrationEndTime;
 private String SessionBeginDate;
 private String SessionEndDate;
 /**
  * Term and StudentEntranceTerm are two distinct TermInfo references, and each base setter handles
  * them as separate branches.
  */
 private TermInfo StudentEntranceTerm;
 private StudyLevel StudyLevel;
 private StudyingMode StudyingMode;
 private SubCourseStudy SubCourseStudy;
 private TermInfo Term;
 private String WithdrawBeginDate;
 private String WithdrawBeginTime;
 private String WithdrawEndDate;
 private String WithdrawEndTime;

 public Course getCourseStudy() {
    return CourseStudy;
 }

 public String getExamBeginDate() {
   return ExamBeginDate;
 }

 public String getExamEndDate() {
   return ExamEndDate;
 }

 public Faculty getFaculty() {
   return Faculty;
 }

 public Allocation getFinalAllocation() {
   return FinalAllocation;
 }

 public GenderTitle getGender() {
   return Gender;
 }

 public String getGradingBeginDate() {
   return GradingBeginDate;
 }

 public String getGradingEndDate() {
   return GradingEndDate;
 }

 public String getModificationBeginDate() {
   return ModificationBeginDate;
 }

 public String getModificationBeginTime() {
   return ModificationBeginTime;
 }

 public String getModificationEndDate() {
   return ModificationEndDate;
 }

 public String getModificationEndTime() {
   return ModificationEndTime;
 }

 public String getRecieveCardBeginDate() {
   return RecieveCardBeginDate;
 }

 public String getRecieveCardBeginTime() {
   return RecieveCardBeginTime;
 }

 public String getRecieveCardEndDate() {
   return RecieveCardEndDate;
 }

 public String getRecieveCardEndTime() {
   return RecieveCardEndTime;
 }

 public String getRegistrationBeginDate() {
   return RegistrationBeginDate;
 }

 public String getRegistrationBeginTime() {
   return RegistrationBeginTime;
 }

 public String getRegistrationEndDate() {
   return RegistrationEndDate;
 }

 public String getRegistrationEndTime() {
   return RegistrationEndTime;
 }

 public String getSessionBeginDate() {
   return SessionBeginDate;
 }

 public String getSessionEndDate() {
   return SessionEndDate;
 }

 public TermInfo getStudentEntranceTerm() {
   return StudentEntranceTerm;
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

 public TermInfo getTerm() {
   return Term;
 }

 public String getWithdrawBeginDate() {
   return WithdrawBeginDate;
 }

 public String getWithdrawBeginTime() {
   return WithdrawBeginTime;
 }

 public String getWithdrawEndDate() {
   return WithdrawEndDate;
 }

 public String getWithdrawEndTime() {
   return WithdrawEndTime;
 }

 public boolean isModificationTime() {
   return IsModificationTime;
 }

 public boolean isRegistrationTime() {
   return IsRegistrationTime;
 }

 public boolean isWithdrawTime() {
   return IsWithdrawTime;
 }

 /**
  * Copies the college id to each of the nine nested fields that is non-null, from Gender through
  * StudentEntranceTerm. It then lets the superclass apply the id to this schedule and returns that
  * result.
  */
 @Override
 public BaseEntity setBaseCollegeId(String baseCollegeId) {

   if (Gender != null)
    Gender.setBaseCollegeId(baseCollegeId);

   if (FinalAllocation != null)
    FinalAllocation.setBaseCollegeId(baseCollegeId);
    
   if (CourseStudy != null)
    CourseStudy.setBaseCollegeId(baseCollegeId);
    
   if (Faculty!= null)
    Faculty.setBaseCollegeId(baseCollegeId);
    
   if (StudyingMode!= null)
    StudyingMode.setBaseCollegeId(baseCollegeId);
    
   if (StudyLevel!= null)
    StudyLevel.setBaseCollegeId(baseCollegeId);
    
   if (SubCourseStudy!= null)
    SubCourseStudy.setBaseCollegeId(baseCollegeId);
    
   if (Term!= null)
    Term.setBaseCollegeId(baseCollegeId);
    
   if (StudentEntranceTerm!= null)
    StudentEntranceTerm.setBaseCollegeId(baseCollegeId);

   // The schedule itself is updated last, after every present child.
   return super.setBaseCollegeId(baseCollegeId);
 }

 /**
  * The course id follows the same path and order as the college id, and a null child is skipped
  * rather than created.
  */
 @Override
 public BaseEntity setBaseCourseId(String baseCourseId) {

   if (Gender != null)
     Gender.setBaseCourseId(baseCourseId);
    
   if (FinalAllocation != null)
     FinalAllocation.setBaseCourseId(baseCourseId);
    
   if (CourseStudy != null)
     CourseStudy.setBaseCourseId(baseCourseId);
    
   if (Faculty!= null)
     Faculty.setBaseCourseId(baseCourseId);
    
   if (StudyingMode!= null)
     StudyingMode.setBaseCourseId(baseCourseId);
    
   if (StudyLevel!= null)
     StudyLevel.setBaseCourseId(baseCourseId);
    
   if (SubCourseStudy!= null)
     SubCourseStudy.setBaseCourseId(baseCourseId);
    
   if (Term!= null)
     Term.setBaseCourseId(baseCourseId);
    
   if (StudentEntranceTerm!= null)
     StudentEntranceTerm.setBaseCourseId(baseCourseId);

   return super.setBaseCourseId(baseCourseId);
 }
  
 /**
  * The group label follows the same path. A new entity field added to this class reaches no child
  * unless each of the four setters gets a branch for it.
  */
 @Override
 public BaseEntity setBaseGroup(String baseGroup) {

   if (Gender != null)
     Gender.setBaseGroup(baseGroup);
    
   if (FinalAllocation != null)
     FinalAllocation.setBaseGroup(baseGroup);
    
   if (CourseStudy != null)
     CourseStudy.setBaseGroup(baseGroup);
    
   if (Faculty!= null)
     Faculty.setBaseGroup(baseGroup);
    
   if (StudyingMode!= null)
     StudyingMode.setBaseGroup(baseGroup);
    
   if (StudyLevel!= null)
     StudyLevel.setBaseGroup(baseGroup);
    
   if (SubCourseStudy!= null)
     SubCourseStudy.setBaseGroup(baseGroup);
    
   if (Term!= null)
     Term.setBaseGroup(baseGroup);
    
   if (StudentEntranceTerm!= null)
     StudentEntranceTerm.setBaseGroup(baseGroup);

   return super.setBaseGroup(baseGroup);
 }
  
 /**
  * The term code is an int, so there is no null value to pass on. A value such as 3 goes to Gender
  * first and StudentEntranceTerm last, then to the schedule.
  */
 @Override
 public BaseEntity setBaseTermCode(int baseTermCode) {

   if (Gender != null)
     Gender.setBaseTermCode(baseTermCode);
    
   if (FinalAllocation != null)
     FinalAllocation.setBaseTermCode(baseTermCode);
    
   if (CourseStudy != null)
     CourseStudy.setBaseTermCode(baseTermCode);
    
   if (Faculty!= null)
     Faculty.setBaseTermCode(baseTermCode);
    
   if (StudyingMode!= null)
     StudyingMode.setBaseTermCode(baseTermCode);
    
   if (StudyLevel!= null)
     StudyLevel.setBaseTermCode(baseTermCode);
    
   if (SubCourseStudy!= null)
     SubCourseStudy.setBaseTermCode(baseTermCode);
    
   if (Term!= null)
     Term.setBaseTermCode(baseTermCode);
    
   if (StudentEntranceTerm!= null)
     StudentEntranceTerm.setBaseTermCode(baseTermCode);

   // Returns the superclass result, keeping the declared BaseEntity type rather than TermSchedule.
   return super.setBaseTermCode(baseTermCode);
 }
}
