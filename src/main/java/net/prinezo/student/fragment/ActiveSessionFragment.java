/*
 * Shows the active sessions fetched from the API, highest id first. BaseListFragment drives the
 * flow: it binds views through bindViews and builds the adapter in initAdapter, then loadContent
 * calls fetchRemote or onNoNetwork. A successful response goes to showSessions, which sorts and
 * stores the list. showData then shows an error message, an empty message or the filled adapter.
 */
package net.prinezo.student.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.model.ErrorType;
import app.network.ServiceFactory;
import app.network.model.response.SessionInfo;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.adapter.ActiveSessionAdapter;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.BaseTextView;

public class ActiveSessionFragment extends BaseListFragment {

    private ActiveSessionAdapter adapter;
    /**
     * Replaced by showSessions and read by showData; passing null to showSessions leads to the
     * error message.
     */
    private ArrayList<SessionInfo> sessions = new ArrayList<>();

    @Override
    protected void setupRecyclerView() {
        // Set before super because the base setupRecyclerView hands this field to the recycler
        // view.
        layoutManager = new LinearLayoutManager(getActivity());
        super.setupRecyclerView();
    }

    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        // Replaces the action button's back listener from bindListeners with one that opens Wi-Fi
        // settings. loadContent has already made the button visible before calling this.
        showErrorWithAction(
            net.prinezo.student.R.string.internet_connection_failed,
            net.prinezo.student.R.drawable.ic_load_offline,
            net.prinezo.student.R.string.internet_setting,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent names the system settings component explicitly instead of relying
                    // on an action lookup. A device without that screen leaves the tap without
                    // effect.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setClassName(
                            "com.android.settings",
                            "com.android.settings.wifi.WifiSettings"
                    );
                    try {
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        );
        recyclerView.setEmptyViewVisibility(View.VISIBLE);
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        ApiService api = ServiceFactory.createService(ApiService.class);
        // Kept in the base request field so the action button can cancel it before going back.
        request = api.getActiveSessions();
        request.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                // The body is cast unchecked to a session list. A null body shows an error dialog
                // and returns without calling showData, so the loading view is not hidden.
                ArrayList<SessionInfo> sessions = (ArrayList<SessionInfo>) response.body();
                if (sessions == null) {
                    DialogUtil.showErrorDialog(getActivity(), ErrorType.NULL_POINTER);
                    return;
                }
                showSessions(sessions);
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void showData() {
        // super has already hidden the loading view, the empty view and the action button, so the
        // null and empty cases show them again with a message.
        super.showData();
        if (sessions == null) {
            showError(net.prinezo.student.R.string.error, net.prinezo.student.R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else if (sessions.isEmpty()) {
            showError(net.prinezo.student.R.string.empty, net.prinezo.student.R.drawable.ic_about);
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            adapter.setSessions(sessions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView is found by the base onViewCreated, so its text can only be set after super.
        titleView.setText(net.prinezo.student.R.string.session);
    }

    @Override
    protected void bindViews() {
        // Called by the base onViewCreated after rootView is set, so each lookup searches this
        // fragment's inflated layout.
        recyclerView = (BaseRecyclerView) rootView.findViewById(net.prinezo.student.R.id.recycler_view);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(net.prinezo.student.R.id.swipe_refresh_layout);
        loadingView = rootView.findViewById(net.prinezo.student.R.id.progress_wheel_layout);
        emptyView = rootView.findViewById(net.prinezo.student.R.id.error_view_layout);
        errorText = (BaseTextView) rootView.findViewById(net.prinezo.student.R.id.error_view_text_view);
        errorImage = (BaseImageView) rootView.findViewById(net.prinezo.student.R.id.error_view_image_view);
        actionButton = (BaseButton) rootView.findViewById(net.prinezo.student.R.id.button);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Runs after setupRecyclerView, so the recycler view already has its layout manager when
        // the adapter is attached.
        adapter = new ActiveSessionAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public void showSessions(ArrayList<SessionInfo> sessions) {
        if (sessions != null) {
            // Sorts the caller's list in place by id, descending: ids 3, 7, 5 become 7, 5, 3.
            Collections.sort(sessions, new Comparator<SessionInfo>() {
                @Override
                public int compare(SessionInfo lhs, SessionInfo rhs) {
                    return rhs.getId().compareTo(lhs.getId());
                }
            });
        }
        this.sessions = sessions;
        showData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies every id read in bindViews, plus the title_action_bar that the base
        // looks up.
        return inflater.inflate(net.prinezo.student.R.layout.fragment_active_session, container, false);
    }
}
