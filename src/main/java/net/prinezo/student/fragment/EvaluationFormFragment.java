/*
 * Shows one evaluation form for a lesson and sends the student's answers back. fetchRemote asks
 * the server for the form by student number and the lesson id that onNoData read from the
 * arguments. The reply is mapped, its categories are sorted and stored by setEvaluationForm, and
 * showData passes the form and lesson id to the adapter. The save button runs submitEvaluation,
 * which asks for confirmation, checks that each question has an answer and posts the answers. On
 * an accepted reply it sets EvaluationListFragment.submitted, which the list fragment checks in
 * onArgsLoaded, and pops this screen.
 */
package net.prinezo.student.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import academic.records.EvaluationFormDto;
import academic.records.PaymentResponse;
import academic.records.SubmitEvaluationRequest;
import app.network.ApiClient;
import app.model.ValidationResult;

import java.util.Collections;
import java.util.Comparator;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.adapter.EvaluationFormAdapter;
import net.prinezo.student.model.EvaluationCategory;
import net.prinezo.student.model.EvaluationForm;
import net.prinezo.student.model.EvaluationQuestion;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.dialog.VerifyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationFormFragment extends BaseListFragment {
  /**
   * Set only by setEvaluationForm. It stays null until a reply is mapped, and also when the reply
   * had no data; showData and submitEvaluation both test for that.
   */
  private EvaluationForm evaluationForm;
  private FloatingActionButton saveButton;
  private EvaluationFormAdapter adapter;
  /**
   * Assigned only in onNoData, from the STUDENT_PROFESSOR_LESSON_ID argument. It goes into the
   * fetch query, the adapter and the submit request.
   */
  private String lessonId;

  /**
   * A null payload gives null, which showData then reports with the error text.
   */
  private EvaluationForm toEvaluationForm(EvaluationFormDto dto) {
    if (dto == null) {
      return null;
    }
    return ApiEntityMapper.toEvaluationFormEntity(dto);
  }

  private void setEvaluationForm(EvaluationForm evaluationForm) {

    if (evaluationForm != null) {
      // Categories are ordered by their id compared as text
      Collections.sort(
          evaluationForm.getEvaluationCategoryEntities(),
          new Comparator<EvaluationCategory>() {
            @Override
            public int compare(EvaluationCategory first, EvaluationCategory second) {
              // With ids 2 and 10 the strings "10" and "2" are compared from their first
              // character, so 10 sorts before 2.
              return ("" + first.getId()).compareTo("" + second.getId());
            }
          });
    }
    // Stored even when null, so that showData picks the error, empty or list view from it.
    this.evaluationForm = evaluationForm;

    showData();
  }

  @Override
  protected void setupRecyclerView() {

    layoutManager = new LinearLayoutManager(getActivity());

    super.setupRecyclerView();
  }

  @Override
  protected void onNoData() {

    // The lesson id is read here, not at creation. If fetchRemote runs before this, string
    // concatenation puts the text null into the query.
    lessonId = getArguments().getString("STUDENT_PROFESSOR_LESSON_ID");

    super.onNoData();
  }

  @Override
  public void onNoNetwork() {

    super.onNoNetwork();

    // Shows the offline message with a button that opens the system Wi-Fi settings screen by its
    // explicit component name.
    showErrorWithAction(
        R.string.internet_connection_failed,
        R.drawable.ic_load_offline,
        R.string.internet_setting,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");

            // A device without that settings screen leaves the tap without effect.
            try {
              getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
          }
        });

    recyclerView.setEmptyViewVisibility(View.VISIBLE);
  }

  @Override
  public void fetchRemote() {

    super.fetchRemote();

    // The query is built by hand. For example, student 123 and lesson 45 give
    // studentNumber=123&studentProfessorLessonId=45. The call is kept in request, a field of the
    // base class.
    request =
        ApiClient.createService(ApiService.class)
            .getEvaluationForm(
                "studentNumber="
                    + Main.dataManager.getStudentId()
                    + "&studentProfessorLessonId="
                    + lessonId);

    request.enqueue(
        new Callback() {
          @Override
          public void onResponse(Call call, Response response) {

            // handleResponse decides whether the reply can be used. Any result other than VALID
            // stops here, and a message it passes back is shown with the retry button visible.
            if (ApiEntityMapper.handleResponse(
                    getActivity(),
                    response,
                    new ApiEntityMapper.MessageCallback() {
                      @Override
                      public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                      }
                    })
                != ValidationResult.VALID) return;

            // After a VALID result the body is cast to OPSResponse and its data to
            // EvaluationFormDto.
            OPSResponse body = (OPSResponse) response.body();
            EvaluationForm form = toEvaluationForm((EvaluationFormDto) body.getData());

            setEvaluationForm(form);
          }

          @Override
          public void onFailure(Call call, Throwable t) {

            // A failed call shows the offline screen with the settings button, then
            // showFailureIfNeeded reports the throwable.
            onNoNetwork();
            ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
          }
        });
  }

  @Override
  protected void showData() {
    super.showData();

    // A null form or a null category list shows the error text. An empty list shows the empty
    // text. Both keep the retry button visible and leave the adapter as it was.
    if (evaluationForm == null || evaluationForm.getEvaluationCategoryEntities() == null) {
      showError(R.string.error, R.drawable.ic_about);
      recyclerView.setEmptyViewVisibility(View.VISIBLE);
      actionButton.setVisibility(View.VISIBLE);
      return;
    }

    if (evaluationForm.getEvaluationCategoryEntities().isEmpty()) {
      showError(R.string.empty, R.drawable.ic_about);
      recyclerView.setEmptyViewVisibility(View.VISIBLE);
      actionButton.setVisibility(View.VISIBLE);
      return;
    }

    // The adapter gets this same form object. submitEvaluation reads the answers from the
    // questions of this object, not from the adapter.
    adapter.setEvaluation(evaluationForm, lessonId);
    adapter.notifyDataSetChanged();
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_evaluation_form, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // The title is the evaluation_from text, a space, then the EVALUATION_TITLE argument.
    titleView.setText(getString(R.string.evaluation_from) + " " + getArguments().getString("EVALUATION_TITLE"));
  }

  @Override
  protected void bindViews() {

    // Unlike the list fragment, this binds no swipeRefresh. saveButton is the one view this class
    // adds.
    recyclerView = rootView.findViewById(R.id.recycler_view);
    loadingView = rootView.findViewById(R.id.progress_wheel_layout);
    emptyView = rootView.findViewById(R.id.error_view_layout);
    errorText = rootView.findViewById(R.id.error_view_text_view);
    errorImage = rootView.findViewById(R.id.error_view_image_view);
    actionButton = rootView.findViewById(R.id.button);
    saveButton = rootView.findViewById(R.id.save);
  }

  @Override
  protected void bindListeners() {

    super.bindListeners();

    // A tap only opens the confirmation dialog. Nothing is sent from this click.
    saveButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            submitEvaluation();
          }
        });
  }

  @Override
  protected void initAdapter() {

    super.initAdapter();

    adapter = new EvaluationFormAdapter(getActivity());

    recyclerView.setAdapter(adapter);
  }

  /**
   * Asks for confirmation first. Answers are checked and sent only after yes is tapped. Nothing
   * happens while no form is shown, that is while it loads or after loading failed.
   */
  public void submitEvaluation() {

    if (evaluationForm == null) return;

    final VerifyDialog dialog = new VerifyDialog(getActivity());

    dialog.setMessage(getString(R.string.are_you_sure_to_exit2));
    dialog.setNoListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
    dialog.setYesListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Every question has to be answered before the form is sent
            boolean allAnswered = true;

            for (int i = 0; i < evaluationForm.getEvaluationCategoryEntities().size(); i++) {
              EvaluationCategory evaluationCategoryEntity =
                  evaluationForm.getEvaluationCategoryEntities().get(i);

              for (int j = 0; j < evaluationCategoryEntity.getEvaluationQuestionEntities().size();
                  j++) {
                EvaluationQuestion evaluationQuestion =
                    evaluationCategoryEntity.getEvaluationQuestionEntities().get(j);
                // A null answer counts as unanswered. The break leaves only the current category's
                // loop, but allAnswered stays false, so the outcome is the same.
                if (evaluationQuestion.getAnswerValue() == null) {
                  allAnswered = false;
                  break;
                }
              }
            }

            if (allAnswered) {

              // Closed as the answers are sent, so a failed send or a second yes cannot send them
              // again from this dialog.
              dialog.dismiss();

              // The request pairs the lesson id with the answers that toEvaluationAnswers collects
              // from the form that was just checked.
              SubmitEvaluationRequest request =
                  new SubmitEvaluationRequest(
                      lessonId, ApiEntityMapper.toEvaluationAnswers(evaluationForm));

              ApiClient.createService(ApiService.class)
                  .saveEvaluation(request)
                  .enqueue(
                      new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {

                          // This is the same gate as in the fetch. A reply that is not VALID stops
                          // here, and its message replaces the screen with the retry button.
                          if (ApiEntityMapper.handleResponse(
                                  getActivity(),
                                  response,
                                  new ApiEntityMapper.MessageCallback() {
                                    @Override
                                    public void onMessage(String message) {
                                      showMessage(message, R.drawable.ic_about);
                                      recyclerView.setEmptyViewVisibility(View.VISIBLE);
                                      actionButton.setVisibility(View.VISIBLE);
                                    }
                                  })
                              != ValidationResult.VALID) return;

                          // The payload is read as a PaymentResponse. A statusId of 1 is the only
                          // value taken as accepted.
                          OPSResponse opsResponse = (OPSResponse) response.body();
                          PaymentResponse paymentResponse =
                              (PaymentResponse) opsResponse.getData();

                          if (paymentResponse.getStatusId() == 1) {

                            // Set before the pop, so that the list fragment's onArgsLoaded calls
                            // loadContent.
                            EvaluationListFragment.submitted = true;
                            DashboardActivity activity = (DashboardActivity) getActivity();

                            // The host is cast to DashboardActivity, whose popFragment closes this
                            // screen.
                            activity.popFragment();
                          } else {
                            // Any other status shows its description in a dialog, and the form
                            // stays open with its answers.
                            DialogUtil.showDialog(getActivity(), paymentResponse.getDescription());
                          }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {

                          // A failed send only reports the error. The dialog is already closed and
                          // the form is unchanged, so save can be tapped again.
                          ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
                        }
                      });
            } else {
              // When an answer is missing, the dialog closes and evaluation_unsuccess is shown.
              // Nothing is sent.
              dialog.dismiss();
              DialogUtil.showDialogWithResource(getActivity(), R.string.evaluation_unsuccess);
            }
          }
        });

    dialog.show();
  }
}
