/*
 * Shows the details of one offered course and lets the student enroll in it. The constructor
 * stores the Attendance, fills every view from it in bindViews and wires the submit button. If the
 * course price is still -1, bindViews shows loading rows and fetchTuitionAmount asks the server
 * for price and prerequisite, writing both back into the same Attendance object so a later dialog
 * for it can skip the request. Submitting sends an enrollment request behind a WaitingDialog and
 * reports the result in a separate dialog.
 */
package net.prinezo.student.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.network.ApiClient;
import app.util.datetime.DateFormatter;
import academic.records.PaymentResponse;
import academic.records.LessonPrerequisite;
import academic.records.EnrollmentRequest;
import app.model.ValidationResult;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.model.Attendance;
import net.prinezo.student.model.TimeEntity;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.row.PresentedCourseDialogRow;

import retrofit2.Response;

public class PresentedCoursesDialog extends BaseDialog {

    private BaseTextView courseNameView, courseCodeView, sexView, groupView;
    private LinearLayout professorBox;
    private BaseTextView examDateView;
    private BaseTextView capacityRemainderView, capacityTotalView;
    private LinearLayout priceLoadingLayout, priceLoadedLayout;
    private BaseTextView priceView, unitTypeView, practicalUnitView, theoreticalUnitView;
    private BaseTextView submitButton;
    private LinearLayout preRequisiteLoadingLayout, preRequisiteLoadedLayout;
    private BaseTextView preRequisiteView;
    /**
     * Shared with the caller; fetchTuitionAmount changes it.
     */
    private Attendance course;

    public PresentedCoursesDialog(Context context, Attendance course) {
        super(context);

        // Must be set before bindViews and setupSubmit, which both read it.
        this.course = course;

        setContentView(R.layout.dialog_presented_courses);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        bindViews();
        setupSubmit();
    }

    private void fetchTuitionAmount() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The query is built as one plain string, such as StudentNumber=<id>&LessonCode=<course
        // id>&TermCode=<term>, from the data manager and the course.
        retrofit2.Call<OPSResponse<LessonPrerequisite>> call = apiService
                .getCoursePrice("StudentNumber=" + Main.dataManager.getStudentId() +
                        "&LessonCode=" + course.getCourseEntity().getCourseId() +
                        "&TermCode=" + Main.dataManager.getCollegeCurrentTermCode());
        call.enqueue(new retrofit2.Callback<OPSResponse<LessonPrerequisite>>() {
            @Override
            public void onResponse(retrofit2.Call<OPSResponse<LessonPrerequisite>> call, Response<OPSResponse<LessonPrerequisite>> response) {
                // Loading rows are swapped for the loaded rows before validation, so the spinners
                // go away even when the response is rejected, and the loaded views then keep their
                // existing text.
                priceLoadingLayout.setVisibility(View.GONE);
                priceLoadedLayout.setVisibility(View.VISIBLE);
                preRequisiteLoadingLayout.setVisibility(View.GONE);
                preRequisiteLoadedLayout.setVisibility(View.VISIBLE);

                // The message callback is empty, so server messages for this lookup are dropped
                // rather than shown.
                ValidationResult result = ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                    }
                });

                if (result != ValidationResult.VALID)
                    return;

                OPSResponse<LessonPrerequisite> opsResponse = response.body();

                // Once a price other than -1 is stored in the Attendance, bindViews on a later
                // dialog for the same object takes the already-loaded branch and sends no request.
                course.setVariableTuitionAmount(opsResponse.getData().getPrice());
                course.getCourseEntity().setCoursePreRequisite(opsResponse.getData().getPrerequisite());

                // A null prerequisite shows the unknown string instead of empty text.
                if (course.getCourseEntity().getCoursePreRequisite() == null)
                    preRequisiteView.setText(R.string.unknown);
                else
                    preRequisiteView.setText(course.getCourseEntity().getCoursePreRequisite());

                priceView.setText(StringFormatUtils.formatNumber(
                        course.getVariableTuitionAmount()));
            }

            @Override
            public void onFailure(retrofit2.Call<OPSResponse<LessonPrerequisite>> call, Throwable t) {
                // On a network failure both rows leave the loading state and show the error
                // string.
                priceLoadingLayout.setVisibility(View.GONE);
                priceLoadedLayout.setVisibility(View.VISIBLE);
                preRequisiteLoadingLayout.setVisibility(View.GONE);
                preRequisiteLoadedLayout.setVisibility(View.VISIBLE);

                priceView.setText(R.string.error);
                preRequisiteView.setText(R.string.error);
            }
        });
    }

    private void bindViews() {
        courseNameView = findViewById(R.id.course_name);
        courseCodeView = findViewById(R.id.code_course);
        sexView = findViewById(R.id.sex);
        groupView = findViewById(R.id.group_id);
        professorBox = findViewById(R.id.professor_box);
        examDateView = findViewById(R.id.course_exam_date);
        capacityRemainderView = findViewById(R.id.capacity_remainder);
        capacityTotalView = findViewById(R.id.capacity_total);
        priceLoadingLayout = findViewById(R.id.course_price_loading);
        priceLoadedLayout = findViewById(R.id.course_price_loaded);
        priceView = findViewById(R.id.course_price);
        unitTypeView = findViewById(R.id.unit_type);
        practicalUnitView = findViewById(R.id.unit_practical);
        theoreticalUnitView = findViewById(R.id.unit_theoretical);
        submitButton = findViewById(R.id.submit);
        preRequisiteLoadingLayout = findViewById(R.id.pre_requisite_loading);
        preRequisiteLoadedLayout = findViewById(R.id.pre_requisite_loaded);
        preRequisiteView = findViewById(R.id.course_pre_requisite);

        courseNameView.setText(course.getCourseEntity().getCourseName());
        courseCodeView.setText(course.getCourseEntity().getCourseId());
        sexView.setText(course.getCourseEntity().getSex());
        groupView.setText(course.getCourseEntity().getCourseGroup());

        // -1 marks an exam date that is not set.
        if (course.getExamDate() == -1)
            examDateView.setText(R.string.unknown);
        else
            examDateView.setText(DateFormatter.formatDate(course.getExamDate()));

        // Concatenating with an empty string makes these Strings; an int alone would pick
        // TextView.setText(int), which treats the number as a resource id.
        capacityRemainderView.setText(course.getRemaining() + "");
        capacityTotalView.setText(course.getCapacity() + "");

        // -1 means the price was never fetched for this Attendance; otherwise the stored price and
        // prerequisite are shown at once without a request.
        if (course.getVariableTuitionAmount() == -1) {
            priceLoadingLayout.setVisibility(View.VISIBLE);
            preRequisiteLoadingLayout.setVisibility(View.VISIBLE);

            fetchTuitionAmount();
        } else {
            priceLoadedLayout.setVisibility(View.VISIBLE);
            preRequisiteLoadedLayout.setVisibility(View.VISIBLE);
            priceView.setText(StringFormatUtils.formatNumber(course.getVariableTuitionAmount()));
            preRequisiteView.setText(course.getCourseEntity().getCoursePreRequisite());
        }

        // The literal text "null" is treated as no type and shown blank.
        if (course.getCourseEntity().getCourseType().equals("null"))
            unitTypeView.setText("");
        else
            unitTypeView.setText(course.getCourseEntity().getCourseType());
        practicalUnitView.setText(StringFormatUtils.formatGrade(course.getCourseEntity().getPracticalUnit()));
        theoreticalUnitView.setText(StringFormatUtils.formatGrade(course.getCourseEntity().getTheoreticalUnit()));

        // Cleared first so the box holds exactly one PresentedCourseDialogRow per TimeEntity.
        professorBox.removeAllViews();
        for (int i = 0; i < course.getTimeEntities().size(); i++) {
            TimeEntity timeEntity = course.getTimeEntities().get(i);
            PresentedCourseDialogRow row = new PresentedCourseDialogRow(context, timeEntity);
            professorBox.addView(row);
        }
    }

    private void setupSubmit() {
        // The phone number is read once when the dialog is built and reused by every submit click.
        AuthenticatorUtil authUtil = new AuthenticatorUtil(context);
        String phoneNumber = authUtil.getPhoneNumber();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new call is built on each click, since a Retrofit call can be enqueued only
                // once.
                final ApiService apiService = ApiClient.createService(ApiService.class);
                final EnrollmentRequest request = new EnrollmentRequest(Main.dataManager.getStudentId(),
                        course.getCourseEntity().getCourseId(),
                        course.getCourseEntity().getCourseGroup(),
                        Main.dataManager.getCollegeCurrentTermCode() + "",
                        phoneNumber);
                final retrofit2.Call<OPSResponse<PaymentResponse>> call = apiService.takeCourse(request);
                // Its cancel button aborts the request and closes the waiting dialog; Retrofit
                // then delivers the cancelled call to onFailure, where showFailureIfNeeded decides
                // whether to report it.
                WaitingDialog waitingDialog = new WaitingDialog(context) {
                    @Override
                    public void onCancel() {
                        call.cancel();
                        dismiss();
                    }
                };
                waitingDialog.show();

                call.enqueue(new retrofit2.Callback<OPSResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(retrofit2.Call<OPSResponse<PaymentResponse>> call,
                                  Response<OPSResponse<PaymentResponse>> response) {
                        // Closed before validation so the waiting dialog goes away on every
                        // response, valid or not.
                        waitingDialog.dismiss();

                        // Unlike the price lookup, server messages here are shown to the student
                        // in a dialog.
                        ValidationResult result = ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                DialogUtil.showDialog(context, message);
                            }
                        });

                        if (result != ValidationResult.VALID)
                            return;

                        OPSResponse<PaymentResponse> opsResponse = response.body();

                        // Status id 1 closes this course dialog and shows the success string; any
                        // other id keeps it open and shows the server's description.
                        if (opsResponse.getData().getStatusId() == 1) {
                            // Inside the Callback, dismiss() resolves to this
                            // PresentedCoursesDialog, not the WaitingDialog.
                            dismiss();
                            DialogUtil.showDialogWithResource(context, R.string.course_successfully_has_taken);
                        } else {
                            DialogUtil.showDialog(context, opsResponse.getData().getDescription());
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<OPSResponse<PaymentResponse>> call, Throwable t) {
                        waitingDialog.dismiss();
                        ApiEntityMapper.showFailureIfNeeded(context, t);
                    }
                });
            }
        });
    }
}
