/*
 * Shows one professor's score for a taken course and lets the student open a score protest from
 * it. A tap first checks the network. It then sends a protest-request query keyed by professor,
 * term, course id, group and student number while a cancellable waiting dialog is shown. A valid
 * reply passes that dialog and its PaymentResponse to loadProtest, which fetches the protest
 * detail with the same keys and decides which dialog to show. The waiting dialog is dismissed on
 * every path, by whichever step ends the chain.
 */
package net.prinezo.student.view.row;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import academic.records.PaymentResponse;
import academic.records.StudentLessonGrade;
import app.model.AssignmentType;
import app.model.ValidationResult;
import app.network.ApiClient;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.model.CourseEntity;
import net.prinezo.student.model.ProfessorEntity;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.NetworkUtil;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.BaseDialog;
import net.prinezo.student.view.dialog.ProtestDialog;
import net.prinezo.student.view.dialog.WaitingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkbookProfessorView extends LinearLayout {

    private Context context;
    private ProfessorEntity professor;
    private CourseEntity course;
    private int termCode;
    private AssignmentType scoreType;
    private BaseTextView professorNameView, scoreView, maxScoreView;
    /**
     * This layout is hidden when no score is assigned, so its click listener can then never be
     * reached.
     */
    private RelativeLayout protestLayout;

    public WorkbookProfessorView(Context context, ProfessorEntity professor, CourseEntity course, int termCode, AssignmentType scoreType) {
        super(context);
        this.context = context;
        this.professor = professor;
        this.course = course;
        this.termCode = termCode;
        this.scoreType = scoreType;
        bindViews();
        setupProtestClick();
    }

    private void bindViews() {
        LinearLayout.inflate(context, R.layout.row_workbook_professor, this);

        professorNameView = findViewById(R.id.professor_full_name);
        scoreView = findViewById(R.id.course_score);
        maxScoreView = findViewById(R.id.course_max_score);
        protestLayout = findViewById(R.id.relative_protest);

        // NOT_ASSIGNED shows "--" and hides the protest area; every other score type shows the
        // professor's score and the protest area.
        if (scoreType == AssignmentType.NOT_ASSIGNED) {
            scoreView.setText("--");
            protestLayout.setVisibility(View.GONE);
        } else {
            // Concatenation turns the score into its string form, so setText gets text and not a
            // value that could be read as a resource id.
            scoreView.setText(professor.getScore() + "");
            protestLayout.setVisibility(View.VISIBLE);
        }

        professorNameView.setText(professor.getProfessorFullName());
        // The maximum score shown is a fixed 20 for every course.
        maxScoreView.setText("20");
    }

    // Opens the protest dialog when the request is open (status 1) or a protest with a known revision status exists
    private void loadProtest(final BaseDialog dialog, final PaymentResponse paymentResponse) {
        ApiService service = ApiClient.createService(ApiService.class);
        // Uses the same five query keys, in the same order, as the protest request built in
        // setupProtestClick, with the student id read from Main.dataManager.
        service.getProtestDetail("professorCode=" + professor.getProfessorId() + "&termCode=" + termCode + "&lessonCode=" + course.getCourseId() + "&lessonGroup=" + course.getCourseGroup() + "&studentNumber=" + Main.dataManager.getStudentId())
                .enqueue(new Callback<OPSResponse<StudentLessonGrade>>() {
                    @Override
                    public void onResponse(Call<OPSResponse<StudentLessonGrade>> call, Response<OPSResponse<StudentLessonGrade>> response) {
                        // The waiting dialog handed over from the first request is closed before
                        // validation, so it closes whatever the reply holds.
                        dialog.dismiss();
                        ValidationResult validationResult = ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                DialogUtil.showDialog(context, message);
                            }
                        });
                        // Invalid replies stop here; any message handleResponse passes to the
                        // callback has already been shown as a dialog.
                        if (validationResult != ValidationResult.VALID) {
                            return;
                        }
                        OPSResponse<StudentLessonGrade> protestInfoOPSResponse = response.body();
                        // Request status 1 opens a full ProtestDialog with the fetched grade data
                        // and leaves its submit area visible.
                        if (paymentResponse.getStatusId() == 1) {
                            ProtestDialog protestDialog = new ProtestDialog(context, professor, termCode, course, protestInfoOPSResponse.getData());
                            protestDialog.show();
                        } else {
                            // For any other request status, a null revision status shows a message
                            // with the course name filled into the localized text.
                            if (protestInfoOPSResponse.getData().getRevisionStatus() == null) {
                                DialogUtil.showDialog(context,
                                        String.format(context.getString(R.string.no_protest_found_for_course_name), course.getCourseName()));
                            } else if (protestInfoOPSResponse.getData().getRevisionStatus().getRevisionStatusId() == 1 || protestInfoOPSResponse.getData().getRevisionStatus().getRevisionStatusId() == 2 || protestInfoOPSResponse.getData().getRevisionStatus().getRevisionStatusId() == 3) {
                                // Revision status ids 1, 2 or 3 show the existing protest with the
                                // submit layout hidden. For example, id 2 lands here, while id 4
                                // falls through to the description message.
                                ProtestDialog protestDialog = new ProtestDialog(context, professor, termCode, course, protestInfoOPSResponse.getData());
                                protestDialog.hideSubmitLayout();
                                protestDialog.show();
                            } else {
                                // Any other revision status shows the protest request's own
                                // description text.
                                DialogUtil.showDialog(context, paymentResponse.getDescription());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OPSResponse<StudentLessonGrade>> call, Throwable t) {
                        // On failure the dialog still closes before showFailureIfNeeded decides
                        // whether to report the error.
                        dialog.dismiss();
                        ApiEntityMapper.showFailureIfNeeded(context, t);
                    }
                });
    }

    private void setupProtestClick() {
        // The listener is attached only when the inflated layout supplied the protest view.
        if (protestLayout != null)
            protestLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection only the connection-failed message is shown, and no
                    // request is built.
                    if (NetworkUtil.isNetworkAvailable()) {
                        final Call<OPSResponse<PaymentResponse>> call = ApiClient.createService(ApiService.class).getProtestRequest("professorCode=" + professor.getProfessorId() + "&termCode=" + termCode + "&lessonCode=" + course.getCourseId() + "&lessonGroup=" + course.getCourseGroup() + "&studentNumber=" + Main.dataManager.getStudentId());
                        // The call is created before the dialog so the dialog's cancel action can
                        // reach it. A cancelled Retrofit call reports through onFailure, which
                        // dismisses again and leaves it to showFailureIfNeeded whether to report
                        // anything.
                        final WaitingDialog waitingDialog = new WaitingDialog(context) {
                            @Override
                            public void onCancel() {
                                call.cancel();
                                dismiss();
                            }
                        };
                        // Makes the dialog's cancel control visible so the student can abort the
                        // wait.
                        waitingDialog.setCancelVisibility(VISIBLE);
                        waitingDialog.show();
                        call.enqueue(new Callback<OPSResponse<PaymentResponse>>() {
                            @Override
                            public void onResponse(Call<OPSResponse<PaymentResponse>> call, Response<OPSResponse<PaymentResponse>> response) {
                                ValidationResult validationResult = ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                                    @Override
                                    public void onMessage(String message) {
                                        DialogUtil.showDialog(context, message);
                                    }
                                });
                                // The dialog is closed here because loadProtest, which normally
                                // closes it, is never reached on an invalid reply.
                                if (validationResult != ValidationResult.VALID) {
                                    waitingDialog.dismiss();
                                    return;
                                }
                                OPSResponse<PaymentResponse> protestRequestOPSResponse = response.body();
                                // The waiting dialog is still open and is passed on, so it stays
                                // up through the second request until loadProtest closes it.
                                loadProtest(waitingDialog, protestRequestOPSResponse.getData());
                            }

                            @Override
                            public void onFailure(Call<OPSResponse<PaymentResponse>> call, Throwable t) {
                                waitingDialog.dismiss();
                                ApiEntityMapper.showFailureIfNeeded(context, t);
                            }
                        });
                    } else {
                        DialogUtil.showDialogWithResource(context, R.string.internet_connection_failed);
                    }
                }
            });
    }
}
