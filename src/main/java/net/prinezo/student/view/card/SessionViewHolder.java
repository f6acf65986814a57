/*
 * Shows a login session and lets the user end it. Other sessions are filled by bind and removed
 * one at a time by tapping the card. The current session is filled by bindSession, which also
 * starts a blinking online mark and wires a button that ends every other session. Each removal
 * asks for confirmation in a VerifyDialog, calls the server, and changes the adapter's list only
 * on a true answer.
 */
package net.prinezo.student.view.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.model.ErrorType;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.adapter.ActiveSessionAdapter;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.VerifyDialog;
import app.util.datetime.DateFormatter;
import app.network.ServiceFactory;
import app.network.model.response.SessionInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionViewHolder extends BaseViewHolder {

    private BaseTextView deviceInfoView;
    private BaseTextView ipAddressView;
    private BaseTextView lastUsedView;
    /**
     * The adapter whose list this holder edits after a successful removal.
     */
    private ActiveSessionAdapter adapter;
    private SessionInfo session;
    /**
     * The running blink loop, kept so the next call can cancel it.
     */
    private Runnable blinking;

    /**
     * The adapter is stored after super returns, so it is still null while findViews and
     * setListeners run; the listeners only read it later, when a server answer comes.
     */
    public SessionViewHolder(Context context, View itemView, ActiveSessionAdapter adapter) {
        super(context, itemView);
        this.adapter = adapter;
    }

    /**
     * Pulses the view's alpha 1→0→1. The first tick runs at once (delay 0), and each tick reposts
     * itself 2000 ms later, matching the 2000 ms animation, so the fades run back to back. The loop
     * of an earlier bind is removed first, and the view holds the next tick while it is detached,
     * so the loop rests with the row gone and goes on when it is attached again. Must be called on
     * the main thread.
     */
    private void blinkOnlineStatus(final View view) {
        view.removeCallbacks(blinking);
        view.postDelayed(blinking = new Runnable() {
            @Override
            public void run() {
                // Reposting before the animation starts keeps the 2000 ms spacing, since start
                // returns at once.
                view.postDelayed(this, 2000);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.f, 1.0f));
                animatorSet.setDuration(2000);
                animatorSet.start();
            }
        }, 0);
    }

    @Override
    public void findViews(View view) {
        // Fills the base class's cardView, which setListeners then checks.
        cardView = view.findViewById(R.id.card_view);
        deviceInfoView = view.findViewById(R.id.device_information_model_and_product_os_api_level);
        ipAddressView = view.findViewById(R.id.last_ip_address);
        lastUsedView = view.findViewById(R.id.last_used);
    }

    @Override
    public void setListeners(View view) {
        // Only rows whose layout has a card view get the remove listener.
        if (cardView != null) {
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh dialog is made on each tap, and its No button is given a listener
                    // that only dismisses.
                    final VerifyDialog dialog = new VerifyDialog(context);
                    dialog.setMessage(R.string.alert_message_remove_session);
                    dialog.setNoListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is taken out only when the server answers true; otherwise
                            // the error is shown and the list stays as it was.
                            ServiceFactory.createService(ApiService.class).removeSession(session.getId()).enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    // The adapter position is read when the answer arrives.
                                    if (Boolean.TRUE.equals(response.body()))
                                        adapter.removeSession(getPosition());
                                    else
                                        DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    // Call failures go to the mapper, which decides whether to
                                    // show anything.
                                    ApiEntityMapper.showFailureIfNeeded(context, t);
                                }
                            });
                            // The dialog closes as soon as the call is queued, not when it ends.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Stores the session whose id the card's remove tap sends; other types are ignored and leave
     * the row as it was.
     */
    public void bind(Object object) {
        if (!(object instanceof SessionInfo))
            return;
        session = (SessionInfo) object;
        // The device text is the model-and-product string, then the OS API level, joined by a
        // space.
        deviceInfoView.setText(session.getDeviceInformation().getModelAndProduct() + " " + session.getDeviceInformation().getOsApiLevel());
        ipAddressView.setText(session.getClientIp());
        // The last-used time is shown as relative time, through a DateFormatter made with this
        // context.
        lastUsedView.setText(new DateFormatter(context).formatRelativeTime(session.getLastUsed()));
    }

    /**
     * Fills the current device's row; a null session changes nothing. Unlike bind, it leaves the
     * stored session and the last-used text alone.
     */
    public void bindSession(final SessionInfo sessionInfo) {
        if (sessionInfo != null) {
            // Each call restarts the blink on the online_status view, cancelling the loop of an
            // earlier call.
            blinkOnlineStatus(itemView.findViewById(R.id.online_status));
            deviceInfoView.setText(sessionInfo.getDeviceInformation().getModelAndProduct() + " " + sessionInfo.getDeviceInformation().getOsApiLevel());
            ipAddressView.setText(sessionInfo.getClientIp());
            // A new listener replaces any from an earlier call; it captures sessionInfo, which
            // becomes the only row kept after success.
            itemView.findViewById(R.id.remove_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final VerifyDialog dialog = new VerifyDialog(context);
                    dialog.setMessage(R.string.alert_message_remove_all_sessions);
                    dialog.setNoListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls removeOtherSessions; the dialog closes once the call is
                            // queued.
                            ServiceFactory.createService(ApiService.class).removeOtherSessions().enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    // Only when the server answers true does the adapter get a
                                    // one-item list holding only this session; otherwise the error
                                    // is shown and the list stays as it was.
                                    if (!Boolean.TRUE.equals(response.body())) {
                                        DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
                                        return;
                                    }
                                    ArrayList<SessionInfo> sessionInfoList = new ArrayList<>();
                                    sessionInfoList.add(sessionInfo);
                                    adapter.setSessions(sessionInfoList);
                                    // The full-list notify makes every row rebind to the one-item
                                    // list.
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    // Failures go to the mapper, as for a single removal.
                                    ApiEntityMapper.showFailureIfNeeded(context, t);
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

}
