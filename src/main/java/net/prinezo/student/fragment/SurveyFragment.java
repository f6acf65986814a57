/*
 * Walks the student through a queue of course sessions, one at a time, and sends all the ratings
 * in a single request. fetchRemote fills surveyEntities either from the SURVEY_ENTITIES argument
 * as JSON or from the server. showSurvey then displays the item at currentIndex with a fresh
 * reason list. A rating under five requires at least one reason. Each submit tap saves the checked
 * reasons onto the current item and moves on, and after the last item submitSurvey builds the
 * answers and posts them. onResume and onPause both toggle DashboardActivity's bottom bar, so the
 * two calls must stay paired.
 */
package net.prinezo.student.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import academic.records.CommentRecord;
import academic.records.PaymentResponse;
import academic.records.CourseSurvey;
import academic.records.SurveyResults;
import academic.records.StudentSurvey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.adapter.SurveyReasonAdapter;
import net.prinezo.student.model.CourseItem;
import net.prinezo.student.model.Grade;
import net.prinezo.student.model.SelectableItem;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.NewsDialog;
import app.network.ApiClient;
import app.util.datetime.DateFormatter;
import app.model.ValidationResult;
import net.prinezo.base.network.service.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by DashboardActivity, because several methods cast the activity or context to it.
 */
public class SurveyFragment extends BaseListFragment {

    private BaseTextView courseNameText, professorNameText, sessionDateText, surveyIndexText, surveyCountText;
    private BaseImageView submitImage;
    private RatingBar scoreBar;
    /**
     * The surveys to answer, sorted by course id when they arrive through setSurveyEntities. Each
     * item also collects its own score and chosen reasons.
     */
    private ArrayList<CourseItem> surveyEntities;
    /**
     * Reason choices for the item on screen. showSurvey replaces this list for every item, and
     * showData hands it to the adapter.
     */
    private ArrayList<SelectableItem> reasons;
    private RelativeLayout submitLayout;
    private SurveyReasonAdapter reasonAdapter;
    /**
     * Position in surveyEntities of the item on screen. It only ever grows, and moving past the
     * last item triggers the send.
     */
    private int currentIndex = 0;

    public SurveyFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void bindViews() {
        professorNameText = rootView.findViewById(R.id.professor_full_name);
        courseNameText = rootView.findViewById(R.id.course_name);
        sessionDateText = rootView.findViewById(R.id.session_date);
        scoreBar = rootView.findViewById(R.id.score);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        submitImage = rootView.findViewById(R.id.submit_image);
        submitLayout = rootView.findViewById(R.id.submit);
        surveyIndexText = rootView.findViewById(R.id.survey_index_text_view);
        surveyCountText = rootView.findViewById(R.id.survey_count);
        actionButton = rootView.findViewById(R.id.button);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        scoreBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes count, so the setRating(0) in showSurvey neither records a
                // score nor reveals the reasons.
                if (fromUser) {
                    // A new rating clears the earlier checks, so reasons picked under a previous
                    // score are not saved with the new one.
                    for (int i = 0; i < reasons.size(); i++)
                        reasons.get(i).setChecked(false);
                    showData();
                    // A rating dragged down to zero is raised to one. Every rated item therefore
                    // has a score that the send loop keeps.
                    if (scoreBar.getRating() == 0)
                        scoreBar.setRating(1);
                    // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                    surveyEntities.get(currentIndex).setScore((int) scoreBar.getRating());
                    submitLayout.setVisibility(View.VISIBLE);
                    // Reasons are asked for only on scores 1 to 4. At 5 the grid is hidden and
                    // submitting needs no reason.
                    if (scoreBar.getRating() > 0 && scoreBar.getRating() < 5)
                        recyclerView.setVisibility(View.VISIBLE);
                    else
                        recyclerView.setVisibility(View.GONE);
                }
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below five, at least one checked reason is required. Otherwise a warning dialog
                // is shown and the survey does not move on.
                if (scoreBar.getRating() < 5) {
                    boolean isReasonSelected = false;
                    for (int i = 0; i < reasons.size(); i++) {
                        if (reasons.get(i).isChecked()) {
                            isReasonSelected = true;
                            break;
                        }
                    }
                    if (!isReasonSelected) {
                        // NewsDialog takes its title and text from the Grade it is given.
                        NewsDialog newsDialog = new NewsDialog(getActivity(), new Grade("1", getString(R.string.warning), getString(R.string.select_at_least_one_reason_to_complete_the_survey), "", -1));
                        newsDialog.setCanceledOnTouchOutside(true);
                        newsDialog.show();
                        return;
                    }
                }
                submitSurvey();
            }
        });
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter starts empty. showData later hands it the current reasons list.
        reasonAdapter = new SurveyReasonAdapter(getActivity());
        recyclerView.setAdapter(reasonAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).toggleBottomBar();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        // Surveys passed in as a JSON list skip the network and, unlike those from
        // setSurveyEntities, keep the order they were given in.
        if (getArguments() != null && getArguments().getString("SURVEY_ENTITIES", null) != null) {
            surveyEntities = new Gson().fromJson(getArguments().getString("SURVEY_ENTITIES", null), new TypeToken<ArrayList<CourseItem>>() {
            }.getType());
            showSurvey();
        } else {
            ApiService service = ApiClient.createService(ApiService.class);
            Call<OPSResponse<List<StudentSurvey>>> call = service.getStudentSurveys("StudentNumber=" + Main.dataManager.getStudentId());
            call.enqueue(new Callback<OPSResponse<List<StudentSurvey>>>() {
                @Override
                public void onResponse(Call<OPSResponse<List<StudentSurvey>>> call, Response<OPSResponse<List<StudentSurvey>>> response) {
                    // A server message is shown through the callback, together with the empty view
                    // and the action button. Any result other than VALID returns without showing a
                    // survey.
                    if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                        @Override
                        public void onMessage(String message) {
                            showMessage(message, R.drawable.ic_about);
                            recyclerView.setEmptyViewVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.VISIBLE);
                        }
                    }) != ValidationResult.VALID)
                        return;

                    OPSResponse<List<StudentSurvey>> opsResponse = response.body();
                    // If the data is null, toSurveyEntities returns null, and setSurveyEntities
                    // stores it without sorting.
                    setSurveyEntities(toSurveyEntities(opsResponse.getData()));
                    showSurvey();
                }

                @Override
                public void onFailure(Call<OPSResponse<List<StudentSurvey>>> call, Throwable t) {
                    ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
                }
            });
        }
    }

    @Override
    protected void setupRecyclerView() {
        // Lays the reasons out in a two-column grid.
        layoutManager = new GridLayoutManager(getContext(), 2);
        super.setupRecyclerView();
    }

    public void setSurveyEntities(ArrayList<CourseItem> surveyEntities) {
        if (surveyEntities != null) {
            // Sorts the caller's list in place by course id string. Items with equal ids keep
            // their order, because Collections.sort is stable.
            Collections.sort(surveyEntities, new Comparator<CourseItem>() {
                @Override
                public int compare(CourseItem courseItem1, CourseItem courseItem2) {
                    return courseItem1.getCourseEntity().getCourseId().compareTo(courseItem2.getCourseEntity().getCourseId());
                }
            });
        }
        this.surveyEntities = surveyEntities;
        // showData only refreshes the reason grid. Displaying the surveys themselves is left to
        // showSurvey.
        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey, container, false);
    }

    @Override
    protected void showData() {
        super.showData();
        // On the first call from setSurveyEntities, reasons is still null because showSurvey has
        // not built it yet.
        reasonAdapter.setItems(reasons);
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((DashboardActivity) getActivity()).toggleBottomBar();
    }

    /**
     * Maps each server survey to a CourseItem through ApiEntityMapper, keeping the server's order.
     * A null input stays null.
     */
    private ArrayList<CourseItem> toSurveyEntities(List<StudentSurvey> termLessonSessionDTOs) {
        if (termLessonSessionDTOs == null)
            return null;
        ArrayList<CourseItem> surveyEntities = new ArrayList<>();
        for (int i = 0; i < termLessonSessionDTOs.size(); i++) {
            surveyEntities.add(ApiEntityMapper.toTermLessonSessionDetail(termLessonSessionDTOs.get(i)));
        }
        return surveyEntities;
    }

    private void submitSurvey() {
        // Animates the index label as it changes: it shrinks to 0.8, grows to 1.2 while rocking by
        // two degrees each way, and settles back to 1, all in one second.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(surveyIndexText, "scaleX", 1.f, .8f, .8f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1f),
                ObjectAnimator.ofFloat(surveyIndexText, "scaleY", 1.f, .8f, .8f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1f),
                ObjectAnimator.ofFloat(surveyIndexText, "rotation", 0, -2, -2, 2, -2, 2, -2, 2, -2, 0));
        animatorSet.setDuration(1000);
        animatorSet.start();
        // Checked reasons are appended to the current item before currentIndex moves on. A tap
        // after the last item, to send the answers again, has no current item to add to.
        for (int i = 0; i < reasons.size() && currentIndex < surveyEntities.size(); i++) {
            if (reasons.get(i).isChecked())
                surveyEntities.get(currentIndex).addSurveyReasonEntities(reasons.get(i));
        }
        // With three items, the third tap makes this 3, equal to the size, and takes the send
        // branch.
        currentIndex++;
        if (currentIndex < surveyEntities.size())
            showSurvey();
        else {
            // Builds one CourseSurvey for each scored item. Items left at score 0 were never rated
            // and are skipped.
            List<CourseSurvey> surveyAnswers = new ArrayList<>();
            for (int i = 0; i < surveyEntities.size(); i++) {
                CourseItem surveyEntity = surveyEntities.get(i);
                List<CommentRecord> answerChoices = new ArrayList<>();
                if (surveyEntities.get(i).getScore() != 0) {
                    if (surveyEntity.getSurveyReasonEntities() != null) {
                        for (int j = 0; j < surveyEntity.getSurveyReasonEntities().size(); j++) {
                            SelectableItem selectableItem = surveyEntity.getSurveyReasonEntities().get(j);
                            answerChoices.add(new CommentRecord(selectableItem.getId()));
                        }
                    }
                    // Each answer carries the session id, the score and the reason records.
                    surveyAnswers.add(new CourseSurvey(surveyEntities.get(i).getTermLessonSessionEntity().getId(),
                            surveyEntities.get(i).getScore(), answerChoices));
                }
            }
            // If no item was rated there is nothing to send, and the screen is popped at once.
            if (surveyAnswers.size() > 0) {
                // Hidden while the answers are on their way, so they are sent once, and shown
                // again with the answer, so a refused or failed send can be repeated.
                submitLayout.setVisibility(View.GONE);
                ApiService service = ApiClient.createService(ApiService.class);
                Call<OPSResponse<PaymentResponse>> call = service.submitSurveyAnswers(new SurveyResults(surveyAnswers, Main.dataManager.getStudentId()));
                call.enqueue(new Callback<OPSResponse<PaymentResponse>>() {

                    @Override
                    public void onResponse(Call<OPSResponse<PaymentResponse>> call, Response<OPSResponse<PaymentResponse>> response) {
                        submitLayout.setVisibility(View.VISIBLE);
                        if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showMessage(message, R.drawable.ic_about);
                                recyclerView.setEmptyViewVisibility(View.VISIBLE);
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        }) != ValidationResult.VALID)
                            return;

                        OPSResponse<PaymentResponse> opsResponse = response.body();
                        // Status 1 shows the server's description and closes the survey. Any other
                        // status shows the description and keeps the screen, so submit can be
                        // tapped again.
                        if (opsResponse.getData().getStatusId() == 1) {
                            DialogUtil.showDialog(getActivity(), opsResponse.getData().getDescription());
                            ((DashboardActivity) getContext()).popFragment();
                        } else {
                            DialogUtil.showDialog(getActivity(), opsResponse.getData().getDescription());
                        }
                    }

                    @Override
                    public void onFailure(Call<OPSResponse<PaymentResponse>> call, Throwable t) {
                        submitLayout.setVisibility(View.VISIBLE);
                        ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
                    }
                });
            } else
                ((DashboardActivity) getContext()).popFragment();
        }
    }

    private void showSurvey() {
        // The reason grid and the submit button stay hidden until the user rates, because the
        // rating listener is what reveals them.
        recyclerView.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        // The position is shown counting from 1, so the first of three items reads 1 next to a
        // count of 3.
        surveyIndexText.setText(currentIndex + 1 + "");
        surveyCountText.setText(surveyEntities.size() + "");
        professorNameText.setText(surveyEntities.get(currentIndex).getProfessorEntity().getProfessorFullName());
        courseNameText.setText(surveyEntities.get(currentIndex).getCourseEntity().getCourseName());
        sessionDateText.setText(DateFormatter.formatDate(surveyEntities.get(currentIndex).getTermLessonSessionEntity().getDate()));
        // Zero marks the item as unrated. The listener ignores this change because it does not
        // come from the user.
        scoreBar.setRating(0);
        // The last item shows a check icon and the others a next arrow, matching whether the tap
        // sends the answers or moves on.
        if (currentIndex == surveyEntities.size() - 1)
            submitImage.setImageResource(R.drawable.ic_checked);
        else
            submitImage.setImageResource(R.drawable.ic_next);
        // A fresh list of six fixed reasons with ids 1 to 6 is built for each survey, so checks
        // from the previous one are dropped. These ids are what is sent in CommentRecord.
        reasons = new ArrayList<>();
        reasons.add(new SelectableItem(1, "دانش پژوهی ضعیف", false));
        reasons.add(new SelectableItem(2, "شخصیت نامناسب", false));
        reasons.add(new SelectableItem(3, "ارتباطات ضعیف", false));
        reasons.add(new SelectableItem(4, "روش تدریس نامناسب", false));
        reasons.add(new SelectableItem(5, "ارزشیابی نامناسب", false));
        reasons.add(new SelectableItem(6, "اخلاق نامناسب", false));
        // showData gives the adapter the new list. The grid then stays hidden until the user picks
        // a rating below five.
        showData();
        recyclerView.setVisibility(View.GONE);
    }

}
