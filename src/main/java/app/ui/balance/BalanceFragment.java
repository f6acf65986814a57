/*
 * Shows the session balance and forwards taps on the balance area to a presenter. onResume binds
 * the views and creates a BalancePresenterImpl only when none exists; attaching it makes the
 * presenter push the balance through showBalance. onDestroyView detaches and drops the presenter,
 * so the next resume after a view rebuild binds the new views to a fresh presenter.
 */
package app.ui.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import sdk.core.app.AppId;
import sdk.core.app.LayoutIds;
import app.ui.base.BaseFragment;

import common.util.text.keyboard.KeyboardUtils;

import io.github.farhad.widget.ParsiAutoFitTextView;

public class BalanceFragment extends BaseFragment implements BalanceView {
    private ParsiAutoFitTextView balanceText;
    private BalancePresenter presenter;

    /**
     * Instantiate Balance Fragment
     *
     * @return {@link BalanceFragment}
     */
    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    /**
     * Interact with views
     */
    private void bindViews() {
        // Reads from the view field set in onCreateView, so it must run after inflation.
        balanceText = view.findViewById(AppId.balanceText);
        RelativeLayout balanceLayout = view.findViewById(AppId.balanceLayout);

        // set balance on click listener
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notify presenter
                if (presenter != null)
                    presenter.onBalanceClicked();
            }
        });

        // disable balance textview capabilities
        balanceText.setClickable(false);
        // The text is disabled and takes no clicks, focus or long presses, leaving taps to the
        // balance layout's listener.
        balanceText.setFocusable(false);
        balanceText.setLongClickable(false);
        balanceText.setEnabled(false);
    }

    /**
     * Display Balance
     */
    @Override
    public void showBalance(long amount) {
        // The amount is turned into a decimal string first, since formatAmount takes text.
        balanceText.setText(KeyboardUtils.formatAmount(String.valueOf(amount)));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(LayoutIds.balanceFragment, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // check if mvp object is available
        if (presenter != null) {
            // detach view from presenter
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // check if mvp object not initiated
        if (presenter == null) {
            // bind views
            bindViews();
            // The null check makes this run once per view lifetime, not on every resume.
            presenter = new BalancePresenterImpl();
            presenter.attachView(this);
        }
    }
}
