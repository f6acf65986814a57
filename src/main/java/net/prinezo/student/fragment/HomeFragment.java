/*
 * Home screen listing current courses, schedule entries and messages. fetchRemote asks the server
 * for messages, converts them to Grade objects and caches them, then calls onNoNetwork, as it also
 * does on network failure. The screen is therefore filled from the local cache, not from the
 * response. onNoNetwork starts a HomeLoader, whose chain of CourseTermListener,
 * CourseChangeListener and CourseEntriesListener ends in setData. setData sorts the messages and
 * calls showData.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ValidationResult;
import app.network.ApiClient;
import academic.records.Message;

import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.adapter.NewsAdapter;
import net.prinezo.student.model.Announcement;
import net.prinezo.student.model.CourseTaken;
import net.prinezo.student.model.CourseTakenList;
import net.prinezo.student.model.Grade;
import net.prinezo.student.db.GradeRepository;
import net.prinezo.student.util.ApiEntityMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseListFragment {
    /**
     * Starts empty, so a showData call before the chain ends hands the adapter empty lists.
     */
    private ArrayList<CourseTaken> courses = new ArrayList<>();
    private ArrayList<Announcement> announcements = new ArrayList<>();
    /**
     * Filled from getMessages through convertMessages, or from the Grade cache. It may become null
     * after a null response.
     */
    private ArrayList<Grade> messages = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * Replaced on each onNoNetwork call; onDestroyView detaches only this one.
     */
    private HomeLoader loader;

    @Override
    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        // Runs on fetch success, on fetch failure and from onArgsLoaded.
        super.onNoNetwork();
        (loader = new HomeLoader()).load();
    }

    @Override
    public void onDestroyView() {
        // Whichever step of the chain is still waiting stops, so nothing reaches the view once it
        // is gone.
        if (loader != null) {
            // load sets cachedMessages as soon as the loader exists, so it needs no null check.
            // The later two fields are set only when the chain reaches them.
            loader.cachedMessages.removeAllChangeListeners();
            if (loader.courseTakenList != null) loader.courseTakenList.removeAllChangeListeners();
            if (loader.entries != null) loader.entries.removeAllChangeListeners();
        }
        super.onDestroyView();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        // Builds the query nationalCode=<code>&userType=3.
        String criteria = "nationalCode=" + Main.dataManager.getNationalCode() + "&userType=" + 3;

        (request = ApiClient.createService(ApiService.class)
                .getMessages(criteria))
                .enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The callback shows the server's message and the empty view. Unlike
                // FinancialFragment, it does not show a retry button.
                ValidationResult result = ApiEntityMapper.handleResponse(getContext(), response,
                        new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String errorMessage) {
                        showMessage(errorMessage, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                    }
                });

                if (result != ValidationResult.VALID) {
                    return;
                }

                OPSResponse body = (OPSResponse) response.body();
                // A null payload sets the field to null until setData replaces it.
                messages = convertMessages((List) body.getData());

                if (messages != null) {
                    // Saving changes the Grade cache, which is what the loader started by
                    // onNoNetwork reads.
                    GradeRepository.getInstance().saveAll(messages);
                }

                // Even a valid response is shown through the cache chain rather than directly.
                onNoNetwork();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                /* error. display cached data */
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getContext(), t);
            }
        });
        // Runs right after the request is queued, before any answer, so the lists held so far are
        // shown meanwhile.
        showData();
    }

    /**
     * Maps each server message to a Grade. A null input gives null, and an empty input gives an
     * empty list.
     */
    private ArrayList<Grade> convertMessages(List<Message> body) {
        if (body == null) {
            return null;
        }

        ArrayList<Grade> messages = new ArrayList<>();
        for (int i = 0; i < body.size(); i++) {
            messages.add(ApiEntityMapper.toMessageEntity(body.get(i)));
        }

        return messages;
    }

    @Override
    protected void showData() {
        super.showData();
        // Lists are handed over as held, including a null messages list.
        adapter.setData(courses, announcements, messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.app_name);
    }

    @Override
    public void onArgsLoaded() {
        onNoNetwork();
    }

    @Override
    protected void bindViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        loadingView = rootView.findViewById(R.id.progress_wheel);
        emptyView = rootView.findViewById(R.id.error_view);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new NewsAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sorts messages in place in descending order of their date text, with a null date compared as
     * the text null. All three lists are then stored as given and shown.
     */
    public void setData(ArrayList<CourseTaken> courses, ArrayList<Announcement> announcements,
                              ArrayList<Grade> messages) {
        if (messages != null) {
            Collections.sort(messages, new Comparator<Grade>() {
                @Override
                public int compare(Grade o1, Grade o2) {
                    return ("" + o2.getDate()).compareTo("" + o1.getDate());
                }
            });
        }

        this.courses = courses;
        this.announcements = announcements;
        this.messages = messages;

        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Starts the listener chain: Grade results, then the current-term course list, then schedule
     * entries, then setData. Every load registers a new listener. The later steps keep what they
     * wait on here, so onDestroyView can stop the chain at any step.
     */
    class HomeLoader {
        io.realm.RealmResults<Grade> cachedMessages;
        CourseTakenList courseTakenList;
        io.realm.RealmResults<Announcement> entries;
        /**
         * The outer fragment, through which CourseEntriesListener calls setData.
         */
        final HomeFragment fragment = HomeFragment.this;
        /**
         * Each loader has its own chain, starting with this listener.
         */
        private RealmChangeListener changeListener = new CourseTermListener(this);

        /**
         * Private, so only the outer fragment creates loaders.
         */
        private HomeLoader() {
        }

        public void load() {
            cachedMessages = GradeRepository.getInstance().getAll();
            // The chain starts on the first change of these results; CourseTermListener then
            // detaches itself.
            cachedMessages.addChangeListener(changeListener);
        }
    }

}
