/*
 * Checks each Retrofit reply wrapped in OPSResponse and converts server record objects into the
 * app's model objects. Callers run handleResponse first on a reply. It shows dialogs or opens
 * screens for statuses other than OK and returns a ValidationResult that says whether to read the
 * data, show the passed message or stop. The mappers keep no state and nest: the evaluation form
 * builds categories, categories build questions, and questions build answer choices, while the
 * course mappers reuse toCourseEntity, toTimeEntity and the professor mappers. Most text fields
 * pass through StringFormatUtils.normalizePersianChars before they are stored.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.model.CourseAction;
import app.model.ErrorType;
import app.model.ResponseStatus;
import app.model.ValidationResult;

import app.util.datetime.DateFormatter;
import academic.records.BankInfo;
import academic.records.CourseRecord;
import academic.records.CourseResponse;
import academic.records.PaymentTransaction;
import academic.records.QuestionCategoryLink;
import academic.records.EvaluationFormDto;
import academic.records.EvaluationListDto;
import academic.records.ExamSchedule;
import academic.records.TermPayment;
import academic.records.Message;
import academic.records.PaymentDetail;
import academic.records.ProfessorInfo;
import academic.records.Question;
import academic.records.TermLessonSchedule;
import academic.records.LessonGradingInfo;
import academic.records.StudentRecord;
import academic.records.StudentTerm;
import academic.records.TermSummary;
import academic.records.StudentSurvey;
import academic.records.AnswerTypeChoice;

import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.R;
import net.prinezo.student.activity.BaseActivity;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.activity.PurchaseActivity;
import net.prinezo.student.activity.SplashActivity;
import net.prinezo.student.model.Announcement;
import net.prinezo.student.model.AnswerChoiceEntity;
import net.prinezo.student.model.Attendance;
import net.prinezo.student.model.BankInfoEntity;
import net.prinezo.student.model.CourseEntity;
import net.prinezo.student.model.CourseItem;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.model.Course;
import net.prinezo.student.model.Debt;
import net.prinezo.student.model.EducationDetailEntity;
import net.prinezo.student.model.Evaluation;
import net.prinezo.student.model.EvaluationCategory;
import net.prinezo.student.model.EvaluationForm;
import net.prinezo.student.model.EvaluationQuestion;
import net.prinezo.student.model.Grade;
import net.prinezo.student.model.PaymentEntity;
import net.prinezo.student.model.ProfessorEntity;
import net.prinezo.student.model.TermLessonSessionEntity;
import net.prinezo.student.model.TermRankEntity;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.model.Term;

import net.prinezo.student.view.dialog.MessageDialog;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Static helpers that vet OPSResponse envelopes and turn academic.records objects into the app's local
 * entities. Each mapper builds a fresh entity per call.
 */
public class ApiEntityMapper {
    /**
     * Receives text ready to show the user; handleResponse calls it only for a FAILED status and
     * then returns SHOW_MESSAGE.
     */
    public interface MessageCallback {
        void onMessage(String message);
    }

    /**
     * Checks run in a fixed order: a null response or body gives an error dialog and INVALID;
     * PURCHASE_NEEDED opens the purchase screen and gives INVALID; OK gives VALID only when data
     * is present; FAILED with a callback passes a message and gives SHOW_MESSAGE (or VALID in the
     * markup case below), and without a callback gives INVALID; every other status shows a dialog
     * and gives INVALID.
     */
    public static ValidationResult handleResponse(final Context context, Response response, MessageCallback messageCallback) {
        if (response == null) {
            DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
            return ValidationResult.INVALID;
        }

        if (response.body() == null) {
            DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
            return ValidationResult.INVALID;
        }

        // The cast needs the body to be an OPSResponse; any other body type throws
        // ClassCastException here.
        OPSResponse opsResponse = (OPSResponse) response.body();

        // The purchase check runs before the OK check, so a reply with this status is never
        // treated as a success.
        if (ResponseStatus.get(opsResponse.getStatus()) == ResponseStatus.PURCHASE_NEEDED) {
            // Skipping the launch while the purchase screen is visible stops several failing
            // requests from stacking copies of it.
            if (!PurchaseActivity.isVisible()) {
                Intent intent = new Intent(context, PurchaseActivity.class);
                intent.putExtra(PurchaseActivity.PURCHASE_FORCED_EXTRA, true);
                context.startActivity(intent);
            }
            return ValidationResult.INVALID;
        }

        if (ResponseStatus.get(opsResponse.getStatus()) == ResponseStatus.OK) {
            if (opsResponse.getData() == null) {
                DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
                return ValidationResult.INVALID;
            } else {
                return ValidationResult.VALID;
            }
        } else if (ResponseStatus.get(opsResponse.getStatus()) == ResponseStatus.FAILED) {
            if (messageCallback != null) {
                // A message containing markup is an error page from the college service
                Pattern pattern = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL);
                // With DOTALL the match spans line breaks, so any "<...>" anywhere counts. For
                // example "Error <b>x</b>" matches, while "Amount < 5" does not, because it has no
                // closing ">".
                if (pattern.matcher(opsResponse.getMessage()).matches()) {
                    // For an activity that reports it finishes on exit, a markup failure returns
                    // VALID without any message or dialog.
                    if (context instanceof BaseActivity && ((BaseActivity) context).shouldFinishOnExit()) {
                        return ValidationResult.VALID;
                    }
                    // This dialog cannot be cancelled and has no button, so the delayed task below
                    // is the only way out; its 5000 ms delay matches the countdown duration set
                    // here.
                    if (opsResponse.getMessage().contains("'Access is denied.'")) {
                        final MessageDialog dialog = new MessageDialog(context);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setButtonVisibility(View.GONE);
                        dialog.setMessage(context.getString(R.string.college_service_access_denied));
                        dialog.showCountdown();
                        dialog.setCountdownDuration(5000);
                        dialog.show();
                        // new Handler() binds to the calling thread's Looper, so this path needs a
                        // thread that has one, normally the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (context instanceof DashboardActivity) {
                                    ((DashboardActivity) context).finish();
                                }
                                dialog.dismiss();
                                Intent intent = new Intent(context, SplashActivity.class);
                                context.startActivity(intent);
                            }
                        }, 5000);
                        // The callback gets the access-denied text at once, before the delayed
                        // switch to the splash screen.
                        messageCallback.onMessage(context.getString(R.string.college_service_access_denied));
                    } else {
                        messageCallback.onMessage(context.getString(R.string.college_service_unavailable));
                    }
                } else {
                    // Plain-text failures are normalized and stripped of every double quote, so
                    // "\"Invalid code\"" reaches the callback as Invalid code.
                    messageCallback.onMessage(StringFormatUtils.normalizePersianChars(opsResponse.getMessage()).replaceAll("\"", ""));
                }
                return ValidationResult.SHOW_MESSAGE;
            }
            return ValidationResult.INVALID;
        } else {
            // The dialog starts cancellable with its button shown; some cases below lock it. A
            // status with no case here still shows this dialog, with no message set.
            MessageDialog dialog = new MessageDialog(context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setButtonVisibility(View.VISIBLE);
            switch (ResponseStatus.get(opsResponse.getStatus())) {
                // An expired session locks the dialog and leaves sign-out as the only action.
                case SESSION_IS_INACTIVE:
                    dialog.setMessage(context.getString(R.string.your_session_has_expired));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setButtonVisibility(View.GONE);
                    dialog.enableSignOut();
                    break;
                case NO_POLICY:
                    dialog.setMessage(context.getString(R.string.no_policy));
                    break;
                case COLLEGE_CONNECTION_REFUSED:
                    dialog.setMessage(context.getString(R.string.college_connection_refused));
                    break;
                case COLLEGE_SERVICE_UNAVAILABLE:
                    dialog.setMessage(context.getString(R.string.college_service_unavailable));
                    break;
                case CAN_NOT_CONVERT_COLLEGE_BODY:
                    dialog.setMessage(context.getString(R.string.null_response));
                    break;
                // The dialog cannot be cancelled, its button is hidden, and neither sign-out nor
                // update is enabled.
                case APPLICATION_IS_INACTIVE:
                    dialog.setMessage(context.getString(R.string.application_is_inactive));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setButtonVisibility(View.GONE);
                    break;
                case USER_IS_INACTIVE:
                    dialog.setMessage(context.getString(R.string.user_is_inactive));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setButtonVisibility(View.GONE);
                    dialog.enableSignOut();
                    break;
                // The version dialog stays cancellable and adds an update action.
                case APPLICATION_VERSION_IS_INACTIVE:
                    dialog.setMessage(context.getString(R.string.update_app));
                    dialog.enableUpdate();
                    break;
            }
            dialog.show();
        }

        // Only the dialog branch falls through to here, so every status other than OK, FAILED and
        // PURCHASE_NEEDED ends as INVALID.
        return ValidationResult.INVALID;
    }

    /**
     * Flattens the form into one link per question, in category order and then question order.
     * Categories with no questions add nothing. For example, categories holding 3 and 2 questions
     * give 5 links, each pairing the question id with the answer value currently set on it.
     */
    public static List<QuestionCategoryLink> toEvaluationAnswers(EvaluationForm evaluationForm) {
        List<QuestionCategoryLink> evaluationAnswers = new ArrayList<>();
        for (int i = 0; i < evaluationForm.getEvaluationCategoryEntities().size(); i++) {
            EvaluationCategory evaluationCategory = evaluationForm.getEvaluationCategoryEntities().get(i);
            for (int j = 0; j < evaluationCategory.getEvaluationQuestionEntities().size(); j++) {
                EvaluationQuestion evaluationQuestion = evaluationCategory.getEvaluationQuestionEntities().get(j);
                evaluationAnswers.add(new QuestionCategoryLink(evaluationQuestion.getId(), evaluationQuestion.getAnswerValue()));
            }
        }
        return evaluationAnswers;
    }

    /**
     * Strings are normalized; the bank id and transaction cost are copied unchanged.
     */
    public static BankInfoEntity toBankInfoEntity(BankInfo a) {
        BankInfoEntity bankInfoEntity = new BankInfoEntity();
        bankInfoEntity.setAuthority(StringFormatUtils.normalizePersianChars(a.getAuthority()));
        bankInfoEntity.setBankId(a.getBankId());
        bankInfoEntity.setBankName(StringFormatUtils.normalizePersianChars(a.getBankName()));
        bankInfoEntity.setColor(StringFormatUtils.normalizePersianChars(a.getColor()));
        bankInfoEntity.setMobilePaymentId(StringFormatUtils.normalizePersianChars(a.getMobilePaymentId()));
        bankInfoEntity.setTransactionCost(a.getTransactionCost());
        return bankInfoEntity;
    }

    /**
     * Each part of the record is optional: without a lesson, the code, name, units and
     * prerequisites stay unset, and a missing lesson type, group or gender leaves only that field
     * unset.
     */
    public static CourseEntity toCourseEntity(CourseRecord c) {
        CourseEntity courseEntity = new CourseEntity();
        if (c.getLesson() != null) {
            courseEntity.setCourseId(StringFormatUtils.normalizePersianChars(c.getLesson().getLessonCode()));
            courseEntity.setCourseName(StringFormatUtils.normalizePersianChars(c.getLesson().getLessonName()));
            if (c.getLesson().getLessonType() != null)
                courseEntity.setCourseType(StringFormatUtils.normalizePersianChars(c.getLesson().getLessonType().getTitle()));
            courseEntity.setPracticalUnit(c.getLesson().getPracticalUnit());
            courseEntity.setTheoreticalUnit(c.getLesson().getTheoreticalUnit());
            courseEntity.setCoursePreRequisite(StringFormatUtils.normalizePersianChars(c.getLesson().getPredecessorLessonCodes()));
        }
        if (c.getLessonGroup() != null)
            courseEntity.setCourseGroup(StringFormatUtils.normalizePersianChars(c.getLessonGroup()));
        if (c.getGender() != null)
            courseEntity.setSex(StringFormatUtils.normalizePersianChars(c.getGender().getTitle()));
        return courseEntity;
    }

    /**
     * Term ranks are mapped in server order, and the list is empty when the student has no terms.
     * getPerson() and getStudentSummary() are read without checks, so both must be non-null;
     * mobile is the only person field guarded against null.
     */
    public static EducationDetailEntity toStudentEntity(StudentRecord s) {
        EducationDetailEntity educationDetailEntity = new EducationDetailEntity();
        ArrayList<TermRankEntity> termRankEntities = new ArrayList<>();
        if (s.getStudentTerms() != null)
            for (int i = 0; i < s.getStudentTerms().size(); i++)
                termRankEntities.add(toTermRankEntity(s.getStudentTerms().get(i)));
        educationDetailEntity.setTermRankEntities(termRankEntities);
        educationDetailEntity.setAddress(StringFormatUtils.normalizePersianChars(s.getPerson().getAddress()));
        educationDetailEntity.setEmailAddress(StringFormatUtils.normalizePersianChars(s.getPerson().getEmail()));
        educationDetailEntity.setFatherName(StringFormatUtils.normalizePersianChars(s.getPerson().getFatherName()));
        educationDetailEntity.setNationalCode(StringFormatUtils.normalizePersianChars(s.getPerson().getNationalCode()));
        if (s.getPerson().getMobile() != null)
            educationDetailEntity.setPhoneNumber(StringFormatUtils.normalizePersianChars(s.getPerson().getMobile()));
        educationDetailEntity.setFailedUnit(s.getStudentSummary().getTotalFailedUnitCounts());
        educationDetailEntity.setPassedUnit(s.getStudentSummary().getTotalPassedUnitCounts());
        educationDetailEntity.setRemainedUnits(s.getStudentSummary().getTotalRemainedUnitCounts());
        educationDetailEntity.setRankField(s.getStudentSummary().getRank());
        return educationDetailEntity;
    }

    /**
     * The professor list is iterated without a null check, so it must be non-null. Date and time
     * are joined with a hyphen into one string for DateFormatter.parseDateTime; a null part
     * becomes the text "null" through string concatenation.
     */
    public static Announcement toExamEntity(ExamSchedule e) {
        Announcement exam = new Announcement();
        exam.setCourseId(StringFormatUtils.normalizePersianChars(e.getLessonCode()));
        exam.setCourseName(StringFormatUtils.normalizePersianChars(e.getLessonName()));
        exam.setCourseGroup(StringFormatUtils.normalizePersianChars(e.getLessonGroup()));
        ArrayList<ProfessorEntity> professorEntities = new ArrayList<>();
        for (int i = 0; i < e.getProfessorInfos().size(); i++)
            professorEntities.add(toProfessorEntity(e.getProfessorInfos().get(i)));
        exam.setProfessorEntities(professorEntities);
        exam.setClassName(StringFormatUtils.normalizePersianChars(e.getRoomTitle()));
        exam.setSeatNumber(e.getSeatNumber());
        exam.setExamDate(DateFormatter.parseDateTime(e.getExamDate() + "-" + e.getExamTime()));
        return exam;
    }

    /**
     * The server's priority becomes the choice's order.
     */
    public static AnswerChoiceEntity toAnswerChoiceEntity(AnswerTypeChoice a) {
        AnswerChoiceEntity availableAnswer = new AnswerChoiceEntity();
        availableAnswer.setId(StringFormatUtils.normalizePersianChars(a.getAnswerTypeChoiceId()));
        availableAnswer.setTitle(StringFormatUtils.normalizePersianChars(a.getTitle()));
        availableAnswer.setOrder(a.getPriority());
        return availableAnswer;
    }

    /**
     * Builds a category from qu's id and title, then collects every question in the whole list
     * that has the same category id, keeping list order. For example, with [A1 (cat A), B1 (cat
     * B), A2 (cat A)] and qu = A1, the category gets A1 and A2. Each question's category id must
     * be non-null, because equals is called on it.
     */
    public static EvaluationCategory toEvaluationCategoryEntity(Question qu, List<Question> formQuestionCategories) {
        EvaluationCategory category = new EvaluationCategory();
        category.setId(StringFormatUtils.normalizePersianChars(qu.getQuestionCategoryId()));
        category.setTitle(StringFormatUtils.normalizePersianChars(qu.getQuestionCategoryTitle()));
        ArrayList<EvaluationQuestion> questions = new ArrayList<>();
        for (int i = 0; i < formQuestionCategories.size(); i++)
            if (formQuestionCategories.get(i).getQuestionCategoryId().equals(qu.getQuestionCategoryId()))
                questions.add(toEvaluationQuestionEntity(formQuestionCategories.get(i)));
        category.setEvaluationQuestionEntities(questions);
        return category;
    }

    /**
     * The constructor is positional, so the order of these arguments must match Evaluation's
     * parameter order.
     */
    public static Evaluation toEvaluationListItemEntity(EvaluationListDto evaluationListDto) {
        return new Evaluation(
                StringFormatUtils.normalizePersianChars(evaluationListDto.getEvaluationFormId()),
                StringFormatUtils.normalizePersianChars(evaluationListDto.getLessonName()),
                StringFormatUtils.normalizePersianChars(evaluationListDto.getLessonCode()),
                StringFormatUtils.normalizePersianChars(evaluationListDto.getProfessorCode()),
                StringFormatUtils.normalizePersianChars(evaluationListDto.getProfessorFullName()),
                StringFormatUtils.normalizePersianChars(evaluationListDto.getStudentProfessorLessonId()),
                evaluationListDto.isComplete());
    }

    /**
     * The form id comes from studentProfessorLessonId. Categories appear in order of first
     * appearance: a list whose categories run A, B, A, C yields A, B, C, and each holds all of its
     * questions. A null list yields a form with no categories.
     */
    public static EvaluationForm toEvaluationFormEntity(EvaluationFormDto evaluationFormDto) {
        EvaluationForm evaluationForm = new EvaluationForm();
        evaluationForm.setId(StringFormatUtils.normalizePersianChars(evaluationFormDto.getStudentProfessorLessonId()));
        ArrayList<EvaluationCategory> categories = new ArrayList<>();
        if (evaluationFormDto.getFormQuestionCategories() != null) {
            // Each category is built once, from its first question
            Set<String> questionCategoriesId = new HashSet<>();
            for (int i = 0; i < evaluationFormDto.getFormQuestionCategories().size(); i++) {
                if (!questionCategoriesId.contains(evaluationFormDto.getFormQuestionCategories().get(i).getQuestionCategoryId())) {
                    questionCategoriesId.add(evaluationFormDto.getFormQuestionCategories().get(i).getQuestionCategoryId());
                    categories.add(toEvaluationCategoryEntity(evaluationFormDto.getFormQuestionCategories().get(i), evaluationFormDto.getFormQuestionCategories()));
                }
            }
        }
        evaluationForm.setEvaluationCategoryEntities(categories);
        return evaluationForm;
    }

    /**
     * The id is questionInQuestionCategoryId, which toEvaluationAnswers later pairs with the
     * answer value. Choices keep server order, and a null choice list yields an empty one.
     */
    public static EvaluationQuestion toEvaluationQuestionEntity(Question qu) {
        EvaluationQuestion question = new EvaluationQuestion();
        question.setId(StringFormatUtils.normalizePersianChars(qu.getQuestionInQuestionCategoryId()));
        question.setTitle(StringFormatUtils.normalizePersianChars(qu.getQuestionTitle()));
        ArrayList<AnswerChoiceEntity> availableAnswers = new ArrayList<>();
        if (qu.getAnswerTypeChoices() != null)
            for (int i = 0; i < qu.getAnswerTypeChoices().size(); i++)
                availableAnswers.add(toAnswerChoiceEntity(qu.getAnswerTypeChoices().get(i)));
        question.setEvaluationAvailableAnswerEntities(availableAnswers);
        return question;
    }

    /**
     * The (int) cast drops any fractional part, while toFinancialSummaryEntity rounds the sum of
     * the raw amounts.
     */
    public static Debt toFinancialDetailEntity(PaymentTransaction d) {
        Debt detail = new Debt();
        detail.setAmount((int) d.getAmount());
        detail.setDate(DateFormatter.parseDate(d.getPayDate()));
        detail.setDescription(StringFormatUtils.normalizePersianChars(d.getDescription()));
        detail.setPaymentType(StringFormatUtils.normalizePersianChars(d.getPaymentTypeTitle()));
        return detail;
    }

    /**
     * Both tuition amounts are rounded through floatValue(). The payment sum adds the raw amounts
     * in a float and rounds once at the end. For example, payments of 100.4 and 200.4 give a sum
     * of 301, while the detail entries hold 100 and 200.
     */
    public static Term toFinancialSummaryEntity(TermPayment f) {
        Term financialSummary = new Term();
        financialSummary.setTermCode(f.getTermCode());
        financialSummary.setFixTuitionAmount(Math.round(f.getFixTuitionAmount().floatValue()));
        financialSummary.setVariableTuitionAmount(Math.round(f.getVariableTuitionAmount().floatValue()));
        ArrayList<Debt> details = new ArrayList<>();
        float paymentSum = 0;
        // getEducationPayments() is iterated without a null check, so it must be non-null.
        for (int i = 0; i < f.getEducationPayments().size(); i++) {
            details.add(toFinancialDetailEntity(f.getEducationPayments().get(i)));
            paymentSum += f.getEducationPayments().get(i).getAmount();
        }
        financialSummary.setPaymentSum(Math.round(paymentSum));
        financialSummary.setFinancialDetailEntities(details);
        return financialSummary;
    }

    /**
     * Copies the id unchanged, normalizes the texts and parses the creation date.
     */
    public static Grade toMessageEntity(Message m) {
        Grade message = new Grade();
        message.setId(m.getId());
        message.setSubject(StringFormatUtils.normalizePersianChars(m.getSubject()));
        message.setBody(StringFormatUtils.normalizePersianChars(m.getBody()));
        message.setOwnerIcon(StringFormatUtils.normalizePersianChars(m.getOwnerIcon()));
        message.setDate(DateFormatter.parseDate(m.getCreateDate()));
        return message;
    }

    /**
     * The amount and the editable flag are copied unchanged; a null bank list becomes an empty
     * one.
     */
    public static PaymentEntity toPaymentEntity(PaymentDetail p) {
        PaymentEntity payment = new PaymentEntity();
        payment.setAmount(p.getAmount());
        ArrayList<BankInfoEntity> bankInfoEntities = new ArrayList<>();
        if (p.getBankInfos() != null)
            for (int i = 0; i < p.getBankInfos().size(); i++)
                bankInfoEntities.add(toBankInfoEntity(p.getBankInfos().get(i)));
        payment.setBankInfoEntities(bankInfoEntities);
        payment.setEditableAmount(p.isEditableAmount());
        return payment;
    }

    /**
     * The course comes from toCourseEntity and the times from toTimeEntity (empty when there are
     * no schedules). Variable tuition is set to -1 instead of read from the record. The exam date
     * is built like the one in toExamEntity. lastModified is stamped with the current time in
     * milliseconds, so two calls give different values.
     */
    public static Attendance toCourseOfferingEntity(CourseRecord c) {
        Attendance courseCourseOffering = new Attendance();
        courseCourseOffering.setCapacity(c.getMaxCapacity());
        courseCourseOffering.setRemaining(c.getStudentLessonCount());
        courseCourseOffering.setCourseEntity(toCourseEntity(c));
        ArrayList<TimeEntity> timeEntities = new ArrayList<>();
        if (c.getTermLessonSchedules() != null)
            for (int i = 0; i < c.getTermLessonSchedules().size(); i++)
                timeEntities.add(toTimeEntity(c.getTermLessonSchedules().get(i)));
        courseCourseOffering.setTimeEntities(timeEntities);
        courseCourseOffering.setVariableTuitionAmount(-1);
        courseCourseOffering.setExamDate(DateFormatter.parseDateTime(c.getExamDate() + "-" + c.getExamStartTime()));
        courseCourseOffering.setLastModified(GregorianCalendar.getInstance().getTimeInMillis());
        return courseCourseOffering;
    }

    /**
     * A null professor gives an empty entity. A null last name gives the first name followed by a
     * trailing space.
     */
    public static ProfessorEntity toProfessorEntity(ProfessorInfo p) {
        ProfessorEntity professorEntity = new ProfessorEntity();
        if (p != null) {
            professorEntity.setProfessorFullName(StringFormatUtils.normalizePersianChars(p.getFirstName() + " " + (p.getLastName() == null ? "" : p.getLastName())));
            professorEntity.setProfessorId(p.getProfessorCode());
        }
        return professorEntity;
    }

    /**
     * Both name parts are null-guarded, so missing names give a single space. The score percent is
     * copied even without professor info, but p itself must be non-null.
     */
    public static ProfessorEntity toScoredProfessorEntity(LessonGradingInfo p) {
        ProfessorEntity professorEntity = new ProfessorEntity();
        if (p.getProfessorInfo() != null) {
            professorEntity.setProfessorFullName(StringFormatUtils.normalizePersianChars((p.getProfessorInfo().getFirstName() == null ? "" : p.getProfessorInfo().getFirstName()) + " " + (p.getProfessorInfo().getLastName() == null ? "" : p.getProfessorInfo().getLastName())));
            professorEntity.setProfessorId(p.getProfessorInfo().getProfessorCode());
        }
        professorEntity.setScorePercent(p.getGradePercent());
        return professorEntity;
    }

    /**
     * Walks the nested session chain: the session id and date go into the session entity, the
     * course comes from the term lesson, and the professor and score come from the professor
     * lesson. Every link in the chain must be non-null.
     */
    public static CourseItem toTermLessonSessionDetail(StudentSurvey t) {
        CourseItem courseItem = new CourseItem();
        courseItem.setTermLessonSessionEntity(new TermLessonSessionEntity(
                t.getStudentTermLessonSessions().getStudentTermLessonSessionsId(),
                DateFormatter.parseDate(t.getStudentTermLessonSessions().getTermLessonSession().getSessionDate())
        ));
        courseItem.setCourseEntity(toCourseEntity(t.getStudentTermLessonSessions().getTermLessonSession().getTermLessonSchedule().getProfessorLesson().getTermLesson()));
        courseItem.setProfessorEntity(toScoredProfessorEntity(t.getStudentTermLessonSessions().getTermLessonSession().getTermLessonSchedule().getProfessorLesson()));
        return courseItem;
    }

    /**
     * The term and the term summary are read without checks, so both must be non-null.
     */
    public static TermRankEntity toTermRankEntity(StudentTerm studentTerm) {
        TermRankEntity termRank = new TermRankEntity();
        termRank.setTermCode(studentTerm.getTerm().getTermCode());
        termRank.setRankOfTerm(studentTerm.getStudentTermSummary().getTermRank());
        return termRank;
    }

    /**
     * Times are split on ':' and set only when there are at least two parts. "08:30" gives 8 and
     * 30, "08:30:00" gives 8 and 30 and ignores the seconds, and "0830" leaves the fields unset. A
     * part that is not a number throws NumberFormatException.
     */
    public static TimeEntity toTimeEntity(TermLessonSchedule s) {
        TimeEntity timeEntity = new TimeEntity();
        timeEntity.setDay(s.getDayCode());
        if (s.getStartTime() != null && s.getStartTime().split(":").length > 1) {
            String[] start = s.getStartTime().split(":");
            timeEntity.setStartHour(Integer.parseInt(start[0]));
            timeEntity.setStartMinute(Integer.parseInt(start[1]));
        }
        if (s.getEndTime() != null && s.getEndTime().split(":").length > 1) {
            String[] end = s.getEndTime().split(":");
            timeEntity.setEndHour(Integer.parseInt(end[0]));
            timeEntity.setEndMinute(Integer.parseInt(end[1]));
        }
        if (s.getClassRoomTitle() != null)
            timeEntity.setClassName(StringFormatUtils.normalizePersianChars(s.getClassRoomTitle()));
        if (s.getProfessorLesson() != null)
            timeEntity.setProfessorEntity(toScoredProfessorEntity(s.getProfessorLesson()));
        return timeEntity;
    }

    /**
     * Every course gets the same term code and action status. Multiplying by 1000L keeps the
     * arithmetic in long, so 3600 s becomes 3,600,000 ms with no int overflow for large deadlines.
     * getStudentLessonStatus() must be non-null.
     */
    public static CourseTakenList toTermCoursesEntity(List<CourseResponse> t, int term, CourseAction action) {
        CourseTakenList termCourses = new CourseTakenList();
        termCourses.setTermCode(term);
        ArrayList<CourseTaken> coursesTaken = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) {
            CourseResponse c = t.get(i);
            ArrayList<TimeEntity> timeEntities = new ArrayList<>();
            if (c.getTermLesson().getTermLessonSchedules() != null)
                for (int j = 0; j < c.getTermLesson().getTermLessonSchedules().size(); j++)
                    timeEntities.add(toTimeEntity(c.getTermLesson().getTermLessonSchedules().get(j)));
            CourseTaken courseTaken = new CourseTaken();
            if (c.getTermLesson() != null)
                courseTaken.setCourseEntity(toCourseEntity(c.getTermLesson()));
            courseTaken.setTimeEntities(timeEntities);
            courseTaken.setStatus(action);
            // Deadline is given in seconds
            courseTaken.setRemainedTime(c.getPaymentDeadLine() * 1000L);
            courseTaken.setDeleted(c.getStudentLessonStatus().isDeleted());
            coursesTaken.add(courseTaken);
        }
        termCourses.setCourseTakenEntities(coursesTaken);
        return termCourses;
    }

    /**
     * Keeps only lessons whose term code equals termSummary's term. With no term on either side the
     * lesson is skipped, and the average is still copied.
     */
    public static Course toFilteredTermCoursesEntity(TermSummary termSummary, List<CourseResponse> termLessons) {
        // The term code is set only when the summary has a term; otherwise it keeps Course's
        // default.
        Course termCourses = new Course();
        if (termSummary.getTerm() != null) {
            termCourses.setTermCode(termSummary.getTerm().getTermCode());
        }
        ArrayList<CourseTaken> coursesTaken = new ArrayList<>();
        if (termLessons != null) {
            for (int i = 0; i < termLessons.size(); i++) {
                CourseResponse c = termLessons.get(i);
                // Both terms must be present before the codes are compared; if either is missing,
                // the lesson is dropped.
                if (c.getTermLesson().getTerm() != null && termSummary.getTerm() != null)
                    if (c.getTermLesson().getTerm().getTermCode() == termSummary.getTerm().getTermCode()) {
                        ArrayList<TimeEntity> timeEntities = new ArrayList<>();
                        if (c.getTermLesson().getTermLessonSchedules() != null)
                            for (int j = 0; j < c.getTermLesson().getTermLessonSchedules().size(); j++)
                                timeEntities.add(toTimeEntity(c.getTermLesson().getTermLessonSchedules().get(j)));
                        CourseTaken scoreCourse = new CourseTaken();
                        if (c.getTermLesson() != null)
                            scoreCourse.setCourseEntity(toCourseEntity(c.getTermLesson()));
                        scoreCourse.setTimeEntities(timeEntities);
                        // A missing grade-register status falls back to score type 1;
                        // getLessonGradeStatus() has no such guard and must be non-null.
                        scoreCourse.setScoreType(c.getGradeRegisterStatus() == null ? 1 : c.getGradeRegisterStatus().getGradeRegisterStatusId());
                        scoreCourse.setScoreTypeTitle(c.getLessonGradeStatus().getTitle());
                        scoreCourse.setScoreSum(c.getGrade());
                        coursesTaken.add(scoreCourse);
                    }
            }
        }
        termCourses.setCourseTakenEntities(coursesTaken);
        termCourses.setAverage(termSummary.getTermAverage());
        return termCourses;
    }

    /**
     * Calling equals on the literal means a null message still shows the failure dialog without
     * throwing.
     */
    public static void showFailureIfNeeded(Context context, Throwable t) {
        // A closed socket means the request was cancelled, not that it failed
        if (!"Socket closed".equals(t.getMessage()))
            DialogUtil.showErrorDialog(context, ErrorType.ON_FAILURE);
    }
}
