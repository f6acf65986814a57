/*
 * Base for list screens: it finds views, sets up the recycler view and pull-to-refresh, and on
 * start decides whether to show saved data or load fresh content. onViewCreated calls bindViews,
 * onViewsBound, setupRecyclerView, initAdapter and bindListeners in that order, then
 * onActivityCreated calls onArgsLoaded or onNoData. State survives view teardown as a saveState
 * bundle stored in the fragment's own arguments under PARAM_BUNDLE and read back through
 * restoreState. loadContent picks fetchRemote or onNoNetwork by network availability.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.prinezo.student.Main;
import net.prinezo.student.util.NetworkUtil;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.BaseTextView;

public abstract class BaseListFragment extends Fragment {

    protected RecyclerView.LayoutManager layoutManager = null;
    protected BaseRecyclerView recyclerView = null;
    protected BaseTextView titleView;
    protected SwipeRefreshLayout swipeRefresh = null;
    protected View emptyView = null;
    protected BaseImageView errorImage = null;
    protected BaseTextView errorText = null;
    protected View loadingView = null;
    protected BaseButton actionButton = null;
    /**
     * The call in flight, set by subclasses; the action button cancels it before going back.
     */
    protected retrofit2.Call request;
    protected View rootView;
    /**
     * Reset to 1 on pull-to-refresh before loadContent runs.
     */
    protected int page;
    /**
     * The last bundle built by saveState or read from PARAM_BUNDLE. persistArguments writes it
     * again when no view exists.
     */
    private Bundle arguments;

    /**
     * Arguments can only be set before the fragment is attached, so the empty bundle is placed
     * here. persistArguments later adds PARAM_BUNDLE to it.
     */
    public BaseListFragment() {
        // use non-null arguments
        setArguments(new Bundle());
    }

    private void applyArguments() {
        if (arguments != null) {
            restoreState(arguments);
        }
    }

    /**
     * Returns true only when getArguments() holds a bundle under PARAM_BUNDLE. In that case restoreState has
     * already run on it.
     */
    private boolean hasSavedArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }

        arguments = args.getBundle("PARAM_BUNDLE");
        if (arguments == null) {
            return false;
        }

        applyArguments();
        return true;
    }

    /**
     * Built fresh each time, so a key a subclass stops writing is dropped.
     */
    private Bundle buildArguments() {
        Bundle bundle = new Bundle();
        saveState(bundle);
        return bundle;
    }

    /**
     * The saved state is rebuilt only when getView() is non-null. Otherwise the last built bundle is
     * written again, so the earlier state is kept. The key must match the one read in
     * hasSavedArguments.
     */
    private void persistArguments() {
        if (getView() != null) {
            arguments = buildArguments();
        }

        if (arguments != null) {
            Bundle args = getArguments();
            if (args != null) {
                args.putBundle("PARAM_BUNDLE", arguments);
            }
        }
    }

    /**
     * Hook for subclasses to read back what saveState wrote. It is called only when a saved bundle
     * exists, and before onArgsLoaded shows data.
     */
    protected void restoreState(Bundle arguments) {
    }

    /**
     * Hook for subclasses to write what they need to redraw without a network call. The base
     * writes nothing, but the resulting empty bundle is still non-null, so on the next start
     * hasSavedArguments returns true and onArgsLoaded runs instead of a load.
     */
    protected void saveState(Bundle arguments) {
    }

    /**
     * Subclasses assign layoutManager before calling this. The null checks let layouts without a
     * list or refresh view reuse the base.
     */
    protected void setupRecyclerView() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setEmptyView(emptyView);
            recyclerView.setLoadingView(loadingView);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(
                    net.prinezo.student.R.color.md_indigo_500,
                    net.prinezo.student.R.color.md_blue_500,
                    net.prinezo.student.R.color.md_light_blue_500,
                    net.prinezo.student.R.color.md_cyan_500,
                    net.prinezo.student.R.color.md_teal_500,
                    net.prinezo.student.R.color.md_green_500,
                    net.prinezo.student.R.color.md_light_green_500,
                    net.prinezo.student.R.color.md_lime_500,
                    net.prinezo.student.R.color.md_yellow_500,
                    net.prinezo.student.R.color.md_amber_500,
                    net.prinezo.student.R.color.md_orange_500,
                    net.prinezo.student.R.color.md_deep_orange_500,
                    net.prinezo.student.R.color.md_brown_500,
                    net.prinezo.student.R.color.md_red_500,
                    net.prinezo.student.R.color.md_pink_500,
                    net.prinezo.student.R.color.md_purple_500,
                    net.prinezo.student.R.color.md_deep_purple_500
            );
        }
    }

    protected void onViewsBound() {
    }

    protected abstract void bindViews();

    protected void initAdapter() {
    }

    /**
     * Called from onActivityCreated when no saved bundle exists; by default it starts a load.
     */
    protected void onNoData() {
        loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Reports the concrete subclass's simple name as the current analytics screen, skipped
            // when the fragment has no activity.
            Main.getAnalytics().setCurrentScreen(getActivity(), this.getClass().getSimpleName(), null /* class override */);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // persistArguments also runs from onDestroyView, so PARAM_BUNDLE is written on either path.
        persistArguments();
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the loading view, the empty view and the action button where they exist. Subclasses
     * call super first and then show again what they need.
     */
    protected void showData() {
        if (swipeRefresh != null) {
            // disable swipe for a short period of time
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            // The handler uses the calling thread's looper, here the main thread, and re-enables
            // refresh after 2000 ms so a second pull cannot start at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setEnabled(true);
                }
            }, 2000);
        }

        if (recyclerView != null) {
            recyclerView.onLoadingFinished();
            recyclerView.setLoadingAndEmptyViewVisibility(View.GONE);
        }

        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry for starting a new load from outside; it takes the same path as onNoData.
     */
    public void reload() {
        loadContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before bindViews, which subclasses implement with rootView.findViewById.
        rootView = view;

        titleView = (BaseTextView) view.findViewById(net.prinezo.student.R.id.title_action_bar);

        bindViews();
        onViewsBound();

        setupRecyclerView();
        initAdapter();
        bindListeners();
    }

    /**
     * Reached when a saved bundle was restored; it shows the fragment's current data without
     * loading.
     */
    public void onArgsLoaded() {
        showData();
    }

    /**
     * getString needs the fragment attached to a context and throws otherwise.
     */
    protected void showError(int textRes, int imageRes) {
        showMessage(getString(textRes), imageRes);
    }

    protected void showErrorWithAction(int textRes, int imageRes, int actionRes, View.OnClickListener l) {
        showMessageWithAction(getString(textRes), imageRes, getString(actionRes), l);
    }

    protected void showMessage(String text, int imageRes) {
        if (errorText != null) {
            errorText.setText(text);
        }

        if (errorImage != null) {
            com.bumptech.glide.Glide.with(getContext())
                    .load(androidx.core.content.ContextCompat.getDrawable(getContext(), imageRes))
                    .into(errorImage);
        }
    }

    protected void showMessageWithAction(String text, int imageRes, String buttonText, View.OnClickListener btnListener) {
        if (errorText != null) {
            errorText.setText(text);
        }

        if (errorImage != null) {
            com.bumptech.glide.Glide.with(getContext())
                    .load(androidx.core.content.ContextCompat.getDrawable(getContext(), imageRes))
                    .into(errorImage);
        }

        // Overwrites the back listener set in bindListeners until the view is bound again.
        if (actionButton != null) {
            actionButton.setText(buttonText);
            actionButton.setOnClickListener(btnListener);
        }
    }

    protected void bindListeners() {
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jump close to the top, then smooth-scroll the rest of the way
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(10);
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            });
        }

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Paging restarts from the first page before reloading.
                    page = 1;
                    loadContent();
                }
            });
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is cancelled only when it exists and is not cancelled yet, and the
                    // fragment then goes back. A later showMessageWithAction replaces this
                    // listener.
                    if (request != null && !request.isCanceled()) {
                        request.cancel();
                    }
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hasSavedArguments also restores state as a side effect, so restoreState runs before
        // onArgsLoaded.
        if (!hasSavedArguments()) {
            onNoData();
        } else {
            // arguments are restored and we can show data
            onArgsLoaded();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Saves while the view still exists, because getView() is null afterwards and
        // persistArguments would then only rewrite the previous bundle.
        persistArguments();
        super.onDestroyView();
    }

    /**
     * The action button is shown during loading so the user can cancel the request and go back;
     * showData hides it again.
     */
    public void loadContent() {
        if (recyclerView != null) {
            recyclerView.setLoadingViewVisibility(View.VISIBLE);
        }

        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }

        // Without a network, fetchRemote is skipped and the subclass's onNoNetwork shows its own
        // message.
        if (NetworkUtil.isNetworkAvailable()) {
            fetchRemote();
        } else {
            onNoNetwork();
        }
    }

    /**
     * Hook; the base shows nothing.
     */
    public void onNoNetwork() {

    }

    public void fetchRemote() {
        // Task for executing HTTP Request
    }
}
