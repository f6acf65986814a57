/*
 * Lists a student's exam entrance cards, ordered by exam date. Offline, EntranceCardLoader reads
 * the stored cards from the schedule repository. Online, fetchRemote requests them by student
 * number, maps each ExamSchedule to an Announcement, shows them and saves them. Both paths go
 * through showEntranceCards, which sorts the list, keeps it in entranceCards and calls showData.
 * showData tells a missing list, shown as an error, apart from an empty one, which gets the empty
 * message.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import academic.records.ExamSchedule;
import app.network.ApiClient;
import app.model.ValidationResult;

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
import net.prinezo.student.adapter.EntranceCardAdapter;
import net.prinezo.student.db.ScheduleRepository;
import net.prinezo.student.model.Announcement;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.RealmUtil;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.BaseTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntranceCardFragment extends BaseListFragment {

    private EntranceCardAdapter adapter;
    /**
     * The last list handed to showEntranceCards: null means no usable data, and an empty list
     * means the student has no cards.
     */
    private ArrayList<Announcement> entranceCards;

    // Shows the stored entrance cards once the query results have been loaded.
    private class EntranceCardLoader {

        /**
         * Removes itself first, so the list is shown once and not again on each later change to
         * the stored cards.
         */
        private RealmChangeListener changeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                results.removeAllChangeListeners();
                showEntranceCards(RealmUtil.toArrayList(results));
            }
        };
        private RealmResults<Announcement> results;

        public void load() {
            results = ScheduleRepository.getInstance().getAll();
            results.addChangeListener(changeListener);
        }
    }

    /**
     * Keeps null and empty apart. A null response list gives null, which showData reports as an
     * error; an empty response gives an empty list, which shows the empty message.
     */
    private ArrayList<Announcement> toEntranceCards(List<ExamSchedule> examResponses) {
        if (examResponses == null)
            return null;
        ArrayList<Announcement> arrayList = new ArrayList<>();
        for (int i = 0; i < examResponses.size(); i++)
            arrayList.add(ApiEntityMapper.toExamEntity(examResponses.get(i)));
        return arrayList;
    }

    @Override
    protected void setupRecyclerView() {
        // Set before the base setup so the layout manager is already in place when
        // super.setupRecyclerView runs.
        layoutManager = new LinearLayoutManager(getContext());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        // Offline, the stored cards are shown once their query has loaded.
        new EntranceCardLoader().load();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        ApiService api = ApiClient.createService(ApiService.class);
        request = api.fetchEntranceCards("studentNumber=" + Main.dataManager.getStudentId());
        Call<OPSResponse<List<ExamSchedule>>> call = (Call<OPSResponse<List<ExamSchedule>>>) request;
        call.enqueue(new Callback<OPSResponse<List<ExamSchedule>>>() {
            @Override
            public void onResponse(Call<OPSResponse<List<ExamSchedule>>> call, Response<OPSResponse<List<ExamSchedule>>> response) {
                ValidationResult result = ApiEntityMapper.handleResponse(getContext(),
                        response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                showMessage(message, R.drawable.ic_about);
                                recyclerView.setEmptyViewVisibility(View.VISIBLE);
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        });
                // Rejected responses stop here; onMessage has already shown the message and the
                // retry button.
                if (result != ValidationResult.VALID)
                    return;
                OPSResponse<List<ExamSchedule>> opsResponse = response.body();
                // Cards are shown before they are saved, so the saved list is entranceCards,
                // already sorted. Nothing is saved when the response held no list.
                showEntranceCards(toEntranceCards(opsResponse.getData()));
                if (entranceCards != null)
                    ScheduleRepository.getInstance().saveAll(entranceCards);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only the failure notice is given here; this callback changes no views itself.
                ApiEntityMapper.showFailureIfNeeded(getContext(), t);
            }
        });
    }

    @Override
    protected void showData() {
        // After the base step there are three outcomes: an error for null, the empty message for
        // an empty list, and otherwise the list goes to the adapter.
        super.showData();
        if (entranceCards == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }
        if (entranceCards.isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }
        adapter.setItems(entranceCards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.entrance_card);
    }

    @Override
    protected void bindViews() {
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
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Attached to recyclerView, so bindViews must already have set that field.
        adapter = new EntranceCardAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sorts in place by exam date compared as text, since "" + date turns each date into a string
     * and a null date into "null"; the order follows the characters of the date format. A null
     * list skips sorting and reaches showData as null.
     */
    public void showEntranceCards(ArrayList<Announcement> arrayList) {
        if (arrayList != null) {
            Collections.sort(arrayList, new Comparator<Announcement>() {
                @Override
                public int compare(Announcement o1, Announcement o2) {
                    return ("" + o1.getExamDate()).compareTo("" + o2.getExamDate());
                }
            });
        }
        entranceCards = arrayList;
        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entrance_card, container, false);
    }
}
