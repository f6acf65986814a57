/*
 * Holds a student's tuition figures for one term: fixed and variable tuition amounts, discounts,
 * additional payments, debts and totals, plus the student and the list of payment transactions.
 * The class only stores and returns these numbers; it computes no total from the parts. Each
 * base-field setter passes the value to the student and to every transaction when present, then
 * stores it on this object through BaseEntity.
 */
package academic.records;

import java.util.List;

public class TermPayment extends BaseEntity {
    /**
     * Amounts are boxed Float, so any of them may be null; unboxing a null getter result into a
     * float throws NullPointerException.
     */
    private Float AdditionalPaymentAmount;
    private Float DiscountAmount;
    private List<PaymentTransaction> EducationPayments;
    private Float FixTuitionAdditionalPayment;
    private Float FixTuitionAmount;
    private Float FixTuitionDiscount;
    private StudentRecord Student;
    /**
     * This int TermCode is separate from the base term code; setBaseTermCode below does not write
     * it, so the two can differ.
     */
    private int TermCode;
    private Float TermDebitAmount;
    private Float TotalAdditionalPayment;
    /**
     * The totals are stored as delivered; nothing here checks them against the per-part figures.
     */
    private Float TotalAmount;
    private Float TotalDebitUntilTermAmount;
    private Float TotalDiscount; //جمع کل تخفیف پرداختی
    private Float TotalTermPayment;
    private Float VariableTuitionAdditionalPayment;
    private Float VariableTuitionAmount;
    private Float VariableTuitionDiscount;

    public Float getAdditionalPaymentAmount() {
        return AdditionalPaymentAmount;
    }

    public Float getDiscountAmount() {
        return DiscountAmount;
    }

    public List<PaymentTransaction> getEducationPayments() {
        return EducationPayments;
    }

    public Float getFixTuitionAdditionalPayment() {
        return FixTuitionAdditionalPayment;
    }

    public Float getFixTuitionAmount() {
        return FixTuitionAmount;
    }

    public Float getFixTuitionDiscount() {
        return FixTuitionDiscount;
    }

    public StudentRecord getStudent() {
        return Student;
    }

    public int getTermCode() {
        return TermCode;
    }

    public Float getTermDebitAmount() {
        return TermDebitAmount;
    }

    public Float getTotalAdditionalPayment() {
        return TotalAdditionalPayment;
    }

    public Float getTotalAmount() {
        return TotalAmount;
    }

    public Float getTotalDebitUntilTermAmount() {
        return TotalDebitUntilTermAmount;
    }

    public Float getTotalDiscount() {
        return TotalDiscount;
    }

    public Float getTotalTermPayment() {
        return TotalTermPayment;
    }

    public Float getVariableTuitionAdditionalPayment() {
        return VariableTuitionAdditionalPayment;
    }

    public Float getVariableTuitionAmount() {
        return VariableTuitionAmount;
    }

    public Float getVariableTuitionDiscount() {
        return VariableTuitionDiscount;
    }

    /**
     * The student is set first, then each transaction by index, then this object; a null
     * transaction element would throw NullPointerException.
     */
    @Override
    public BaseEntity setBaseCollegeId(String baseCollegeId) {
        if (Student != null)
            Student.setBaseCollegeId(baseCollegeId);
        if (EducationPayments != null)
            for (int i = 0; i < EducationPayments.size(); i++)
                EducationPayments.get(i).setBaseCollegeId(baseCollegeId);
        return super.setBaseCollegeId(baseCollegeId);
    }

    @Override
    public BaseEntity setBaseCourseId(String baseCourseId) {
        if (Student != null)
            Student.setBaseCourseId(baseCourseId);
        if (EducationPayments != null)
            for (int i = 0; i < EducationPayments.size(); i++)
                EducationPayments.get(i).setBaseCourseId(baseCourseId);
        return super.setBaseCourseId(baseCourseId);
    }

    @Override
    public BaseEntity setBaseGroup(String baseGroup) {
        if (Student != null)
            Student.setBaseGroup(baseGroup);
        if (EducationPayments != null)
            for (int i = 0; i < EducationPayments.size(); i++)
                EducationPayments.get(i).setBaseGroup(baseGroup);
        return super.setBaseGroup(baseGroup);
    }

    /**
     * The new term code reaches the student and the transactions, but not this class's own
     * TermCode field.
     */
    @Override
    public BaseEntity setBaseTermCode(int baseTermCode) {
        if (Student != null)
            Student.setBaseTermCode(baseTermCode);
        if (EducationPayments != null)
            for (int i = 0; i < EducationPayments.size(); i++)
                EducationPayments.get(i).setBaseTermCode(baseTermCode);
        return super.setBaseTermCode(baseTermCode);
    }

}
