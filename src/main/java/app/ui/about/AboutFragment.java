/*
 * Shows the payment's title and amount; onCreateView reads the receipt data from AppContext and
 * fills two text views from it.
 */
package app.ui.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import common.util.text.keyboard.KeyboardUtils;
import net.prinezo.student.R;
import sdk.core.app.AppId;
import sdk.core.app.LayoutIds;
import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.ReceiptData;

/**
 * What is being paid: the session's title (or merchant) and amount in rials.
 */
public class AboutFragment extends BaseFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(LayoutIds.aboutFragment, container, false);
        ReceiptData session = AppContext.getInstance().getReceiptData();
        // With no receipt data, both text views keep whatever the layout gives them. An empty or
        // null title falls back to the merchant name, and the amount is grouped by thousands
        // before the rial string wraps it, so 1250000 shows as 1,250,000.
        if (session != null) {
            ((TextView) view.findViewById(AppId.aboutMerchant)).setText(
                    TextUtils.isEmpty(session.getTitle()) ? session.getMerchantName() : session.getTitle());
            ((TextView) view.findViewById(AppId.aboutAmount)).setText(
                    getString(R.string.sdk_amount_rial, KeyboardUtils.formatAmount(String.valueOf(session.getAmount()))));
        }
        return view;
    }
}
