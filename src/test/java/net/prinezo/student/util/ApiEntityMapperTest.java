/*
 * Robolectric tests for ApiEntityMapper. The first group builds college answers from a status, a
 * message and raw data JSON and passes them to handleResponse on a bare AppCompatActivity. It then
 * runs the main looper and checks the ValidationResult returned, any dialog shown, any activity
 * started and the texts handed to the callback. The second group parses college JSON with Gson
 * into record types and checks the entities and answer lists the mapper builds from them.
 * PurchaseActivity.visible is static, so it is reset around every test.
 */
package net.prinezo.student.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import academic.records.BaseEntity;
import academic.records.CourseResponse;
import academic.records.EvaluationFormDto;
import academic.records.PaymentDetail;
import academic.records.PersonalInfo;
import academic.records.QuestionCategoryLink;
import academic.records.TermSummary;
import app.model.AssignmentType;
import app.model.ValidationResult;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.R;
import net.prinezo.student.activity.PurchaseActivity;
import net.prinezo.student.activity.SplashActivity;
import net.prinezo.student.model.BankInfoEntity;
import net.prinezo.student.model.Course;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.EvaluationCategory;
import net.prinezo.student.model.EvaluationForm;
import net.prinezo.student.model.PaymentEntity;
import retrofit2.Response;

/** ApiEntityMapper: what each college answer status leads to, and the mappings the screens show. */
@RunWith(RobolectricTestRunner.class)
public class ApiEntityMapperTest {
    /**
     * One Gson instance is shared; it both builds the answer JSON and parses the record fixtures.
     */
    private static final Gson GSON = new Gson();

    private Activity activity;
    /**
     * Every text the mapper hands to the callback lands here in order, so a test can compare the
     * whole sequence.
     */
    private final List<String> messages = new ArrayList<>();
    private final ApiEntityMapper.MessageCallback callback = messages::add;

    @Before
    public void setUp() {
        // A fresh, fully set up activity each test gives the mapper a context for dialogs and
        // started activities.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The flag is static and survives between tests, so it is cleared before and after each
        // one.
        PurchaseActivity.visible = false;
    }

    @After
    public void tearDown() {
        PurchaseActivity.visible = false;
    }

    /**
     * Status and message go through toJson, so quotes and non-ASCII text are escaped, while
     * dataJson is inserted as-is: "null" gives JSON null data and "true" a boolean.
     * Response.success makes every answer a successful HTTP response, so only the body's status
     * decides the outcome.
     */
    private static Response<OPSResponse<Object>> answer(String status, String message, String dataJson) {
        String json = "{\"status\":" + GSON.toJson(status) + ",\"message\":" + GSON.toJson(message)
                + ",\"data\":" + dataJson + "}";
        OPSResponse<Object> body = GSON.fromJson(json, new TypeToken<OPSResponse<Object>>() {}.getType());
        return Response.success(body);
    }

    /**
     * The mapper may post dialogs and activity starts to the main looper, so it is idled before
     * the test looks at them.
     */
    private ValidationResult handle(Response<?> response, ApiEntityMapper.MessageCallback cb) {
        ValidationResult result = ApiEntityMapper.handleResponse(activity, response, cb);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * This is a breadth-first walk of the dialog's view tree; it matches only a TextView that is
     * shown and whose text is exactly equal, and returns false once the tree is exhausted.
     */
    private static boolean shows(Dialog dialog, String text) {
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
                return true;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    views.add(((ViewGroup) v).getChildAt(i));
        }
        return false;
    }

    /**
     * Fails the test unless the latest dialog exists and is still showing.
     */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void validOnlyWithDataElseNullResponseDialog() {
        // An OK status with data is VALID and opens no dialog.
        assertEquals(ValidationResult.VALID, handle(answer("OK", "", "true"), callback));
        assertNull(ShadowDialog.getLatestDialog());

        // OK without data is INVALID and shows the null response dialog.
        assertEquals(ValidationResult.INVALID, handle(answer("OK", "", "null"), callback));
        assertTrue(shows(shownDialog(), activity.getString(R.string.null_response)));
        // Resetting clears the latest dialog, so the next check must find a newly shown one.
        ShadowDialog.reset();

        // A missing response altogether gets the same dialog.
        assertEquals(ValidationResult.INVALID, handle(null, callback));
        assertTrue(shows(shownDialog(), activity.getString(R.string.null_response)));
        // None of these cases reaches the callback.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void purchaseNeededOpensForcedPurchaseOnce() {
        assertEquals(ValidationResult.INVALID, handle(answer("PURCHASE_NEEDED", "", "true"), callback));
        // The first PURCHASE_NEEDED starts PurchaseActivity with the forced extra set.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(PurchaseActivity.PURCHASE_FORCED_EXTRA, false));

        // while the purchase screen is up, further answers do not stack another one
        PurchaseActivity.visible = true;
        assertEquals(ValidationResult.INVALID, handle(answer("PURCHASE_NEEDED", "", "true"), callback));
        // getNextStartedActivity consumes each started intent, so null here means no second start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(messages.isEmpty());
    }

    @Test
    public void inactiveSessionOrUserShowsABlockingDialog() {
        // An inactive session gets a dialog that cannot be cancelled and whose button is gone.
        assertEquals(ValidationResult.INVALID, handle(answer("SESSION_IS_INACTIVE", "", "null"), callback));
        Dialog dialog = shownDialog();
        assertTrue(shows(dialog, activity.getString(R.string.your_session_has_expired)));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.button).getVisibility());
        // Dismissing the first dialog means the next shownDialog fails unless a new one opens.
        dialog.dismiss();

        assertEquals(ValidationResult.INVALID, handle(answer("USER_IS_INACTIVE", "", "null"), callback));
        dialog = shownDialog();
        assertTrue(shows(dialog, activity.getString(R.string.user_is_inactive)));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.button).getVisibility());
        assertTrue(messages.isEmpty());
    }

    @Test
    public void failureTextsGoToTheCallback() {
        // plain text: Arabic letters made Persian, quotes removed
        assertEquals(ValidationResult.SHOW_MESSAGE, handle(answer("FAILED", "درس \"تكراري\" است", "null"), callback));
        // an error page from the college service
        assertEquals(ValidationResult.SHOW_MESSAGE, handle(answer("FAILED", "<html><body>Error</body></html>", "null"), callback));
        // The plain text reaches the callback cleaned, and the HTML page is replaced by the
        // service-unavailable string.
        assertEquals(Arrays.asList("درس تکراری است", activity.getString(R.string.college_service_unavailable)), messages);
        // Failure texts go only to the callback; no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        // no callback: nothing to tell
        assertEquals(ValidationResult.INVALID, handle(answer("FAILED", "x", "null"), null));
    }

    @Test
    public void accessDeniedRestartsFromSplashAfterFiveSeconds() {
        // An HTML page holding "Access is denied." is handled differently from other error pages.
        String page = "<html><body>'Access is denied.'</body></html>";
        assertEquals(ValidationResult.SHOW_MESSAGE, handle(answer("FAILED", page, "null"), callback));
        // The access-denied text goes to the callback and a dialog that cannot be cancelled also
        // opens.
        assertEquals(Arrays.asList(activity.getString(R.string.college_service_access_denied)), messages);
        Dialog dialog = shownDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // Nothing is started straight away.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing the main looper by 5 s runs the delayed restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The restart also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void termGradesKeepOnlyThatTermsLessons() {
        // The term is 4011 with an average; of the three lessons two belong to 4011 and one to
        // 4012.
        TermSummary term = GSON.fromJson("{\"Term\":{\"TermCode\":4011},\"TermAverage\":17.25}", TermSummary.class);
        List<CourseResponse> lessons = GSON.fromJson("["
                + "{\"Grade\":18.5,\"LessonGradeStatus\":{\"Title\":\"قطعي\"},\"GradeRegisterStatus\":{\"GradeRegisterStatusId\":3},"
                + " \"TermLesson\":{\"Term\":{\"TermCode\":4011},\"LessonGroup\":\"1\",\"Lesson\":{\"LessonCode\":\"101\",\"LessonName\":\"رياضي\"}}},"
                + "{\"Grade\":12,\"LessonGradeStatus\":{\"Title\":\"موقت\"},"
                + " \"TermLesson\":{\"Term\":{\"TermCode\":4011},\"LessonGroup\":\"2\",\"Lesson\":{\"LessonCode\":\"102\",\"LessonName\":\"فيزيك\"}}},"
                + "{\"Grade\":20,\"LessonGradeStatus\":{\"Title\":\"قطعي\"},"
                + " \"TermLesson\":{\"Term\":{\"TermCode\":4012},\"Lesson\":{\"LessonCode\":\"103\",\"LessonName\":\"شيمي\"}}}]",
                new TypeToken<List<CourseResponse>>() {}.getType());

        Course course = ApiEntityMapper.toFilteredTermCoursesEntity(term, lessons);

        assertEquals(4011, course.getTermCode());
        assertEquals(17.25f, course.getAverage(), 0f);
        // The 4012 lesson is dropped, leaving two.
        assertEquals(2, course.getCourseTakenEntities().size());
        CourseTaken first = course.getCourseTakenEntities().get(0);
        // The lesson name comes back with its Arabic letters made Persian.
        assertEquals("ریاضی", first.getCourseEntity().getCourseName());
        assertEquals(18.5f, first.getScoreSum(), 0f);
        // Register status 3 maps to PROFESSOR_FINALLY, while the status title is kept exactly as
        // received, Arabic letters included.
        assertEquals(AssignmentType.PROFESSOR_FINALLY, first.getScoreType());
        assertEquals("قطعي", first.getScoreTypeTitle());
        // no register status: not assigned yet
        assertEquals(AssignmentType.NOT_ASSIGNED, course.getCourseTakenEntities().get(1).getScoreType());
        // Lesson code 102 becomes the course id.
        assertEquals("102", course.getCourseTakenEntities().get(1).getCourseEntity().getCourseId());
    }

    @Test
    public void personalRecordStampsEveryPart() {
        // Each part is an empty object, so the stamped values can only come from the two setters.
        PersonalInfo person = GSON.fromJson("{\"Gender\":{},\"NativeType\":{},\"ResidenceCity\":{}}", PersonalInfo.class);
        person.setBaseCollegeId("c-1").setBaseTermCode(4011);
        // The setters chain, and every part gets both the college id and the term code.
        for (BaseEntity part : Arrays.asList(person.getGender(), person.getNativeType(), person.getResidenceCity())) {
            assertEquals("c-1", part.getBaseCollegeId());
            assertEquals(4011, part.getBaseTermCode());
        }
    }

    @Test
    public void paymentKeepsItsBanks() {
        PaymentDetail detail = GSON.fromJson("{\"Amount\":1200000,\"IsEditableAmount\":true,\"BankInfos\":["
                + "{\"BankId\":3,\"BankName\":\" ملي \",\"Color\":\"#1B5E20\",\"Authority\":\"A-1\",\"MobilePaymentId\":\"7\",\"TransactionCost\":5000},"
                + "{\"BankId\":9,\"BankName\":\"تجارت\",\"TransactionCost\":0}]}", PaymentDetail.class);

        PaymentEntity payment = ApiEntityMapper.toPaymentEntity(detail);

        assertEquals(1200000, payment.getAmount());
        assertTrue(payment.isEditableAmount());
        assertEquals(2, payment.getBankInfoEntities().size());
        BankInfoEntity bank = payment.getBankInfoEntities().get(0);
        assertEquals(3, bank.getBankId());
        // The bank name is trimmed of its spaces and its Arabic letter made Persian.
        assertEquals("ملی", bank.getBankName());
        assertEquals("#1B5E20", bank.getColor());
        assertEquals("A-1", bank.getAuthority());
        assertEquals("7", bank.getMobilePaymentId());
        assertEquals(5000, bank.getTransactionCost());
        // Banks keep their order from the answer.
        assertEquals(9, payment.getBankInfoEntities().get(1).getBankId());

        // no banks offered
        PaymentEntity none = ApiEntityMapper.toPaymentEntity(GSON.fromJson("{\"Amount\":0}", PaymentDetail.class));
        // With no BankInfos the mapper gives an empty list, not null, and the editable flag
        // defaults to false.
        assertEquals(0, none.getBankInfoEntities().size());
        assertFalse(none.isEditableAmount());
    }

    @Test
    public void evaluationFormGroupsQuestionsAndAnswersBack() {
        // Three questions: q1 and q3 are in category A with q2 in B between them; only q1 has
        // choices.
        EvaluationFormDto dto = GSON.fromJson("{\"StudentProfessorLessonId\":\"spl-1\",\"FormQuestionCategories\":["
                + "{\"QuestionCategoryId\":\"A\",\"QuestionCategoryTitle\":\"تدريس\",\"QuestionInQuestionCategoryId\":\"q1\",\"QuestionTitle\":\"نظم\","
                + " \"AnswerTypeChoices\":[{\"AnswerTypeChoiceId\":\"c1\",\"Title\":\"خوب\",\"Priority\":1},{\"AnswerTypeChoiceId\":\"c2\",\"Title\":\"بد\",\"Priority\":2}]},"
                + "{\"QuestionCategoryId\":\"B\",\"QuestionCategoryTitle\":\"رفتار\",\"QuestionInQuestionCategoryId\":\"q2\",\"QuestionTitle\":\"احترام\"},"
                + "{\"QuestionCategoryId\":\"A\",\"QuestionCategoryTitle\":\"تدريس\",\"QuestionInQuestionCategoryId\":\"q3\",\"QuestionTitle\":\"تسلط\"}]}",
                EvaluationFormDto.class);

        EvaluationForm form = ApiEntityMapper.toEvaluationFormEntity(dto);

        assertEquals("spl-1", form.getId());
        // Questions are grouped by category id, with categories in order of first appearance: A,
        // then B.
        assertEquals(2, form.getEvaluationCategoryEntities().size());
        EvaluationCategory a = form.getEvaluationCategoryEntities().get(0);
        assertEquals("A", a.getId());
        assertEquals("تدریس", a.getTitle());
        assertEquals(2, a.getEvaluationQuestionEntities().size());
        assertEquals("q1", a.getEvaluationQuestionEntities().get(0).getId());
        // Within a category, questions keep their order from the answer, so q3 follows q1.
        assertEquals("q3", a.getEvaluationQuestionEntities().get(1).getId());
        assertEquals(2, a.getEvaluationQuestionEntities().get(0).getEvaluationAvailableAnswerEntities().size());
        // Choices keep their given order, and a question without choices gets an empty list.
        assertEquals("c2", a.getEvaluationQuestionEntities().get(0).getEvaluationAvailableAnswerEntities().get(1).getId());
        assertEquals(0, a.getEvaluationQuestionEntities().get(1).getEvaluationAvailableAnswerEntities().size());
        assertEquals("B", form.getEvaluationCategoryEntities().get(1).getId());

        // the answers go back one per question, category by category
        a.getEvaluationQuestionEntities().get(0).setAnswerValue("c1");
        List<QuestionCategoryLink> answers = ApiEntityMapper.toEvaluationAnswers(form);
        // The answers come back in category order, all of A then B, so q2 ends up last even though
        // it came second in the answer.
        assertEquals(3, answers.size());
        assertEquals("q1", answers.get(0).getQuestionInQuestionCategoryId());
        assertEquals("c1", answers.get(0).getAnswerTypeChoiceId());
        assertEquals("q3", answers.get(1).getQuestionInQuestionCategoryId());
        assertEquals("q2", answers.get(2).getQuestionInQuestionCategoryId());
    }
}
