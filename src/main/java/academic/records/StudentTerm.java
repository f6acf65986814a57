/*
 * Represents one student's enrollment in a term: the student, the term, a list of course
 * responses, a summary, a status and an id. Each of the four base-field setters passes the same
 * value to the student, the term, every course response, the summary and the status when present.
 * It then stores the value on itself through BaseEntity. Null links and a null list are skipped.
 */
package academic.records;

import java.util.List;

public class StudentTerm extends BaseEntity{
    private StudentRecord Student;
    /**
     * These are the course responses for this term; the setters stamp each one, so after a call
     * they carry the same base values as the term record.
     */
    private List<CourseResponse> StudentLessons;
    private String StudentTermId;
    /**
     * This field is named like its type, so StudentTermStatus in the setters below means the
     * field.
     */
    private StudentTermStatus StudentTermStatus;
    private TermSummary StudentTermSummary;


    private TermInfo Term;

    public StudentRecord getStudent() {
        return Student;
    }

    public List<CourseResponse> getStudentLessons() {
        return StudentLessons;
    }

    public String getStudentTermId() {
        return StudentTermId;
    }

    public StudentTermStatus getStudentTermStatus() {
        return StudentTermStatus;
    }

    public TermSummary getStudentTermSummary() {
        return StudentTermSummary;
    }

    public TermInfo getTerm() {
        return Term;
    }


    /**
     * The order is student, term, lessons, summary, status, then this object; the other three
     * setters keep the same order.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        if (Student != null)
            Student.setBaseCollegeId(baseCollegeId);
        if (Term != null)
            Term.setBaseCollegeId(baseCollegeId);
        // Each course response is visited by index: for a list of four, indices 0 to 3 are set. An
        // empty list sets none, and a null element would throw NullPointerException because only
        // the list is null-checked.
        if (StudentLessons != null)
            for (int i = 0; i < StudentLessons.size(); i++)
                StudentLessons.get(i).setBaseCollegeId(baseCollegeId);
        if (StudentTermSummary != null)
            StudentTermSummary.setBaseCollegeId(baseCollegeId);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (Student != null)
            Student.setBaseCourseId(baseCourseId);
        if (Term != null)
            Term.setBaseCourseId(baseCourseId);
        if (StudentLessons != null)
            for (int i = 0; i < StudentLessons.size(); i++)
                StudentLessons.get(i).setBaseCourseId(baseCourseId);
        if (StudentTermSummary != null)
            StudentTermSummary.setBaseCourseId(baseCourseId);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (Student != null)
            Student.setBaseGroup(baseGroup);
        if (Term != null)
            Term.setBaseGroup(baseGroup);
        if (StudentLessons != null)
            for (int i = 0; i < StudentLessons.size(); i++)
                StudentLessons.get(i).setBaseGroup(baseGroup);
        if (StudentTermSummary != null)
            StudentTermSummary.setBaseGroup(baseGroup);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (Student != null)
            Student.setBaseTermCode(baseTermCode);
        if (Term != null)
            Term.setBaseTermCode(baseTermCode);
        if (StudentLessons != null)
            for (int i = 0; i < StudentLessons.size(); i++)
                StudentLessons.get(i).setBaseTermCode(baseTermCode);
        if (StudentTermSummary != null)
            StudentTermSummary.setBaseTermCode(baseTermCode);
        if (StudentTermStatus != null)
            StudentTermStatus.setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

}
