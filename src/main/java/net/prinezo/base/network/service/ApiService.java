/*
 * Declares the Retrofit endpoints of two servers. College calls return their payload wrapped in
 * OPSResponse, while gateway calls return their models directly. College reads pass their filters
 * in the single criteria query parameter, and college writes send a request body. Retrofit builds
 * the implementation, so each method fixes only the path, verb and parameters; the returned Call
 * must still be executed or enqueued.
 */
package net.prinezo.base.network.service;

import academic.records.ContactInfo;
import academic.records.CourseRecord;
import academic.records.CourseResponse;
import academic.records.EnrollmentRequest;
import academic.records.EvaluationFormDto;
import academic.records.EvaluationListDto;
import academic.records.ExamSchedule;
import academic.records.LessonPrerequisite;
import academic.records.Message;
import academic.records.PaymentDetail;
import academic.records.PaymentResponse;
import academic.records.ProfilePicture;
import academic.records.StudentLessonGrade;
import academic.records.StudentRecord;
import academic.records.StudentSurvey;
import academic.records.TermSummary;
import academic.records.SubmitEvaluationRequest;
import academic.records.SurveyResults;
import academic.records.ProtestRequest;
import academic.records.TermInfo;
import academic.records.TermPayment;
import academic.records.TermSchedule;
import app.network.model.request.OtpLoginRequest;
import app.network.model.request.UniversityLoginRequest;
import app.network.model.request.UniversityRegisterRequest;
import app.network.model.response.CollegeListResponse;
import app.network.model.response.LoginResponse;
import app.network.model.response.PlanListResponse;
import app.network.model.response.PlanStatusResponse;
import app.network.model.response.SessionInfo;
import app.network.model.response.SessionStatusResponse;
import app.network.model.response.SwRefResponse;
import app.network.model.response.TerminalInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The two servers' calls. College calls go through ApiClient (base URL = the college's agentUrl)
 * and take their criteria as one "key=value&key=value" string; gateway calls go through
 * ServiceFactory (base URL = ApiConfig.getBaseUrl()).
 */
public interface ApiService {

    // ----- college -----

    /** The only call whose cookies CookieSaveInterceptor keeps. */
    @GET("api/college/mobile/free-service/call?serviceKey=HWS_AAA")
    Call<OPSResponse<Boolean>> login(@Query("criteria") String criteria);

    /**
     * The only college read without a criteria parameter, so the server alone decides which term
     * is current.
     */
    @GET("api/college/mobile/current-term")
    Call<OPSResponse<TermInfo>> getCurrentTerm();

    /**
     * Answers with the same StudentRecord type as fetchEducationDetail, but from a different path.
     */
    @GET("api/college/mobile/student")
    Call<OPSResponse<StudentRecord>> getStudentInfo(@Query("criteria") String criteria);

    @GET("api/college/mobile/student/education")
    Call<OPSResponse<StudentRecord>> fetchEducationDetail(@Query("criteria") String criteria);

    @GET("api/college/mobile/student/picture")
    Call<OPSResponse<ProfilePicture>> getStudentPicture(@Query("criteria") String criteria);

    @GET("api/college/mobile/student/contact")
    Call<OPSResponse<ContactInfo>> getContactInfo(@Query("criteria") String criteria);

    @GET("api/college/mobile/messages")
    Call<OPSResponse<List<Message>>> getMessages(@Query("criteria") String criteria);

    @GET("api/college/mobile/surveys")
    Call<OPSResponse<List<StudentSurvey>>> getStudentSurveys(@Query("criteria") String criteria);

    /**
     * Answers are sent as a JSON body, and the reply is typed as PaymentResponse, like the other
     * college writes.
     */
    @POST("api/college/mobile/surveys")
    Call<OPSResponse<PaymentResponse>> submitSurveyAnswers(@Body SurveyResults results);

    @GET("api/college/mobile/period-status")
    Call<OPSResponse<TermSchedule>> getPeriodStatus(@Query("criteria") String criteria);

    @GET("api/college/mobile/presented-courses")
    Call<OPSResponse<List<CourseRecord>>> getPresentedCourses(@Query("criteria") String criteria);

    @GET("api/college/mobile/course/price")
    Call<OPSResponse<LessonPrerequisite>> getCoursePrice(@Query("criteria") String criteria);

    /**
     * Take, add and remove all send an EnrollmentRequest body and differ only in their path.
     */
    @POST("api/college/mobile/course/take")
    Call<OPSResponse<PaymentResponse>> takeCourse(@Body EnrollmentRequest request);

    @POST("api/college/mobile/course/add")
    Call<OPSResponse<PaymentResponse>> addCourse(@Body EnrollmentRequest request);

    @POST("api/college/mobile/course/remove")
    Call<OPSResponse<PaymentResponse>> removeCourse(@Body EnrollmentRequest request);

    /**
     * The limit arrives as a Float payload, which Gson leaves null when the answer has no data
     * field.
     */
    @GET("api/college/mobile/credit-limit")
    Call<OPSResponse<Float>> getCreditLimit(@Query("criteria") String criteria);

    /** The student's lessons of every term (workbook). */
    @GET("api/college/mobile/student-courses")
    Call<OPSResponse<List<CourseResponse>>> getCourses(@Query("criteria") String criteria);

    /** The student's lessons of one term (my courses). */
    @GET("api/college/mobile/student-courses")
    Call<OPSResponse<List<CourseResponse>>> getCourseResponses(@Query("criteria") String criteria);

    /** The student's lessons of one term (timetable). */
    @GET("api/college/mobile/student-courses")
    Call<OPSResponse<List<CourseResponse>>> getTimetable(@Query("criteria") String criteria);

    /**
     * Lists the terms matching the criteria; the other calls take a term only as part of their own
     * criteria string.
     */
    @GET("api/college/mobile/terms")
    Call<OPSResponse<List<TermSummary>>> getTerms(@Query("criteria") String criteria);

    @GET("api/college/mobile/protest/request")
    Call<OPSResponse<PaymentResponse>> getProtestRequest(@Query("criteria") String criteria);

    /**
     * Reads a protest as a StudentLessonGrade, while getProtestRequest on a sibling path answers
     * with a PaymentResponse.
     */
    @GET("api/college/mobile/protest")
    Call<OPSResponse<StudentLessonGrade>> getProtestDetail(@Query("criteria") String criteria);

    /**
     * Submit and delete both POST a ProtestRequest; deletion has its own path rather than using
     * HTTP DELETE.
     */
    @POST("api/college/mobile/protest")
    Call<OPSResponse<PaymentResponse>> submitProtest(@Body ProtestRequest request);

    @POST("api/college/mobile/protest/delete")
    Call<OPSResponse<PaymentResponse>> deleteProtest(@Body ProtestRequest request);

    @GET("api/college/mobile/entrance-cards")
    Call<OPSResponse<List<ExamSchedule>>> fetchEntranceCards(@Query("criteria") String criteria);

    @GET("api/college/mobile/evaluations")
    Call<OPSResponse<List<EvaluationListDto>>> getEvaluations(@Query("criteria") String criteria);

    @GET("api/college/mobile/evaluation-form")
    Call<OPSResponse<EvaluationFormDto>> getEvaluationForm(@Query("criteria") String criteria);

    /**
     * Same path as getEvaluationForm; only the verb separates reading the form from saving it.
     */
    @POST("api/college/mobile/evaluation-form")
    Call<OPSResponse<PaymentResponse>> saveEvaluation(@Body SubmitEvaluationRequest request);

    /**
     * Like getCreditLimit, the total is a bare Float payload that can be null.
     */
    @GET("api/college/mobile/financial-total")
    Call<OPSResponse<Float>> getFinancialTotal(@Query("criteria") String criteria);

    @GET("api/college/mobile/financial-summaries")
    Call<OPSResponse<List<TermPayment>>> getFinancialSummaries(@Query("criteria") String criteria);

    @GET("api/college/mobile/payment")
    Call<OPSResponse<PaymentDetail>> getPayment(@Query("criteria") String criteria);

    /**
     * Shares its name with the gateway verifyPayment; the one-String and two-String signatures
     * keep the two overloads apart.
     */
    @GET("api/college/mobile/payment/verify")
    Call<OPSResponse<PaymentResponse>> verifyPayment(@Query("criteria") String criteria);

    // ----- gateway -----

    @GET("api/gateway/colleges")
    Call<List<CollegeListResponse>> getColleges(@Query("packageName") String packageName,
                                                @Query("clientVersion") String clientVersion,
                                                @Query("signatureHash") String signatureHash);

    /** Registers the device and answers the app status with the plan's remaining time. */
    @POST("api/gateway/device")
    Call<PlanStatusResponse> login(@Body UniversityLoginRequest request);

    /**
     * Sends the same UniversityLoginRequest and answers the same PlanStatusResponse as the device
     * login, but at its own path.
     */
    @POST("api/gateway/plan-status")
    Call<PlanStatusResponse> getPlanStatus(@Body UniversityLoginRequest request);

    /**
     * Takes no parameters and returns the plan list unwrapped, with no OPSResponse envelope.
     */
    @GET("api/gateway/plans")
    Call<PlanListResponse> getPlans();

    /**
     * The plan id goes in the query string, and the answer is the terminal data for that plan.
     */
    @GET("api/gateway/payment/terminal")
    Call<TerminalInfo> getTerminalInfo(@Query("planId") String planId);

    /**
     * Verification needs both the authority id and the reference id as query parameters.
     */
    @GET("api/gateway/payment/verify")
    Call<SwRefResponse> verifyPayment(@Query("authorityId") String authorityId, @Query("refId") String refId);

    @POST("api/gateway/register")
    Call<SessionStatusResponse> registerUniversity(@Body UniversityRegisterRequest request);

    @POST("api/gateway/otp")
    Call<LoginResponse> verifyOtp(@Body OtpLoginRequest request);

    /**
     * The session id travels in the query string, not a body, and the answer is a bare Boolean.
     */
    @POST("api/gateway/logout")
    Call<Boolean> logout(@Query("sessionId") String sessionId);

    @GET("api/gateway/sessions")
    Call<ArrayList<SessionInfo>> getActiveSessions();

    /**
     * Retrofit places the session id into the {id} path segment, URL-encoding it.
     */
    @DELETE("api/gateway/sessions/{id}")
    Call<Boolean> removeSession(@Path("id") String sessionId);

    /**
     * Takes no parameters; unlike removeSession, it names no particular session.
     */
    @DELETE("api/gateway/sessions/others")
    Call<Boolean> removeOtherSessions();
}
