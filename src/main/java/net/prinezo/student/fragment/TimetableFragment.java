/*
 * Shows the student's courses for the college's current term as a list, from the server when it
 * answers and from the local store otherwise. fetchRemote asks the timetable service using the
 * student id and current term code held by Main.dataManager. A valid reply is mapped by
 * buildTimetable, passed to setTimetable and then saved to CurrentTermRepository. A failed call
 * goes to onNoNetwork, whose TimetableLoader reads the stored timetable for the same term and
 * hands it to setTimetable once the store reports a change; setTimetable is the only place the
 * timetable field is set, and it redraws through showData.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.CourseAction;
import app.model.ValidationResult;
import app.network.ApiClient;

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
import net.prinezo.student.adapter.TimetableAdapter;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.db.CurrentTermRepository;
import net.prinezo.student.util.ApiEntityMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimetableFragment extends BaseListFragment {

    /**
     * Last timetable given to setTimetable; null means the data could not be built, which showData
     * reports as an error rather than as an empty list.
     */
    private CourseTakenList timetable;
    private TimetableAdapter adapter;
    /**
     * Loader started by the latest onNoNetwork, kept so onDestroyView can detach its listener.
     */
    private TimetableLoader timetableLoader;

    /**
     * A missing course list gives null, which reaches showData as the error case, not the empty
     * one; otherwise the mapper builds the list under the current term code, tagged with
     * CourseAction.NOTHING.
     */
    private CourseTakenList buildTimetable(List<CourseResponse> coursesResponse) {
        if (coursesResponse == null) {
            return null;
        }

        return ApiEntityMapper.toTermCoursesEntity(coursesResponse, Main.dataManager.getCollegeCurrentTermCode(), CourseAction.NOTHING);
    }

    @Override
    protected void setupRecyclerView() {
        // A plain vertical list; the manager is assigned before the base setup runs so that setup
        // sees it.
        layoutManager = new LinearLayoutManager(getActivity());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        // Falls back to the stored timetable for the current term; this loader replaces any
        // earlier one held in the field.
        timetableLoader = new TimetableLoader();
        timetableLoader.load();
    }

    @Override
    public void onDestroyView() {
        // A stored timetable still on its way is not shown once the view is gone.
        if (timetableLoader != null) timetableLoader.timetable.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        // The filter goes as one query string: student id, current term code and
        // finalPaymentStatus=1.
        request = ApiClient.createService(ApiService.class)
                .getTimetable("studentNumber=" +
                        Main.dataManager.getStudentId() + "&termCode=" + Main.dataManager.getCollegeCurrentTermCode() + "&finalPaymentStatus=1");
        request.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // handleResponse decides whether the reply can be used; a server message is shown
                // with the empty view and action button, and any result other than VALID stops
                // here without touching the timetable.
                ValidationResult validationResult = ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                });

                if (validationResult != ValidationResult.VALID) {
                    return;
                }

                OPSResponse<List<CourseResponse>> opsResponse = (OPSResponse<List<CourseResponse>>) response.body();
                // setTimetable keeps the sorted CourseTakenList in the field, so the save below
                // writes that object rather than the raw mapping; a null mapping is shown as an
                // error and not saved.
                setTimetable(buildTimetable(opsResponse.getData()));

                if (timetable != null) {
                    CurrentTermRepository.getInstance().save(timetable);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Stored data is loaded first, then the mapper decides whether the failure is
                // reported.
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void showData() {
        super.showData();

        // Null and empty are told apart: null shows the generic error text, an empty course list
        // the empty text, and both reveal the empty view and the action button.
        if (timetable == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);

            return;
        }

        if (timetable.getCourseTakenEntities().isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);

            return;
        }

        adapter.setCourses(timetable);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.timetable);
    }

    @Override
    protected void bindViews() {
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
        adapter = new TimetableAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Accepts null. Keeps a copy of the list sorted descending by course id, so the highest id
     * comes first, then always refreshes the view.
     */
    public void setTimetable(CourseTakenList timetable) {
        if (timetable != null) {
            ArrayList<CourseTaken> courses = timetable.getCourseTakenEntities();
            // Descending by course id: for ids 3 and 7, compare(3, 7) returns the sign of 7
            // compared to 3, which is positive, so 7 is placed before 3.
            Collections.sort(courses, new Comparator<CourseTaken>() {
                @Override
                public int compare(CourseTaken o1, CourseTaken o2) {
                    return o2.getCourseEntity().getCourseId().compareTo(o1.getCourseEntity().getCourseId());
                }
            });
            // The sorted course list is wrapped in a new CourseTakenList with the same term code,
            // and that new object is what the field keeps.
            timetable = new CourseTakenList(timetable.getTermCode(), courses);
        }

        this.timetable = timetable;
        onTimetableSorted();
        onTimetableUpdated();
        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    private void onTimetableSorted() {
    }

    private void onTimetableUpdated() {
    }

    /**
     * Reads the stored timetable for the current term and passes it on after the store reports a
     * change.
     */
    private class TimetableLoader {
        private CourseTakenList timetable;
        private RealmChangeListener changeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                // Listeners are removed first, so later changes in the store don't redraw the list
                // again.
                timetable.removeAllChangeListeners();
                // A record that is no longer valid is shown as an empty course list, giving the
                // empty message instead of the error one.
                if (timetable.isValid()) {
                    setTimetable(timetable);
                } else {
                    setTimetable(new CourseTakenList(new ArrayList<CourseTaken>()));
                }
            }
        };

        public void load() {
            // Looks up by the same current term code the network path saves under.
            timetable = CurrentTermRepository.getInstance().findByTermCode(Main.dataManager.getCollegeCurrentTermCode());
            timetable.addChangeListener(changeListener);

        }
    }
}
