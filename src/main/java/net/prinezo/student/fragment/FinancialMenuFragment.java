/*
 * Menu screen with two buttons: one opens PaymentFragment and the other opens FinancialFragment in
 * the dashboard's current tab. bindViews stores the buttons and starts an endless random drift on
 * each button's bubble view, all posted on one shared Handler that onDestroyView clears.
 * bindListeners uses the buttons that bindViews stored, so it relies on bindViews having run.
 */
package net.prinezo.student.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Random;

import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;

public class FinancialMenuFragment extends BaseListFragment {
    /**
     * Both buttons are set in bindViews and get their click handlers in bindListeners.
     */
    private RelativeLayout paymentButton;
    private RelativeLayout financialButton;
    // Runs every bubble's drift, so onDestroyView can stop them all.
    private final Handler handler = new Handler();

    /**
     * Starts a drift on the view that lasts as long as the view. The runnable reposts itself every
     * 60000 ms, matching the animation length, so each cycle begins as the previous one ends.
     */
    private void animateBubble(final View v) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting the next run first keeps the cycle going every 60000 ms, whatever the
                // rest of this run does.
                handler.postDelayed(this, 60000);
                AnimatorSet animatorSet = new AnimatorSet();
                // A new Random on each run gives the bubble a new path every minute.
                Random r = new Random();

                // Each axis has 12 keyframes: 0, ten offsets from 0 to 49 pixels, then 0. Each
                // cycle therefore starts and ends at rest, and over 60000 ms each of the 11
                // segments lasts about 5455 ms. Offsets are never negative, so the bubble only
                // moves right and down.
                animatorSet.playTogether(ObjectAnimator.ofFloat(v, "translationX", 0, r.nextInt(50), r.nextInt(50),
                        r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50),
                        r.nextInt(50), r.nextInt(50), 0), ObjectAnimator.ofFloat(v, "translationY", 0,
                        r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50),
                        r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50), r.nextInt(50), 0));

                // Matches the repost delay, so one animation ends as the next begins.
                animatorSet.setDuration(60000);
                animatorSet.start();
            }
        }, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.menu_financial);
    }

    @Override
    public void onDestroyView() {
        // bindViews starts the drifts again when the view is made again.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void bindViews() {
        paymentButton = rootView.findViewById(R.id.payment);
        financialButton = rootView.findViewById(R.id.financial);
        // Each call posts its own self-reposting runnable on the shared handler.
        animateBubble(rootView.findViewById(R.id.payment_bubble));
        animateBubble(rootView.findViewById(R.id.financial_bubble));

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is cast to DashboardActivity, so this click works only when the
                // menu is hosted there.
                PaymentFragment fragment = new PaymentFragment();
                ((DashboardActivity) getActivity())
                        .showFragment(((DashboardActivity) getActivity()).getCurrentTab(), fragment, true, true);
            }
        });

        financialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FinancialFragment fragment = new FinancialFragment();
                ((DashboardActivity) getActivity())
                        .showFragment(((DashboardActivity) getActivity()).getCurrentTab(), fragment, true, true);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_financial_menu, container, false);
    }
}
