/*
 * Shows a student's grade for one course and manages a grade protest on it with the server. The
 * constructor stores the professor, term, course and grade, finds the views, wires the submit and
 * cancel buttons and then picks which sections to show from the grade's revision status. Submit
 * sends the typed message as a new protest and cancel deletes an existing one; each request runs
 * behind a WaitingDialog and closes this dialog on a status id of 1. Touching outside does not
 * close it.
 */
package net.prinezo.student.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import academic.records.PaymentResponse;
import academic.records.StudentLessonGrade;
import academic.records.ProtestRequest;
import app.model.ValidationResult;
import app.network.ApiClient;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.model.CourseEntity;
import net.prinezo.student.model.ProfessorEntity;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseEditText;
import net.prinezo.student.view.BaseTextView;

import retrofit2.Response;

public class ProtestDialog extends BaseDialog {

    private BaseTextView courseNameView, scoreView;
    private RelativeLayout submitLayout, submitButton;
    private BaseEditText studentMessageEdit;
    private RelativeLayout studentMessageLayout;
    private BaseTextView studentMessageView;
    private RelativeLayout professorMessageLayout;
    private BaseTextView professorMessageView;
    private RelativeLayout cancelLayout, cancelButton;
    private LinearLayout statusLayout;
    private BaseTextView statusView;
    /**
     * These four are set in the constructor before any button can be clicked and are copied into
     * every request.
     */
    private ProfessorEntity professor;
    private int termCode;
    private CourseEntity course;
    private StudentLessonGrade grade;

    public ProtestDialog(Context context, ProfessorEntity professor,
                         int termCode, CourseEntity course, StudentLessonGrade grade) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protest);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Fields are stored before bindViews, setupButtons and showStatus; showStatus also needs
        // the views found by bindViews, so that order must hold.
        this.professor = professor;
        this.termCode = termCode;
        this.course = course;
        this.grade = grade;

        bindViews();
        setupButtons();
        showStatus();
    }

    private void showStatus() {
        courseNameView.setText(course.getCourseName());
        // The score text is the theoretical and practical grade values combined with +, passed
        // through %s.
        scoreView.setText(String.format("%s", grade.getTheoricalGrade() + grade.getPracticalGrade()));

        // All five sections start hidden so only the ones chosen below become visible; a revision
        // status id other than 1, 2 or 3 leaves every section hidden.
        submitLayout.setVisibility(View.GONE);
        studentMessageLayout.setVisibility(View.GONE);
        professorMessageLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.GONE);

        // No revision status yet: only the message form and submit button are shown.
        if (grade.getRevisionStatus() == null) {
            submitLayout.setVisibility(View.VISIBLE);
        } else if (grade.getRevisionStatus().getRevisionStatusId() == 1) {
            studentMessageLayout.setVisibility(View.VISIBLE);
            studentMessageView.setText(grade.getStudentMessage());
            cancelLayout.setVisibility(View.VISIBLE);
        } else if (grade.getRevisionStatus().getRevisionStatusId() == 2 ||
                grade.getRevisionStatus().getRevisionStatusId() == 3) {
            studentMessageLayout.setVisibility(View.VISIBLE);
            studentMessageView.setText(grade.getStudentMessage());
            professorMessageLayout.setVisibility(View.VISIBLE);
            professorMessageView.setText(grade.getProfessorMessage());
            statusLayout.setVisibility(View.VISIBLE);
            if (grade.getRevisionStatus().getRevisionStatusId() == 2)
                statusView.setTextColor(ContextCompat.getColor(context, R.color.md_green_500));
            else if (grade.getRevisionStatus().getRevisionStatusId() == 3)
                statusView.setTextColor(ContextCompat.getColor(context, R.color.md_red_500));
            statusView.setText(grade.getRevisionStatus().getTitle());
        }
    }

    private void bindViews() {
        courseNameView = findViewById(R.id.course_name);
        scoreView = findViewById(R.id.course_score);
        submitLayout = findViewById(R.id.submit_layout);
        submitButton = findViewById(R.id.submit);
        studentMessageEdit = findViewById(R.id.student_message_edit_text);
        studentMessageLayout = findViewById(R.id.student_message_layout);
        studentMessageView = findViewById(R.id.student_message);
        professorMessageLayout = findViewById(R.id.professor_message_layout);
        professorMessageView = findViewById(R.id.professor_message);
        cancelLayout = findViewById(R.id.cancel_layout);
        cancelButton = findViewById(R.id.cancel);
        statusLayout = findViewById(R.id.status_layout);
        statusView = findViewById(R.id.status);
    }

    private void setupButtons() {
        // The phone number and one ApiService instance are created once and shared by both click
        // listeners.
        AuthenticatorUtil authUtil = new AuthenticatorUtil(context);
        String phoneNumber = authUtil.getPhoneNumber();
        final ApiService apiService = ApiClient.createService(ApiService.class);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard opened by the message field before the request starts.
                InputMethodManager keyboard = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(studentMessageEdit.getWindowToken(),
                        0);

                // The text is sent as typed; an empty message is not blocked here.
                final String message = studentMessageEdit.getText().toString();

                // A new call is built per click, since a Retrofit call can be enqueued only once;
                // the request carries the term code as a string.
                final retrofit2.Call<OPSResponse<PaymentResponse>> call = apiService.submitProtest(
                        new ProtestRequest(professor.getProfessorId(), termCode + "",
                                course.getCourseId(), course.getCourseGroup(),
                                Main.dataManager.getStudentId(), message, phoneNumber)
                );

                // Within onCancel, call and dismiss() refer to this click's call and to the
                // WaitingDialog itself.
                WaitingDialog waitingDialog = new WaitingDialog(context) {
                    @Override
                    public void onCancel() {
                        call.cancel();
                        dismiss();
                    }
                };
                // Submitting hides the waiting dialog's cancel button, and the waiting dialog
                // ignores back and outside touches, so this request cannot be aborted from the
                // screen.
                waitingDialog.setCancelVisibility(View.GONE);
                waitingDialog.show();

                call.enqueue(new retrofit2.Callback<OPSResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(retrofit2.Call<OPSResponse<PaymentResponse>> call,
                                  Response<OPSResponse<PaymentResponse>> response) {
                        // Dismissed before validation so it closes on every response, valid or
                        // not.
                        waitingDialog.dismiss();
                        ValidationResult result = ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                DialogUtil.showDialog(context, message);
                            }
                        });

                        if (result != ValidationResult.VALID)
                            return;

                        OPSResponse<PaymentResponse> opsResponse = response.body();
                        // Status id 1 shows the success dialog and closes this one; any other id
                        // keeps it open and shows a top-aligned custom toast.
                        if (opsResponse.getData().getStatusId() == 1) {
                            DialogUtil.showDialogWithResource(context, R.string.protest_was_successfully_recorded);
                            dismiss();
                        } else {
                            Toast toast = Toast.makeText(context,
                                    R.string.protest_was_not_successfully_recorded,
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP, 0, 0);
                            // The toast view is inflated from toast_protest, with the view found
                            // by R.id.custom_toast in this dialog as parent; if none is found the
                            // parent is null.
                            View view = LayoutInflater.from(context).inflate(R.layout.toast_protest,
                                    findViewById(R.id.custom_toast));
                            toast.setView(view);
                            toast.show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<OPSResponse<PaymentResponse>> call, Throwable t) {
                        // Network failures, including a cancelled call, go to showFailureIfNeeded
                        // after the waiting dialog closes.
                        waitingDialog.dismiss();
                        ApiEntityMapper.showFailureIfNeeded(context, t);
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request uses the same identifiers and phone number as submit but no
                // message.
                final retrofit2.Call<OPSResponse<PaymentResponse>> call = apiService.deleteProtest(
                        new ProtestRequest(professor.getProfessorId(), termCode + "",
                                course.getCourseId(), course.getCourseGroup(),
                                Main.dataManager.getStudentId(), phoneNumber)
                );

                WaitingDialog waitingDialog = new WaitingDialog(context) {
                    @Override
                    public void onCancel() {
                        call.cancel();
                        dismiss();
                    }
                };
                // Unlike submit, the delete request can be aborted through the waiting dialog's
                // cancel button, which cancels the call and closes the waiting dialog.
                waitingDialog.setCancelVisibility(View.VISIBLE);
                waitingDialog.show();

                call.enqueue(new retrofit2.Callback<OPSResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(retrofit2.Call<OPSResponse<PaymentResponse>> call,
                                  Response<OPSResponse<PaymentResponse>> response) {
                        waitingDialog.dismiss();

                        ValidationResult result = ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                DialogUtil.showDialog(context, message);
                            }
                        });

                        if (result != ValidationResult.VALID)
                            return;

                        OPSResponse<PaymentResponse> opsResponse = response.body();
                        // Status id 1 closes this dialog and shows the deletion success string;
                        // any other id shows the server's description in a dialog.
                        if (opsResponse.getData().getStatusId() == 1) {
                            dismiss();
                            DialogUtil.showDialogWithResource(context, R.string.protest_was_successfully_deleted);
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

    /**
     * Hides the submit and cancel sections after construction, leaving grade, messages and status
     * as they were; the click listeners stay attached.
     */
    public void hideSubmitLayout() {
        submitLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
    }
}
