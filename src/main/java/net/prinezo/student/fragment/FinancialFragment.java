/*
 * Shows the student's per-term financial records together with a total debt. A refresh first asks
 * the server for the debt total. Only when that answer is valid does it ask for the per-term
 * summaries, which are converted to Term objects, sorted, shown and saved to the Term cache. A
 * network failure falls back to FinancialLoader, which shows the cached terms once, on the first
 * change of their Realm result.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ValidationResult;
import app.network.ApiClient;
import academic.records.TermPayment;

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
import net.prinezo.student.adapter.FinancialAdapter;
import net.prinezo.student.model.Term;
import net.prinezo.student.db.TermRepository;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.RealmUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinancialFragment extends BaseListFragment {
    /**
     * Rounded from the first response and passed to the adapter with the records. It stays 0 until
     * a valid total arrives, and the cache path reuses whatever the last fetch set.
     */
    private int totalDebt = 0;
    private FinancialAdapter adapter;
    /**
     * A null value means no usable data and shows an error; an empty list shows the empty message.
     * Otherwise the list is already sorted by setRecords.
     */
    private ArrayList<Term> records;
    private FinancialLoader loader;

    @Override
    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        // Each call builds a new loader that replaces the field, so onDestroyView sees only the
        // newest one.
        super.onNoNetwork();
        (loader = new FinancialLoader()).load();
    }

    @Override
    public void onDestroyView() {
        // Cached terms still on their way are not shown once the view is gone.
        if (loader != null) loader.realmResults.removeAllChangeListeners();
        super.onDestroyView();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();

        // The query has the form studentNumber=<id>; it is built again in fetchRecords.
        String criteria = "studentNumber=" + Main.dataManager.getStudentId();
        (request = ApiClient.createService(ApiService.class).getFinancialTotal(criteria)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The callback runs only for a server message: it shows the text, the empty view
                // and the retry button.
                ValidationResult result = ApiEntityMapper.handleResponse(getContext(), response,
                        new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String errorMessage) {
                        showMessage(errorMessage, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                });

                // Any result other than VALID ends the chain here, before the summaries are
                // requested.
                if (result != ValidationResult.VALID) {
                    return;
                }

                OPSResponse body = (OPSResponse) response.body();
                // The payload is cast to Float and rounded half up, so 1234.5 becomes 1235 and
                // 1234.4 becomes 1234.
                totalDebt = Math.round(((Float) body.getData()).floatValue());
                // Summaries are requested only after the total is set, so a remote list is shown
                // with the freshly fetched total.
                fetchRecords();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Cached terms are loaded first, then the failure is reported if needed.
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getContext(), t);
            }
        });

    }

    /**
     * Second request of a refresh. It replaces request with the summaries call, and its result
     * goes through setRecords.
     */
    private void fetchRecords() {
        // load financial summary
        String criteria = "studentNumber=" + Main.dataManager.getStudentId();
        (request = ApiClient.createService(ApiService.class).getFinancialSummaries(criteria)).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ValidationResult result = ApiEntityMapper.handleResponse(getContext(), response,
                        new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String errorMessage) {
                        showMessage(errorMessage, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                });

                if (result != ValidationResult.VALID) {
                    return;
                }

                OPSResponse body = (OPSResponse) response.body();
                // Null data gives null records, which showData turns into the error view.
                setRecords(convertRecords((List) body.getData()));

                // An empty list is saved as well; only a null result skips the cache.
                if (records != null) {
                    TermRepository.getInstance().saveAll(records);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                onNoNetwork();
                ApiEntityMapper.showFailureIfNeeded(getContext(), t);
            }
        });
    }

    /**
     * Stamps each payment with the college id and current term code before mapping it to a Term. A
     * null input gives null, and an empty input gives an empty list.
     */
    private ArrayList<Term> convertRecords(List<TermPayment> body) {
        if (body == null) {
            return null;
        }

        ArrayList<Term> records = new ArrayList<>();
        for (int i = 0; i < body.size(); i++) {
            TermPayment detail = (TermPayment) body.get(i)
                    .setBaseCollegeId(Main.dataManager.getCollegeId())
                    .setBaseTermCode(Main.dataManager.getCollegeCurrentTermCode());
            records.add(ApiEntityMapper.toFinancialSummaryEntity(detail));
        }

        return records;
    }

    @Override
    protected void showData() {
        super.showData();

        // A null list and an empty list both show the empty view and the retry button; they differ
        // only in the message.
        if (this.records == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else if (this.records.isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(this.records, totalDebt);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.financial);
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
        super.initAdapter();
        adapter = new FinancialAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sorts in place in descending order of the term code's text, so 4012 comes before 4011. A
     * null code is compared as the text null.
     */
    public void setRecords(ArrayList<Term> records) {
        if (records != null) {
            Collections.sort(records, new Comparator<Term>() {
                @Override
                public int compare(Term o1, Term o2) {
                    return ("" + o2.getTermCode()).compareTo("" + o1.getTermCode());
                }
            });
        }

        this.records = records;
        // Runs showData for every value, including null, so each update also refreshes the view
        // state.
        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_financial, container, false);
    }

    /**
     * Loads cached terms and shows them once, on the first change of the Realm result, which
     * removes the listener.
     */
    private class FinancialLoader {
        /**
         * Held so onDestroyView can detach a listener that has not fired yet.
         */
        private io.realm.RealmResults<Term> realmResults;

        public void load() {
            // The listener below fires when this query's results first arrive or change.
            realmResults = TermRepository.getInstance().getAll();

            RealmChangeListener<RealmResults<Term>> changeListener = new RealmChangeListener() {
                @Override
                public void onChange(Object changed) {
                    // Detaching first keeps later cache writes, such as saveAll after a fetch,
                    // from calling setRecords again.
                    realmResults.removeAllChangeListeners();
                    setRecords(RealmUtil.toArrayList(realmResults));
                }
            };

            realmResults.addChangeListener(changeListener);
        }
    }

}
