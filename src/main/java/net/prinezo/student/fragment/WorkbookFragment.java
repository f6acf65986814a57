/*
 * Shows the student's workbook, one entry per term with that term's courses, from the server or
 * from the local store. fetchRemote loads the term list first, and on a valid reply fetchWorkbooks
 * loads the student's courses. buildWorkbooks pairs each term with the courses, setWorkbooks sorts
 * and shows the result, and the list is then saved to CourseRepository. A failure of either
 * request calls onNoNetwork, which reads every stored Course and shows them once the store reports
 * a change. showData tells a null list, shown as an error, from an empty one.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ValidationResult;
import app.network.ApiClient;

import academic.records.CourseResponse;
import academic.records.TermSummary;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.adapter.WorkbookAdapter;
import net.prinezo.student.model.Course;
import net.prinezo.student.db.CourseRepository;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.RealmUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkbookFragment extends BaseListFragment {

    /**
     * Last list passed to setWorkbooks, sorted in place; null means the data could not be built.
     */
    private ArrayList<Course> workbooks;
    private WorkbookAdapter adapter;

    /**
     * Either list missing gives null, shown as an error. Otherwise each term, in reply order,
     * becomes one Course made by the mapper from that term and the full course list, so the result
     * has as many entries as there are terms.
     */
    private ArrayList<Course> buildWorkbooks(List<TermSummary> termResponses, List<CourseResponse> courseResponses) {
        if (termResponses == null || courseResponses == null) {
            return null;
        }

        ArrayList<Course> workbooks = new ArrayList<>();

        for (int i = 0; i < termResponses.size(); i++) {
            workbooks.add(i, ApiEntityMapper.toFilteredTermCoursesEntity(termResponses.get(i), courseResponses));
        }

        return workbooks;
    }

    private void fetchWorkbooks(final List<TermSummary> termResponses) {
        // Only the student id filters this call; matching courses to terms is left to
        // buildWorkbooks.
        request = ApiClient.createService(ApiService.class).getCourses("studentNumber=" +
                Main.dataManager.getStudentId());

        request.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A server message is shown with the empty view and action button, and any result
                // other than VALID stops here, leaving the current list as it is.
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
                // setWorkbooks sorts the same list object the field then holds, so the saved list
                // is in term order; a null result is shown but not saved.
                setWorkbooks(buildWorkbooks(termResponses, opsResponse.getData()));

                if (workbooks != null) {
                    CourseRepository.getInstance().saveAll(workbooks);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed course request falls back to the stored courses.
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        // A fresh loader on each call reads every stored Course.
        new WorkbookLoader().load();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        // First of two chained calls: the term list must arrive before the course request is made,
        // since buildWorkbooks needs both.
        request = ApiClient.createService(ApiService.class).getTerms("studentNumber=" +
                Main.dataManager.getStudentId());

        request.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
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

                OPSResponse<List<TermSummary>> opsResponse = (OPSResponse<List<TermSummary>>) response.body();
                // The terms are handed on, and the second request starts only after this valid
                // reply.
                fetchWorkbooks(opsResponse.getData());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed term request also falls back to the stored courses, and no course
                // request is made.
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void showData() {
        super.showData();

        // Null shows the generic error text, an empty list the empty text, and both reveal the
        // empty view and the action button.
        if (workbooks == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);

            return;
        }

        if (workbooks.isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);

            return;
        }

        adapter.setItems(workbooks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.workbook);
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
        adapter = new WorkbookAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    public void setWorkbooks(ArrayList<Course> workbooks) {
        if (workbooks != null) {
            // Descending by term code compared as text through string concatenation, character by
            // character: "4002" comes before "4001", but "999" comes before "1000" because '9' is
            // greater than '1'.
            Collections.sort(workbooks, new Comparator<Course>() {
                @Override
                public int compare(Course o1, Course o2) {
                    return ("" + o2.getTermCode()).compareTo("" + o1.getTermCode());
                }
            });
        }

        this.workbooks = workbooks;
        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workbook, container, false);
    }

    private class WorkbookLoader {

        private RealmResults<Course> workbookResults;
        private RealmChangeListener changeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                // Listeners are removed first, so the stored courses are passed on only once.
                workbookResults.removeAllChangeListeners();
                // Converted to an ArrayList for setWorkbooks, which sorts it in place.
                setWorkbooks(RealmUtil.toArrayList(workbookResults));
            }
        };

        public void load() {
            // The empty view is made visible before the stored courses arrive.
            recyclerView.setEmptyViewVisibility(View.VISIBLE);

            // All stored courses, not only those of one term; the listener runs when these results
            // change.
            workbookResults = CourseRepository.getInstance().getAll();
            workbookResults.addChangeListener(changeListener);
        }
    }
}
