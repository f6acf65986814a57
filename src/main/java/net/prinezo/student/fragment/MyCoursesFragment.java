/*
 * Shows the student's courses for the current term by running three requests one after another:
 * the credit limit, then the term's period status, then the course list. The course list is
 * mapped, sorted and shown through showCourses, then saved in CurrentTermRepository. If any of the
 * three requests fails, onNoNetwork starts a CourseTakenWatcher on the stored list for the current
 * term, and its first change shows that list through the same showCourses path. showData reads the
 * shared courseTakenList and creditLimit fields. It passes the adapter the list, the limit and the
 * units counted from entries not marked deleted.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ValidationResult;
import app.model.CourseAction;
import app.network.ApiClient;

import academic.records.TermSchedule;
import academic.records.CourseResponse;

import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.adapter.MyCoursesAdapter;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.db.CurrentTermRepository;
import net.prinezo.student.util.ApiEntityMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCoursesFragment extends BaseListFragment {
    private CourseTakenList courseTakenList;
    private MyCoursesAdapter adapter;
    /**
     * Stays 0 until the credit limit response arrives; it then holds that value rounded to an int,
     * so 17.4 gives 17 and 17.5 gives 18.
     */
    private int creditLimit = 0;
    /**
     * Set in checkPeriod from the period status, just before the course list request starts.
     */
    private CourseAction period;
    /**
     * Created again on each onNoNetwork call; onDestroyView uses it to detach the stored list's
     * listeners.
     */
    private CourseTakenWatcher watcher;

    /**
     * Null input gives null, which showData later renders as the error text; otherwise entities
     * are built with the current term code and the chosen period.
     */
    private CourseTakenList buildCourseTakenList(List<CourseResponse> l, CourseAction period) {
        if (l == null) return null;
        return ApiEntityMapper.toTermCoursesEntity(l, Main.dataManager.getCollegeCurrentTermCode(), period);
    }

    private void loadCourseTaken(CourseAction cp) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The query is built by string concatenation from the student id and current term code,
        // with finalPaymentStatus fixed at 2.
        apiService.getCourseResponses("studentNumber=" + Main.dataManager.getStudentId() +
                "&termCode=" + Main.dataManager.getCollegeCurrentTermCode() +
                "&finalPaymentStatus=2").enqueue(new Callback<OPSResponse<List<CourseResponse>>>() {
            @Override
            public void onResponse(Call<OPSResponse<List<CourseResponse>>> call, Response<OPSResponse<List<CourseResponse>>> response) {
                // Any result other than VALID shows the message with the empty view and action
                // button and stops here, so nothing is shown or saved.
                if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }) != ValidationResult.VALID)
                    return;
                OPSResponse<List<CourseResponse>> body = response.body();
                // showCourses must run before the save, because the save stores the field it sets
                // (the sorted list), and a null list is not saved.
                showCourses(buildCourseTakenList(body.getData(), cp));
                if (courseTakenList != null)
                    CurrentTermRepository.getInstance().save(courseTakenList);
            }

            @Override
            public void onFailure(Call<OPSResponse<List<CourseResponse>>> call, Throwable t) {
                // Falls back to the list stored by an earlier successful load.
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);

            }
        });
    }

    private void checkPeriod() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Kept in the inherited request field, replacing the credit limit call stored there.
        request = apiService.getPeriodStatus(
                "termCode=" + Main.dataManager.getCollegeCurrentTermCode() +
                "&id=" + Main.dataManager.getGUID()
        );
        request.enqueue(new Callback<OPSResponse<TermSchedule>>() {
                            @Override
                            public void onResponse(Call<OPSResponse<TermSchedule>> call, Response<OPSResponse<TermSchedule>> response) {
                                if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                                    @Override
                                    public void onMessage(String message) {
                                        showMessage(message, R.drawable.ic_about);
                                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                                        actionButton.setVisibility(View.VISIBLE);
                                    }
                                }) != ValidationResult.VALID) return;
                                OPSResponse<TermSchedule> body = response.body();
                                // Flags are checked in order and the first true one wins, so a
                                // term in both registration and modification time gives
                                // REGISTRATION; none true gives NOTHING.
                                if (body.getData().isRegistrationTime()) {
                                    period = CourseAction.REGISTRATION;
                                    loadCourseTaken(CourseAction.REGISTRATION);
                                } else if (body.getData().isModificationTime()) {
                                    period = CourseAction.MODIFICATION;
                                    loadCourseTaken(CourseAction.MODIFICATION);
                                } else if (body.getData().isWithdrawTime()) {
                                    period = CourseAction.WITHDRAW;
                                    loadCourseTaken(CourseAction.WITHDRAW);
                                } else {
                                    period = CourseAction.NOTHING;
                                    loadCourseTaken(CourseAction.NOTHING);
                                }

                            }

                            @Override
                            public void onFailure(Call<OPSResponse<TermSchedule>> call, Throwable t) {
                                onNoNetwork();
                                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);

                            }
                        }
        );

    }

    @Override
    protected void setupRecyclerView() {
        // Vertical list; assigned before the base setup runs.
        layoutManager = new LinearLayoutManager(getActivity());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        // Waits for the current term's stored list instead of showing it at once; the change
        // listener shows it.
        watcher = new CourseTakenWatcher();
        watcher.observe();
    }

    @Override
    public void onDestroyView() {
        // A stored list still on its way is not shown once the view is gone.
        if (watcher != null) watcher.courseTakenList.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Only a valid credit limit response goes on to checkPeriod, and only a valid period
        // response goes on to the course load, so reloading always restarts at this request.
        request = apiService.getCreditLimit("studentNumber=" + Main.dataManager.getStudentId());
        request.enqueue(new Callback<OPSResponse<Float>>() {
            @Override
            public void onResponse(Call<OPSResponse<Float>> call, Response<OPSResponse<Float>> response) {
                if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }) != ValidationResult.VALID) return;
                OPSResponse<Float> body = response.body();
                // Must be stored before checkPeriod, since the course list shown later passes
                // creditLimit to the adapter.
                creditLimit = Math.round(body.getData());
                checkPeriod();
            }

            @Override
            public void onFailure(Call<OPSResponse<Float>> call, Throwable t) {
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);

            }
        });
    }

    @Override
    protected void showData() {
        super.showData();
        // No list yet (a view made again before the courses came) or a null entity list shows the
        // error text, and an empty one shows the empty text.
        if (courseTakenList == null || courseTakenList.getCourseTakenEntities() == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else if (courseTakenList.getCourseTakenEntities().isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            // Sums unit totals of entries not marked deleted: courses of 3, 2 (deleted) and 4
            // units give 7.
            float totalRegisteredUnits = 0;
            for (int i = 0; i < courseTakenList.getCourseTakenEntities().size(); i++) {
                totalRegisteredUnits += courseTakenList.getCourseTakenEntities().get(i).isDeleted() ? 0 : courseTakenList.getCourseTakenEntities().get(i).getCourseEntity().getUnitSum();
            }
            // The adapter receives the limit and the counted total together with the list.
            adapter.setCourses(courseTakenList, creditLimit, totalRegisteredUnits);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after the base onViewCreated, which runs before titleView is used here.
        titleView.setText(R.string.my_course);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment's container attaches the returned view.
        return inflater.inflate(R.layout.fragment_my_courses, container, false);
    }

    @Override
    protected void bindViews() {
        // Fills the base class's view fields from this layout's ids.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        loadingView = rootView.findViewById(R.id.progress_wheel_layout);
        emptyView = rootView.findViewById(R.id.error_view_layout);
        errorText = rootView.findViewById(R.id.error_view_text_view);
        errorImage = rootView.findViewById(R.id.error_view_image_view);
        actionButton = rootView.findViewById(R.id.button);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter is given this fragment along with the recycler view.
        adapter = new MyCoursesAdapter(getActivity(), recyclerView, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reruns the whole chain, starting with the credit limit.
     */
    public void reloadCourses() {
        fetchRemote();
    }

    /**
     * Holds the stored list for the current term and a listener that shows it on its first change.
     */
    private class CourseTakenWatcher {
        private CourseTakenList courseTakenList;
        private RealmChangeListener changeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                // Listeners are removed first so only the first change is shown; an invalid stored
                // object is replaced by an empty list, which showData renders as the empty text.
                courseTakenList.removeAllChangeListeners();
                if (courseTakenList.isValid()) {
                    showCourses(courseTakenList);
                } else {
                    showCourses(new CourseTakenList(new ArrayList<>()));
                }
            }
        };

        public void observe() {
            // Looked up by the current term code, the same code the course request and the save
            // use.
            courseTakenList = CurrentTermRepository.getInstance().findByTermCode(Main.dataManager.getCollegeCurrentTermCode());
            courseTakenList.addChangeListener(changeListener);
        }
    }

    public void showCourses(CourseTakenList courseTakenList) {

        // A sorted copy of the passed list is stored and shown. A null list skips the sort but is
        // still stored and shown.
        if (courseTakenList != null) {
            // descending by course id
            ArrayList<CourseTaken> courses = courseTakenList.getCourseTakenEntities();
            // Compares o2 to o1, so larger course ids come first: ids 101, 205, 150 become 205,
            // 150, 101.
            Collections.sort(courses, new Comparator<CourseTaken>() {
                @Override
                public int compare(CourseTaken o1, CourseTaken o2) {
                    return o2.getCourseEntity().getCourseId().compareTo(o1.getCourseEntity().getCourseId());
                }
            });
            // A new list object keeps the passed term code with the sorted entries.
            courseTakenList = new CourseTakenList(courseTakenList.getTermCode(), courses);
        }
        this.courseTakenList = courseTakenList;
        // showData works only from the field set above.
        showData();
    }
}
