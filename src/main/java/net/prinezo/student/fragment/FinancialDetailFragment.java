/*
 * Shows the financial details of one term from the local Realm store. onViewCreated reads
 * TERM_CODE and sets the title. onArgsLoaded calls loadContent, which creates a FinancialLoader
 * that looks the term up by code and listens for a Realm change on it. On the first change the
 * listener detaches and calls setTerm, which stores the term; showData then fills the adapter or
 * shows the error or empty text. onDestroyView detaches the latest loader's term.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.realm.RealmChangeListener;

import net.prinezo.student.R;
import net.prinezo.student.adapter.FinancialDetailAdapter;
import net.prinezo.student.model.Term;
import net.prinezo.student.db.TermRepository;
import net.prinezo.student.util.StringFormatUtils;

public class FinancialDetailFragment extends BaseListFragment {
    private Term term;
    private FinancialDetailAdapter adapter;
    /**
     * Read in onViewCreated. If TERM_CODE is absent it is 0, and 0 is the code that is then looked
     * up.
     */
    private int termCode;
    /**
     * Holds the latest loader so that onDestroyView can detach it. Each loadContent replaces it.
     */
    private FinancialLoader loader;

    @Override
    protected void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(getActivity());

        super.setupRecyclerView();
    }

    @Override
    protected void showData() {
        super.showData();

        // term must be non-null here; only a null or empty detail list is handled.
        if (term.getFinancialDetailEntities() == null) {
            showError(R.string.error, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }

        if (term.getFinancialDetailEntities().isEmpty()) {
            showError(R.string.empty, R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }

        adapter.setItems(term.getFinancialDetailEntities());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        termCode = getArguments().getInt("TERM_CODE", 0);
        // The title is the financial_detail text, a space, and the name that StringFormatUtils
        // makes from the code.
        titleView.setText(getString(R.string.financial_detail) + " " + StringFormatUtils.getTermName(termCode));
    }

    @Override
    public void onArgsLoaded() {
        // Loads from the store every time and skips the base class's behaviour.
        loadContent();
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

        adapter = new FinancialDetailAdapter(getActivity());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Public, and it calls showData at once, which reads recyclerView, actionButton and adapter.
     */
    public void setTerm(Term term) {

        this.term = term;

        showData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.fragment_financial_detail, container, false);
    }

    @Override
    public void loadContent() {
        (loader = new FinancialLoader()).load();
    }

    @Override
    public void onDestroyView() {
        // A term still on its way is not shown once the view is gone; onArgsLoaded loads it again
        // for a new view.
        if (loader != null) loader.term.removeAllChangeListeners();
        super.onDestroyView();
    }

    // Waits for the stored term to be loaded and then shows it once
    private class FinancialLoader {
        /**
         * Separate from the fragment's own term. It is the lookup result being watched, and it
         * reaches setTerm only when it changes.
         */
        private Term term;

        private RealmChangeListener listener = new RealmChangeListener() {

            @Override
            public void onChange(Object object) {

                // Removes every listener on the term, not only this one. The term is shown on the
                // first change only.
                term.removeAllChangeListeners();

                setTerm(term);
            }
        };

        public void load() {

            // addChangeListener is called on the result straight away, so the lookup has to return
            // an object. The listener fires on the term's next Realm change notification.
            term = TermRepository.getInstance().findByTermCode(termCode);

            term.addChangeListener(listener);
        }
    }
}
