/*
 * Lists login sessions with the caller's own session pinned as row 0 in its own layout and every
 * other session below it. setSessions finds the own session by comparing each session id with the
 * id decoded from the stored token. It then pulls that session out of the list and keeps it apart,
 * so adapter row p shows list index p - 1 for any p above 0. removeSession uses the same offset
 * and hands the shortened list to the recycler view, which refreshes from the removed row.
 */
package net.prinezo.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.prinezo.student.R;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseRecyclerView;
import net.prinezo.student.view.card.SessionViewHolder;

import app.settings.AppSettings;
import app.network.model.response.SessionInfo;

public class ActiveSessionAdapter extends RecyclerView.Adapter <SessionViewHolder> {

    private ArrayList<SessionInfo> sessions = new ArrayList<>();
    private BaseRecyclerView recyclerView;
    private Context context;
    /**
     * Session pulled out by setSessions; it keeps its earlier value (null at start) if no id in
     * the new list matches.
     */
    private SessionInfo ownSession;

    public ActiveSessionAdapter(Context context, BaseRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public SessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gets the own-session layout and any other type the plain session layout;
        // getItemViewType returns 1 only for row 0.
        switch (viewType) {
            case 1: // top item
                return new SessionViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_active_session_own, parent, false), this);

            case 2: // other items
                return new SessionViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_active_session, parent, false), this);

            default: // other items
                return new SessionViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.view_holder_active_session, parent, false), this);
        }
    }

    public ActiveSessionAdapter setSessions(ArrayList<SessionInfo> sessions) {
        // the current session is taken out of the list and shown on top
        for (int i = 0; i < sessions.size(); i++) {
            SessionInfo sess = sessions.get(i);
            // The id compared against is the session id inside the payload of the stored token,
            // decoded again on each pass of the loop.
            if (sess.getId().equals(StringFormatUtils.decodeJwtPayload(AppSettings.sessionId).getSessionId())) {
                this.ownSession = sess;
                // The match is removed from the passed list itself, because that same list object
                // is then kept. The break stops after the first match, so a second entry with the
                // same id would stay in the list.
                sessions.remove(i);
                break;
            }
        }
        this.sessions = sessions;
        return this;
    }

    @Override
    public int getItemCount() {
        // One extra row for the own session, so an empty list still gives a count of 1.
        return sessions.size() + 1;
    }

    public void removeSession(int position) {
        // Adapter rows are offset by one from list indexes: removing row 3 deletes list index 2.
        sessions.remove(position - 1);
        recyclerView.notifyItemsReplaced(sessions, position);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionViewHolder holder, int position) {
        if (position != 0)
            holder.bind(sessions.get(position - 1));
        else holder.bindSession(ownSession);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else return 2;
    }
}
