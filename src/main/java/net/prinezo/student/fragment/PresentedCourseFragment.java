/*
 * Lists the courses offered in the current term, with live text search and a fallback to locally
 * stored courses. fetchRemote first asks the server for the term's period status, picks a
 * registration phase from it, and then requests the course list, stamping that phase, the college
 * ID and the term code on each course. Results go through setCourses, which sorts them, keeps them
 * in courses and re-applies any search text before showData renders them; successful downloads are
 * also saved to AttendanceRepository. On a network failure, CourseSubscriber loads the stored
 * courses once and feeds them through the same setCourses path.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.model.CourseAction;
import app.model.ValidationResult;
import app.network.ApiClient;
import academic.records.CourseRecord;
import academic.records.TermSchedule;

import io.realm.RealmResults;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.adapter.PresentedCourseAdapter;
import net.prinezo.student.model.Attendance;
import net.prinezo.student.model.ProfessorEntity;
import net.prinezo.student.db.AttendanceRepository;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.RealmUtil;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.BaseSearchView;
import net.prinezo.student.view.BaseTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresentedCourseFragment extends BaseListFragment {

    /**
     * Full sorted list from the server or local store; null means nothing could be loaded, and
     * showData shows an error for it.
     */
    private ArrayList<Attendance> courses;
    /**
     * The subset the adapter shows; setCourses points it at the same list as courses, and
     * filterCourses replaces it with a new list.
     */
    private ArrayList<Attendance> filteredCourses;

    private BaseSearchView searchView;
    /**
     * Set by fetchRemote from the period status and stamped on every course built from the
     * response.
     */
    private CourseAction registrationPhase;
    private FloatingActionButton myCourseButton;

    private PresentedCourseAdapter courseAdapter;
    private CourseSubscriber subscriber;


    /**
     * A null server list passes through as null, so showData later reports an error instead of an
     * empty list. Each record gets the current college ID and term code before mapping, and each
     * mapped course gets the phase as its status.
     */
    private ArrayList<Attendance> buildPresentedCourses(List<CourseRecord> presentedCourses, CourseAction registrationPhase) {
        if (presentedCourses == null) return null;
        ArrayList<Attendance> tempPresentedCourses = new ArrayList<>();
        for (int i = 0; i < presentedCourses.size(); i++) {
            tempPresentedCourses
                    .add(ApiEntityMapper.toCourseOfferingEntity((CourseRecord)
                            presentedCourses
                                    .get(i)
                                    .setBaseCollegeId(Main.dataManager.getCollegeId())
                                    .setBaseTermCode(Main.dataManager.getCollegeCurrentTermCode()))
                            .setStatus(registrationPhase));
        }
        return tempPresentedCourses;
    }

    /**
     * Matching is plain case-sensitive substring search over course ID, name, type, sex, and each
     * timeslot's professor ID and full name; the result is rendered right away.
     */
    private void filterCourses(String s) {
        filteredCourses = new ArrayList<>();
        if (courses != null)
            for (int i = 0; i < courses.size(); i++) {
                Attendance course = courses.get(i);
                boolean passed = false;
                // A course that matches on its own fields is added here and flagged, so the
                // professor loop below cannot add it a second time.
                if (course.getCourseEntity().getCourseId().contains(s) ||
                        course.getCourseEntity().getCourseName().contains(s) ||
                        (course.getCourseEntity() != null && course.getCourseEntity().getCourseType().contains(s)) ||
                        (course.getCourseEntity().getSex() != null && course.getCourseEntity().getSex().contains(s))) {
                    filteredCourses.add(course);
                    passed = true;
                }
                // The loop stops at the first matching professor, so a course with several
                // matching timeslots still appears only once.
                for (int j = 0; j < course.getTimeEntities().size(); j++) {
                    ProfessorEntity professorEntity = course.getTimeEntities().get(j).getProfessorEntity();
                    // The professor ID is turned into a string by concatenation so that a numeric
                    // ID can be substring-searched like the other fields.
                    if (("" + professorEntity.getProfessorId()).contains(s) || professorEntity.getProfessorFullName().contains(s))
                        if (!passed) {
                            filteredCourses.add(course);
                            break;
                        }
                }
            }
        showData();
    }

    /**
     * Called only from fetchRemote once the phase is known; the phase is captured so each built
     * course carries it.
     */
    private void requestCourses(final CourseAction registrationPhase) {
        ApiClient.createService(ApiService.class)
                .getPresentedCourses("termCode=" + Main.dataManager.getCollegeCurrentTermCode() +
                        "&studentNumber=" + Main.dataManager.getStudentId())
                .enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // When validation fails, the callback's message is shown with the empty view and
                // action button, and the rest of the handler is skipped.
                if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }) != ValidationResult.VALID) return;

                OPSResponse body = (OPSResponse) response.body();
                // The response data is read as a list of CourseRecord before mapping; setCourses
                // then sorts, filters and displays it.
                setCourses(buildPresentedCourses((List) body.getData(), registrationPhase));
                // Only a non-null result is persisted, so the offline path later reads the most
                // recent successful download.
                if (courses != null)
                    AttendanceRepository.getInstance().saveAll(courses);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed request falls back to the stored courses and then shows the failure
                // only if ApiEntityMapper decides it is needed.
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        // A vertical list layout is put into the inherited field before the base setup runs.
        layoutManager = new LinearLayoutManager(getActivity());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        // Shows the stored courses once they are loaded.
        subscriber = new CourseSubscriber();
        subscriber.subscribe();
    }

    @Override
    public void onDestroyView() {
        // Stored courses still on their way are not shown once the view is gone.
        if (subscriber != null) subscriber.results.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        // Find the current registration phase first, then load the offered courses for it
        request = ApiClient.createService(ApiService.class)
                .getPeriodStatus("termCode=" + Main.dataManager.getCollegeCurrentTermCode() +
                        "&id=" + Main.dataManager.getGUID());
        request.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }) != ValidationResult.VALID) return;

                OPSResponse body = (OPSResponse) response.body();
                // The phases are checked in a fixed order: registration, then modification, then
                // withdraw, and the first true flag wins; if none is set the phase becomes NOTHING
                // and courses are still requested.
                if (((TermSchedule) body.getData()).isRegistrationTime()) {
                    registrationPhase = CourseAction.REGISTRATION;
                    requestCourses(registrationPhase);
                } else if (((TermSchedule) body.getData()).isModificationTime()) {
                    registrationPhase = CourseAction.MODIFICATION;
                    requestCourses(registrationPhase);
                } else if (((TermSchedule) body.getData()).isWithdrawTime()) {
                    registrationPhase = CourseAction.WITHDRAW;
                    requestCourses(registrationPhase);
                } else {
                    registrationPhase = CourseAction.NOTHING;
                    requestCourses(registrationPhase);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void showData() {
        super.showData();
        // A null list shows the generic error, while an empty list, or a search with no hits,
        // shows the empty message; both reveal the empty view and action button.
        if (courses == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else if (courses.isEmpty() || filteredCourses.isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            // The adapter receives the filtered list, which equals the full list when no search
            // text is active.
            courseAdapter.setItems(filteredCourses);
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.presented_course);
        searchView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindViews() {
        searchView = (BaseSearchView) rootView.findViewById(R.id.search_view);
        myCourseButton = (FloatingActionButton) rootView.findViewById(R.id.my_course);
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recycler_view);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        loadingView = rootView.findViewById(R.id.progress_wheel_layout);
        emptyView = rootView.findViewById(R.id.error_view_layout);
        errorText = (BaseTextView) rootView.findViewById(R.id.error_view_text_view);
        errorImage = (BaseImageView) rootView.findViewById(R.id.error_view_image_view);
        actionButton = (BaseButton) rootView.findViewById(R.id.button);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The title is shown only when the search box has lost focus and its text is blank; while
        // typing, or with text left in it, the title stays hidden.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && searchView.getQuery().toString().trim().equals(""))
                    titleView.setVisibility(View.VISIBLE);
                else
                    titleView.setVisibility(View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled; clearing focus closes the keyboard
                // and runs the focus listener above.
                filterCourses(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke re-filters the current list, so results follow the text without
                // a submit.
                filterCourses(newText);
                return false;
            }
        });
        myCourseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to DashboardActivity, so this fragment works only when
                // hosted there; My Courses opens in the current tab.
                MyCoursesFragment fragment = new MyCoursesFragment();
                ((DashboardActivity) getContext()).showFragment(((DashboardActivity) getContext()).getCurrentTab(), fragment, true, true);
            }
        });
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        courseAdapter = new PresentedCourseAdapter(getActivity());
        recyclerView.setAdapter(courseAdapter);
    }

    public void setCourses(ArrayList<Attendance> courses) {
        if (courses != null) {
            // The comparator compares the second item to the first, giving descending course ID
            // order, so "B10" comes before "A20".
            Collections.sort(courses, new Comparator<Attendance>() {
                @Override
                public int compare(Attendance o1, Attendance o2) {
                    return o2.getCourseEntity().getCourseId().compareTo(o1.getCourseEntity().getCourseId());
                }
            });
        }
        this.courses = courses;
        this.filteredCourses = courses;
        // Re-applies any search text still in the box, so a refresh or the offline load keeps the
        // user's filter; a blank query shows everything.
        if (!searchView.getQuery().toString().trim().equals(""))
            filterCourses(searchView.getQuery().toString());
        else
            showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_presented_course, container, false);
    }

    // Shows the locally stored courses once, when they have loaded
    private class CourseSubscriber {
        /**
         * Live query over every stored Attendance; Realm calls the listener once the async load
         * completes.
         */
        private RealmResults<Attendance> results;

        private RealmChangeListener listener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                // The listener removes itself on its first call, so later database writes, such as
                // saveAll from a new download, do not reload the list again.
                results.removeAllChangeListeners();
                setCourses(RealmUtil.toArrayList(results));
            }
        };

        public void subscribe() {
            results = AttendanceRepository.getInstance().getAll();
            results.addChangeListener(listener);
        }
    }

}
