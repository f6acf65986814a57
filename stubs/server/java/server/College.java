// Part of the server stand-in (ServerStandIn): the college API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static server.ServerStandIn.clean;
import static server.ServerStandIn.str;

/**
 * The college API part of the server stand-in: every college call of ApiService, answered as
 * {data, status, message} from the data file and from what earlier calls changed. Login hands
 * out a session cookie; the other calls answer for the student of that session, and all but the
 * account calls (login, current term, student, contact) need a running plan (PURCHASE_NEEDED
 * otherwise).
 */
class College {

    static final String PREFIX = "/api/college/mobile/";
    private static final String COOKIE = "OPSSESSION";

    private final ServerStandIn server;
    private final JsonObject data;
    /** Logged-in students by session cookie. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int counter;

    College(ServerStandIn server) {
        this.server = server;
        this.data = server.data;
    }

    ServerStandIn.Reply handle(ServerStandIn.Request request, String name) {
        Map<String, String> criteria = criteria(request.query("criteria"));
        if (name.equals("free-service/call"))
            return login(criteria);
        JsonObject student = sessions.get(cookie(request.cookies));
        if (student == null)
            return ops("FAILED", null, "نشست سامانه آموزشی پایان یافته است؛ دوباره وارد شوید.");
        JsonObject record = student.getAsJsonObject("record");
        // criteria naming another student are refused
        if (criteria.containsKey("username") && !criteria.get("username").equals(str(student, "username"))
                || criteria.containsKey("studentnumber") && !criteria.get("studentnumber").equals(str(record, "StudentNumber"))
                || criteria.containsKey("nationalcode") && !criteria.get("nationalcode").equals(str(record.getAsJsonObject("Person"), "NationalCode")))
            return ops("FAILED", null, "اطلاعات این دانشجو در دسترس نیست.");
        String call = request.method + " " + name;
        switch (call) {
            case "GET current-term":
                return ok(term(data.get("currentTerm").getAsInt()));
            case "GET student":
                return ok(clean(record));
            case "GET student/contact":
                return ok(clean(student.get("contact")));
        }
        if (!server.planActive(str(record.getAsJsonObject("Person"), "NationalCode")))
            return ops("PURCHASE_NEEDED", null, "اشتراک شما به پایان رسیده است.");
        JsonObject body = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
        switch (call) {
            case "GET student/education":
                return ok(clean(record));
            case "GET student/picture":
                return ok(clean(student.get("picture")));
            case "GET messages":
                return ok(clean(student.get("messages")));
            case "GET surveys":
                return ok(surveys(student));
            case "POST surveys":
                return saveSurvey(student, body);
            case "GET period-status":
                return ok(periodStatus());
            case "GET presented-courses":
                return ok(presentedCourses(termCode(criteria)));
            case "GET course/price":
                return coursePrice(criteria);
            case "POST course/take":
                return enroll(student, body, "Registration", 1);
            case "POST course/add":
                return enroll(student, body, "Modification", 3);
            case "POST course/remove":
                return remove(student, body);
            case "GET credit-limit":
                return ok(student.get("creditLimit"));
            case "GET student-courses":
                return ok(studentCourses(student, criteria.get("termcode")));
            case "GET terms":
                return ok(terms(record));
            case "GET protest/request":
                return protestRequest(student, criteria);
            case "GET protest":
                return protestDetail(student, criteria);
            case "POST protest":
                return submitProtest(student, body);
            case "POST protest/delete":
                return deleteProtest(student, body);
            case "GET entrance-cards":
                return ok(entranceCards(student));
            case "GET evaluations":
                return ok(clean(student.get("evaluations")));
            case "GET evaluation-form":
                return evaluationForm(student, criteria.get("studentprofessorlessonid"));
            case "POST evaluation-form":
                return saveEvaluation(student, body);
            case "GET financial-total":
                return ok(new JsonPrimitive(balance(student)));
            case "GET financial-summaries":
                return ok(clean(student.get("payments")));
            case "GET payment":
                return ok(payment(student));
            case "GET payment/verify":
                return verifyPayment(student, criteria);
        }
        return new ServerStandIn.Reply(404, null);
    }

    /** Criteria are sent as one form-encoded "key=value&key=value" string; keys are read case-blind. */
    static Map<String, String> criteria(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null)
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    map.put(pair.substring(0, eq).toLowerCase(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return map;
    }

    private static String cookie(String cookies) {
        for (String part : cookies.split(";"))
            if (part.trim().startsWith(COOKIE + "="))
                return part.trim().substring(COOKIE.length() + 1);
        return null;
    }

    static ServerStandIn.Reply ops(String status, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("status", status);
        o.addProperty("message", message);
        return new ServerStandIn.Reply(200, o);
    }

    static ServerStandIn.Reply ok(JsonElement data) {
        return ops("OK", data, "");
    }

    /** A PaymentResponse: StatusId 1 is success, 0 a refusal told by its description. */
    private static ServerStandIn.Reply result(int statusId, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusId", statusId);
        o.addProperty("Description", description);
        return ok(o);
    }

    private ServerStandIn.Reply login(Map<String, String> criteria) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject student = e.getAsJsonObject();
            if (str(student, "username").equals(criteria.get("username"))
                    && str(student, "password").equals(criteria.get("password"))) {
                String id = UUID.randomUUID().toString();
                sessions.put(id, student);
                ServerStandIn.Reply reply = ok(new JsonPrimitive(true));
                reply.cookie = COOKIE + "=" + id;
                return reply;
            }
        }
        return ok(new JsonPrimitive(false));
    }

    private JsonObject term(int termCode) {
        for (JsonElement e : data.getAsJsonArray("terms"))
            if (e.getAsJsonObject().get("TermCode").getAsInt() == termCode)
                return e.getAsJsonObject().deepCopy();
        return null;
    }

    private int termCode(Map<String, String> criteria) {
        String code = criteria.get("termcode");
        return code == null ? data.get("currentTerm").getAsInt() : Integer.parseInt(code);
    }

    private static boolean between(String day, String begin, String end) {
        return day.compareTo(begin) >= 0 && day.compareTo(end) <= 0;
    }

    /** Whether the Registration, Modification or Withdraw period of the schedule is open today. */
    private boolean open(String period) {
        JsonObject s = data.getAsJsonObject("schedule");
        return between(ServerStandIn.today(), str(s, period + "BeginDate"), str(s, period + "EndDate"));
    }

    private JsonObject periodStatus() {
        JsonObject schedule = data.getAsJsonObject("schedule").deepCopy();
        schedule.addProperty("IsRegistrationTime", open("Registration"));
        schedule.addProperty("IsModificationTime", open("Modification"));
        schedule.addProperty("IsWithdrawTime", open("Withdraw"));
        schedule.add("Term", term(data.get("currentTerm").getAsInt()));
        return schedule;
    }

    private JsonObject course(String termLessonId) {
        for (JsonElement e : data.getAsJsonArray("courses"))
            if (str(e.getAsJsonObject(), "TermLessonId").equals(termLessonId))
                return e.getAsJsonObject();
        return null;
    }

    private JsonObject offered(String lessonCode, String group, int termCode) {
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonObject("Term").get("TermCode").getAsInt() == termCode
                    && str(c.getAsJsonObject("Lesson"), "LessonCode").equals(lessonCode)
                    && (group == null || str(c, "LessonGroup").equals(group)))
                return c;
        }
        return null;
    }

    private JsonArray presentedCourses(int termCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses"))
            if (e.getAsJsonObject().getAsJsonObject("Term").get("TermCode").getAsInt() == termCode)
                list.add(clean(e));
        return list;
    }

    private static float units(JsonObject course) {
        return course.get("Unit").getAsFloat();
    }

    private static int termOf(JsonObject course) {
        return course.getAsJsonObject("Term").get("TermCode").getAsInt();
    }

    private static boolean deleted(JsonObject lesson) {
        return lesson.getAsJsonObject("StudentLessonStatus").get("IsDeleted").getAsBoolean();
    }

    /** The student's lesson of a term by lesson code (and group when given), or null. */
    private JsonObject lesson(JsonObject student, String lessonCode, String group, int termCode) {
        for (JsonElement e : student.getAsJsonArray("lessons")) {
            JsonObject course = course(str(e.getAsJsonObject(), "TermLesson"));
            if (termOf(course) == termCode && str(course.getAsJsonObject("Lesson"), "LessonCode").equals(lessonCode)
                    && (group == null || str(course, "LessonGroup").equals(group)))
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray studentCourses(JsonObject student, String termCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : student.getAsJsonArray("lessons")) {
            JsonObject lesson = clean(e).getAsJsonObject();
            JsonObject course = course(str(lesson, "TermLesson"));
            if (termCode != null && termOf(course) != Integer.parseInt(termCode))
                continue;
            lesson.add("TermLesson", clean(course));
            // the time left to pay for a newly taken lesson, in seconds from this answer
            if (e.getAsJsonObject().has("$deadline"))
                lesson.addProperty("PaymentDeadLine", Math.max(0, (e.getAsJsonObject().get("$deadline").getAsLong() - System.currentTimeMillis()) / 1000));
            lesson.addProperty("StudentNumber", str(student.getAsJsonObject("record"), "StudentNumber"));
            list.add(lesson);
        }
        return list;
    }

    private JsonArray terms(JsonObject record) {
        JsonArray list = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("StudentTerms"))
            list.add(clean(e.getAsJsonObject().get("StudentTermSummary")));
        return list;
    }

    private ServerStandIn.Reply coursePrice(Map<String, String> criteria) {
        JsonObject course = offered(criteria.get("lessoncode"), null, termCode(criteria));
        if (course == null)
            return ops("FAILED", null, "درس پیدا نشد.");
        StringBuilder names = new StringBuilder();
        for (String code : str(course.getAsJsonObject("Lesson"), "PredecessorLessonCodes").split(","))
            for (JsonElement e : data.getAsJsonArray("courses"))
                if (!code.isEmpty() && str(e.getAsJsonObject().getAsJsonObject("Lesson"), "LessonCode").equals(code)) {
                    names.append(names.length() > 0 ? "، " : "").append(str(e.getAsJsonObject().getAsJsonObject("Lesson"), "LessonName"));
                    break;
                }
        JsonObject price = new JsonObject();
        price.addProperty("Price", Math.round(units(course) * data.get("unitPrice").getAsInt()));
        price.addProperty("Prerequisite", names.length() > 0 ? names.toString() : "ندارد");
        return ok(price);
    }

    /** Whether the student passed (grade 10 or more) the lesson in an earlier term. */
    private boolean passed(JsonObject student, String lessonCode) {
        for (JsonElement e : student.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            JsonObject course = course(str(lesson, "TermLesson"));
            if (str(course.getAsJsonObject("Lesson"), "LessonCode").equals(lessonCode)
                    && lesson.has("Grade") && lesson.get("Grade").getAsFloat() >= 10)
                return true;
        }
        return false;
    }

    private float registeredUnits(JsonObject student, int termCode) {
        float sum = 0;
        for (JsonElement e : student.getAsJsonArray("lessons")) {
            JsonObject course = course(str(e.getAsJsonObject(), "TermLesson"));
            if (termOf(course) == termCode && !deleted(e.getAsJsonObject()))
                sum += units(course);
        }
        return sum;
    }

    /** Takes (registration or modification period, answers 1) or adds (modification period, answers 3) a course. */
    private ServerStandIn.Reply enroll(JsonObject student, JsonObject request, String period, int okId) {
        int termCode = data.get("currentTerm").getAsInt();
        if (!open(period) && !(okId == 1 && open("Modification")))
            return result(0, "زمان " + (okId == 1 ? "ثبت نام" : "حذف و اضافه") + " نیست.");
        JsonObject course = offered(str(request, "LessonId"), str(request, "LessonGroup"), termCode);
        if (course == null)
            return result(0, "این درس در این نیمسال ارائه نشده است.");
        JsonObject lesson = lesson(student, str(request, "LessonId"), null, termCode);
        if (lesson != null && !(deleted(lesson) && okId == 3))
            return result(0, "این درس پیش از این اخذ شده است.");
        if (course.get("HasCapacityControl").getAsBoolean()
                && course.get("StudentLessonCount").getAsInt() >= course.get("MaxCapacity").getAsInt())
            return result(0, "ظرفیت این درس تکمیل است.");
        for (String code : str(course.getAsJsonObject("Lesson"), "PredecessorLessonCodes").split(","))
            if (!code.isEmpty() && !passed(student, code))
                return result(0, "پیش‌نیاز این درس (" + code + ") گذرانده نشده است.");
        if (registeredUnits(student, termCode) + units(course) > student.get("creditLimit").getAsFloat())
            return result(0, "تعداد واحدها از سقف مجاز بیشتر می‌شود.");
        course.addProperty("StudentLessonCount", course.get("StudentLessonCount").getAsInt() + 1);
        if (lesson != null) {
            lesson.getAsJsonObject("StudentLessonStatus").addProperty("IsDeleted", false);
            return result(okId, "درس دوباره اضافه شد.");
        }
        lesson = new JsonObject();
        lesson.addProperty("StudentLessonId", "SLS-" + str(request, "StudentNumber") + "-" + (++counter));
        lesson.addProperty("TermLesson", str(course, "TermLessonId"));
        lesson.addProperty("HasGrading", false);
        JsonObject noGrade = new JsonObject();
        noGrade.addProperty("LessonGradeStatusId", 0);
        noGrade.addProperty("Title", "بدون نمره");
        lesson.add("LessonGradeStatus", noGrade);
        JsonObject status = new JsonObject();
        status.addProperty("StudentLessonStatusId", 1);
        status.addProperty("Title", "ثبت شده");
        status.addProperty("IsDeleted", false);
        lesson.add("StudentLessonStatus", status);
        lesson.addProperty("$deadline", System.currentTimeMillis() + 3 * ServerStandIn.DAY);
        lesson.addProperty("Price", Math.round(units(course) * data.get("unitPrice").getAsInt()));
        lesson.addProperty("$seat", course.get("StudentLessonCount").getAsInt());
        student.getAsJsonArray("lessons").add(lesson);
        return result(okId, "درس " + str(course.getAsJsonObject("Lesson"), "LessonName") + " اخذ شد.");
    }

    /** Registration: the lesson goes (1); modification: marked deleted (2); withdraw: deleted (4). */
    private ServerStandIn.Reply remove(JsonObject student, JsonObject request) {
        int termCode = data.get("currentTerm").getAsInt();
        JsonObject lesson = lesson(student, str(request, "LessonId"), str(request, "LessonGroup"), termCode);
        if (lesson == null || deleted(lesson))
            return result(0, "این درس در فهرست درس‌های شما نیست.");
        int id = open("Registration") ? 1 : open("Modification") ? 2 : open("Withdraw") ? 4 : 0;
        if (id == 0)
            return result(0, "زمان حذف درس نیست.");
        JsonObject course = course(str(lesson, "TermLesson"));
        course.addProperty("StudentLessonCount", course.get("StudentLessonCount").getAsInt() - 1);
        if (id == 1)
            student.getAsJsonArray("lessons").remove(lesson);
        else
            lesson.getAsJsonObject("StudentLessonStatus").addProperty("IsDeleted", true);
        return result(id, "درس حذف شد.");
    }

    /** A grade may be protested while it is the professor's temporary grade (status 2). */
    private ServerStandIn.Reply protestRequest(JsonObject student, Map<String, String> criteria) {
        JsonObject lesson = lesson(student, criteria.get("lessoncode"), criteria.get("lessongroup"), termCode(criteria));
        if (lesson == null || !lesson.has("GradeRegisterStatus"))
            return result(0, "نمره‌ای برای این درس ثبت نشده است.");
        if (lesson.getAsJsonObject("GradeRegisterStatus").get("GradeRegisterStatusId").getAsInt() != 2)
            return result(0, "مهلت اعتراض به این نمره به پایان رسیده است.");
        return result(1, "اعتراض به این نمره ممکن است.");
    }

    private ServerStandIn.Reply protestDetail(JsonObject student, Map<String, String> criteria) {
        JsonObject lesson = lesson(student, criteria.get("lessoncode"), criteria.get("lessongroup"), termCode(criteria));
        if (lesson == null || !lesson.has("Grade"))
            return ops("FAILED", null, "نمره‌ای برای این درس ثبت نشده است.");
        JsonObject grade = new JsonObject();
        grade.addProperty("ProfessorCode", criteria.get("professorcode"));
        grade.add("Grade", lesson.get("Grade"));
        grade.add("TheoricalGrade", lesson.get("TheoreticalGrade"));
        grade.add("PracticalGrade", lesson.get("PracticalGrade"));
        grade.add("GradeRegisterStatus", lesson.get("GradeRegisterStatus"));
        grade.add("LessonGradeStatus", lesson.get("LessonGradeStatus"));
        JsonObject protest = protests(lesson).getAsJsonObject(criteria.get("professorcode"));
        if (protest != null)
            for (Map.Entry<String, JsonElement> e : protest.entrySet())
                grade.add(e.getKey(), e.getValue());
        return ok(clean(grade));
    }

    private static JsonObject protests(JsonObject lesson) {
        if (!lesson.has("$protests"))
            lesson.add("$protests", new JsonObject());
        return lesson.getAsJsonObject("$protests");
    }

    private ServerStandIn.Reply submitProtest(JsonObject student, JsonObject request) {
        JsonObject lesson = lesson(student, str(request, "LessonCode"), str(request, "LessonGroup"), Integer.parseInt(str(request, "TermCode")));
        if (lesson == null || !lesson.has("GradeRegisterStatus")
                || lesson.getAsJsonObject("GradeRegisterStatus").get("GradeRegisterStatusId").getAsInt() != 2)
            return result(0, "مهلت اعتراض به این نمره به پایان رسیده است.");
        String message = str(request, "StudentMessage");
        if (message == null || message.trim().isEmpty() || protests(lesson).has(str(request, "ProfessorCode")))
            return result(0, "اعتراض ثبت نشد.");
        JsonObject status = new JsonObject();
        status.addProperty("RevisionStatusId", 1);
        status.addProperty("Title", "در انتظار بررسی");
        JsonObject protest = new JsonObject();
        protest.add("RevisionStatus", status);
        protest.addProperty("StudentMessage", message);
        protest.addProperty("RevisionDate", ServerStandIn.today());
        protests(lesson).add(str(request, "ProfessorCode"), protest);
        return result(1, "اعتراض ثبت شد.");
    }

    private ServerStandIn.Reply deleteProtest(JsonObject student, JsonObject request) {
        JsonObject lesson = lesson(student, str(request, "LessonCode"), str(request, "LessonGroup"), Integer.parseInt(str(request, "TermCode")));
        JsonObject protest = lesson == null ? null : protests(lesson).getAsJsonObject(str(request, "ProfessorCode"));
        if (protest == null || protest.getAsJsonObject("RevisionStatus").get("RevisionStatusId").getAsInt() != 1)
            return result(0, "اعتراضی برای لغو وجود ندارد.");
        protests(lesson).remove(str(request, "ProfessorCode"));
        return result(1, "اعتراض لغو شد.");
    }

    /** The exams of the current term's lessons, with the seat given at registration. */
    private JsonArray entranceCards(JsonObject student) {
        JsonArray cards = new JsonArray();
        int termCode = data.get("currentTerm").getAsInt();
        for (JsonElement e : student.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            JsonObject course = course(str(lesson, "TermLesson"));
            if (termOf(course) != termCode || deleted(lesson))
                continue;
            JsonObject card = new JsonObject();
            card.add("LessonCode", course.getAsJsonObject("Lesson").get("LessonCode"));
            card.add("LessonName", course.getAsJsonObject("Lesson").get("LessonName"));
            card.add("LessonGroup", course.get("LessonGroup"));
            card.add("ExamDate", course.get("ExamDate"));
            card.add("ExamTime", course.get("ExamStartTime"));
            card.add("RoomTitle", course.get("ExamPlace"));
            card.add("SeatNumber", lesson.get("$seat"));
            card.addProperty("TermCodeTitle", str(term(termCode), "Title"));
            JsonArray professors = new JsonArray();
            professors.add(course.getAsJsonArray("TermLessonSchedules").get(0).getAsJsonObject()
                    .getAsJsonObject("ProfessorLesson").get("ProfessorInfo").deepCopy());
            card.add("ProfessorInfos", professors);
            cards.add(card);
        }
        return cards;
    }

    /** The sessions not yet rated, each with its class, schedule and professor. */
    private JsonArray surveys(JsonObject student) {
        JsonArray list = new JsonArray();
        for (JsonElement e : student.getAsJsonArray("sessions")) {
            JsonObject session = e.getAsJsonObject();
            if (session.get("SurveyDone").getAsBoolean())
                continue;
            JsonObject course = clean(course(str(session, "$course"))).getAsJsonObject();
            JsonObject schedule = course.remove("TermLessonSchedules").getAsJsonArray().get(0).getAsJsonObject();
            schedule.getAsJsonObject("ProfessorLesson").add("TermLesson", course);
            JsonObject lessonSession = new JsonObject();
            lessonSession.addProperty("TermLessonSessionId", "TLS-" + str(session, "StudentTermLessonSessionsId"));
            lessonSession.add("SessionDate", session.get("$date"));
            lessonSession.add("TermLesson", course);
            lessonSession.add("TermLessonSchedule", schedule);
            JsonObject rated = clean(session).getAsJsonObject();
            rated.add("TermLessonSession", lessonSession);
            JsonObject survey = new JsonObject();
            survey.addProperty("StudentSurveyid", "SV-" + str(session, "StudentTermLessonSessionsId"));
            survey.add("StudentTermLessonSessions", rated);
            list.add(survey);
        }
        return list;
    }

    private ServerStandIn.Reply saveSurvey(JsonObject student, JsonObject results) {
        JsonArray answers = results.getAsJsonArray("SurveyResultsList");
        if (answers == null || answers.size() == 0)
            return result(0, "نظری ارسال نشد.");
        for (JsonElement a : answers) {
            JsonObject session = null;
            for (JsonElement e : student.getAsJsonArray("sessions"))
                if (str(e.getAsJsonObject(), "StudentTermLessonSessionsId").equals(str(a.getAsJsonObject(), "StudentTermLessonSessionId")))
                    session = e.getAsJsonObject();
            if (session == null)
                return result(0, "جلسه پیدا نشد.");
            session.addProperty("SurveyDone", true);
            session.add("SurveyRate", a.getAsJsonObject().get("SurveyRate"));
        }
        return result(1, "نظر شما ثبت شد.");
    }

    private JsonObject evaluation(JsonObject student, String studentProfessorLessonId) {
        for (JsonElement e : student.getAsJsonArray("evaluations"))
            if (str(e.getAsJsonObject(), "StudentProfessorLessonId").equals(studentProfessorLessonId))
                return e.getAsJsonObject();
        return null;
    }

    private JsonArray questions() {
        JsonArray questions = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("evaluationForm")) {
            JsonObject question = e.getAsJsonObject().deepCopy();
            question.add("AnswerTypeChoices", data.getAsJsonArray("answerChoices").deepCopy());
            questions.add(question);
        }
        return questions;
    }

    private ServerStandIn.Reply evaluationForm(JsonObject student, String studentProfessorLessonId) {
        if (evaluation(student, studentProfessorLessonId) == null)
            return ops("FAILED", null, "فرم ارزشیابی پیدا نشد.");
        JsonObject form = new JsonObject();
        form.addProperty("StudentProfessorLessonId", studentProfessorLessonId);
        form.add("FormQuestionCategories", questions());
        return ok(form);
    }

    /** Every question needs one of the offered choices; the evaluation is then done. */
    private ServerStandIn.Reply saveEvaluation(JsonObject student, JsonObject request) {
        JsonObject evaluation = evaluation(student, str(request, "StudentProfessorLessonId"));
        if (evaluation == null || evaluation.get("IsComplete").getAsBoolean())
            return result(0, "این ارزشیابی پیش از این ثبت شده است.");
        Map<String, String> answers = new HashMap<>();
        if (request.has("StudentAnswers"))
            for (JsonElement a : request.getAsJsonArray("StudentAnswers"))
                answers.put(str(a.getAsJsonObject(), "QuestionInQuestionCategoryId"), str(a.getAsJsonObject(), "AnswerTypeChoiceId"));
        for (JsonElement q : data.getAsJsonArray("evaluationForm")) {
            boolean valid = false;
            for (JsonElement c : data.getAsJsonArray("answerChoices"))
                valid |= str(c.getAsJsonObject(), "AnswerTypeChoiceId").equals(answers.get(str(q.getAsJsonObject(), "QuestionInQuestionCategoryId")));
            if (!valid)
                return result(0, "به همه پرسش‌ها پاسخ دهید.");
        }
        evaluation.addProperty("IsComplete", true);
        return result(1, "ارزشیابی ثبت شد.");
    }

    /** Payments minus charges over all terms: below zero the student owes. */
    private float balance(JsonObject student) {
        float balance = 0;
        for (JsonElement e : student.getAsJsonArray("payments")) {
            JsonObject term = e.getAsJsonObject();
            balance -= term.get("FixTuitionAmount").getAsFloat() + term.get("VariableTuitionAmount").getAsFloat();
            for (JsonElement p : term.getAsJsonArray("EducationPayments"))
                balance += p.getAsJsonObject().get("Amount").getAsFloat();
        }
        return balance;
    }

    private JsonObject payment(JsonObject student) {
        JsonObject payment = new JsonObject();
        payment.addProperty("Amount", Math.round(balance(student)));
        payment.add("BankInfos", data.getAsJsonArray("banks").deepCopy());
        payment.addProperty("IsEditableAmount", true);
        return payment;
    }

    /**
     * Billing: paid only when a test marked the reference id paid, or the transaction server paid
     * the card payment of that reference; the payment is then booked once.
     */
    private ServerStandIn.Reply verifyPayment(JsonObject student, Map<String, String> criteria) {
        String reference = criteria.get("referenceid");
        if (reference == null || !(server.paid.contains(reference) || server.transactions.paidReferences.contains(reference)))
            return result(0, "پرداخت تأیید نشد.");
        JsonObject bank = null;
        for (JsonElement e : data.getAsJsonArray("banks"))
            if (str(e.getAsJsonObject(), "Authority").equals(criteria.get("authority")))
                bank = e.getAsJsonObject();
        if (bank == null)
            return result(0, "پرداخت تأیید نشد.");
        int termCode = data.get("currentTerm").getAsInt();
        JsonObject termPayment = null;
        for (JsonElement e : student.getAsJsonArray("payments")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("EducationPayments"))
                if (reference.equals(str(p.getAsJsonObject(), "ReceiptNumber")))
                    return result(1, reference);
            if (e.getAsJsonObject().get("TermCode").getAsInt() == termCode)
                termPayment = e.getAsJsonObject();
        }
        if (termPayment == null) {
            termPayment = new JsonObject();
            termPayment.addProperty("TermCode", termCode);
            termPayment.addProperty("FixTuitionAmount", 0);
            termPayment.addProperty("VariableTuitionAmount", 0);
            termPayment.add("EducationPayments", new JsonArray());
            student.getAsJsonArray("payments").add(termPayment);
        }
        JsonObject paid = new JsonObject();
        paid.addProperty("EducationPaymentId", "EP-" + reference);
        paid.addProperty("TermCode", termCode);
        paid.addProperty("Amount", Float.parseFloat(criteria.get("amount")) - bank.get("TransactionCost").getAsInt());
        paid.addProperty("PayDate", ServerStandIn.today());
        paid.addProperty("Description", "پرداخت اینترنتی بدهی");
        paid.add("PaymentTypeTitle", bank.get("BankName"));
        paid.addProperty("ReceiptNumber", reference);
        termPayment.getAsJsonArray("EducationPayments").add(paid);
        return result(1, reference);
    }
}
