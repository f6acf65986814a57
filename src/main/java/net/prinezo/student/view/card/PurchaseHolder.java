/*
 * Shows one subscription plan as a purchase card and runs its checkout. bindItem stores the plan
 * and renders its colour, prices, discount badge and buy label. The buy button's listener reads
 * that stored plan and asks the server for terminal info behind a waiting dialog. It then either
 * hands paid plans to the PaymentGateway SDK through startPayment or sends free ones straight to
 * verifyPayment. Both routes end in verifyPayment, which shows a result dialog and, on success,
 * asks the ItemCallback to refresh; the holder's context is used as a PurchaseActivity, so it must
 * be one.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.R;
import net.prinezo.student.activity.PurchaseActivity;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.NetworkUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.ItemCallback;
import net.prinezo.student.view.dialog.PaymentStatusDialog;
import net.prinezo.student.view.dialog.WaitingDialog;

import app.model.ErrorType;
import app.network.ServiceFactory;
import app.network.model.response.PlanInfo;
import app.network.model.response.SwRefResponse;
import app.network.model.response.TerminalInfo;
import app.util.datetime.DateFormatter;
import payment.sdk.core.gateway.PaymentGateway;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseHolder extends BaseViewHolder {

    /**
     * Receives onRefresh after the server confirms a payment, so the owner can reload its data.
     */
    private ItemCallback callback;
    private BaseTextView titleView;
    private BaseTextView periodView;
    private BaseTextView priceView;
    private BaseTextView newPriceView;
    private RelativeLayout discountLayout;
    private BaseTextView discountView;
    private BaseTextView payableDescriptionView;
    private BaseTextView buyButton;
    private BaseTextView remainedPurchaseView;

    /**
     * Sent in place of a gateway reference id when a free plan is claimed; verifyPayment compares
     * against it to choose the message format.
     */
    public static String GIFT_TAG = "GIFT";
    
    /**
     * Set by bindItem and read at click time, so the buy flow uses the most recently bound plan; a
     * click before any bind finds it null.
     */
    private PlanInfo plan;

    public PurchaseHolder(Context context, View itemView, ItemCallback callback) {
        super(context, itemView);
        this.callback = callback;
    }

    /**
     * Configures the shared PaymentGateway instance for this plan and starts it; its callbacks
     * either show a failure dialog or pass the returned reference id to verifyPayment together
     * with the terminal's authority id.
     */
    private void startPayment(TerminalInfo info) {
        AuthenticatorUtil authenticator = new AuthenticatorUtil(context);
        PaymentGateway paymentGateway = PaymentGateway.getInstance();
        paymentGateway.setActivity((PurchaseActivity) context);

        PaymentGateway.PaymentRequest paymentRequest = new PaymentGateway.PaymentRequest();
        // Replaces the first "+98" in the stored number with "0", so "+98XXXXXXXXXX" becomes
        // "0XXXXXXXXXX"; a number without it passes through unchanged.
        paymentRequest.setMobileNumber(authenticator.getPhoneNumber().replaceFirst("\\+98", "0"));
        paymentRequest.setMobilePaymentId("" + info.getTerminalId());
        paymentRequest.setAuthority(info.getAuthorityId());
        // The amount is sent as the text "0|" followed by the payable value, e.g. a payable of
        // 50000 gives "0|50000".
        paymentRequest.setAmount("0|" + plan.getPayable());
        paymentRequest.setSandbox(false);

        paymentGateway.setRequest(paymentRequest);
        paymentGateway.setCallback(new PaymentGateway.PaymentCallback() {
            @Override
            public void onFailure(PaymentGateway.PaymentResult result) {
                PaymentStatusDialog dialog = new PaymentStatusDialog(context);
                dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                dialog.setMessage(getString(R.string.payment_failed));
                dialog.setImage(R.drawable.ic_unsuccessful);
                dialog.show();
            }

            @Override
            public void onError(String message) {
                DialogUtil.showDialogWithResource(context, R.string.payment_is_not_open);
            }

            @Override
            public void onSuccess(PaymentGateway.PaymentResult result) {
                verifyPayment(info.getAuthorityId(), result.getReferenceId());
            }
        });
        paymentGateway.start();
    }

    /**
     * Asks the server to confirm a payment by authority id and reference id, then shows a
     * PaymentStatusDialog with the outcome; a network failure gets the same unsuccessful dialog as
     * a rejected payment, while an empty response body gets the generic null-pointer error dialog
     * instead.
     */
    private void verifyPayment(String authorityId, String refId) {
        Call<SwRefResponse> call = ServiceFactory.createService(ApiService.class).verifyPayment(authorityId, refId);
        call.enqueue(new Callback<SwRefResponse>() {
            @Override
            public void onResponse(Call<SwRefResponse> call, Response<SwRefResponse> input) {
                SwRefResponse response = input.body();
                if (response == null) {
                    DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
                    return;
                }
                PaymentStatusDialog dialog = new PaymentStatusDialog(context);

                if (response.isStatus()) {
                    dialog.setStatusMessage(R.string.payment_tuition_successful);
                    // For a gift claim only the server's reference number is shown; for a paid
                    // plan it follows the localized success text.
                    if (refId.equals(GIFT_TAG)) {
                        dialog.setMessage(response.getSWRefNum());
                    } else {
                        dialog.setMessage(getString(R.string.payment_successful) + " " + response.getSWRefNum());
                    }
                    // The refresh runs only on a confirmed payment, before the dialog is shown.
                    callback.onRefresh();
                    dialog.setImage(R.drawable.ic_successful);
                } else {
                    dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                    dialog.setMessage(getString(R.string.payment_failed));
                    dialog.setImage(R.drawable.ic_unsuccessful);
                }
                dialog.show();
            }

            @Override
            public void onFailure(Call<SwRefResponse> call, Throwable t) {
                PaymentStatusDialog dialog = new PaymentStatusDialog(context);
                dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                dialog.setMessage(getString(R.string.payment_failed));
                dialog.setImage(R.drawable.ic_unsuccessful);
                dialog.show();
            }
        });
    }

    @Override
    public void findViews(View view) {
        cardView = view.findViewById(R.id.card_view);
        titleView = view.findViewById(R.id.name);
        periodView = view.findViewById(R.id.period);
        priceView = view.findViewById(R.id.price);
        newPriceView = view.findViewById(R.id.new_price);
        discountLayout = view.findViewById(R.id.discount_layout);
        discountView = view.findViewById(R.id.discount);
        payableDescriptionView = view.findViewById(R.id.payable_description);
        buyButton = view.findViewById(R.id.buy);
        remainedPurchaseView = view.findViewById(R.id.remained_purchase);
    }

    @Override
    public void setListeners(View view) {
        if (buyButton != null) {
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        // The call is created before the dialog so the dialog's onCancel can
                        // cancel it; the dialog is made non-cancelable but shows its cancel
                        // control.
                        final Call<TerminalInfo> call = ServiceFactory.createService(ApiService.class).getTerminalInfo(plan.getId());
                        final WaitingDialog waitingDialog = new WaitingDialog(context) {
                            @Override
                            public void onCancel() {
                                call.cancel();
                            }
                        };
                        waitingDialog.setCancelable(false);
                        waitingDialog.setCancelVisibility(View.VISIBLE);
                        waitingDialog.show();
                        call.enqueue(new Callback<TerminalInfo>() {
                            @Override
                            public void onResponse(Call<TerminalInfo> call, Response<TerminalInfo> response) {
                                // The waiting dialog is dismissed first on both outcomes so it
                                // does not stay over the next dialog or the payment screen.
                                waitingDialog.dismiss();
                                TerminalInfo info = response.body();
                                if (info == null) {
                                    DialogUtil.showErrorDialog(context, ErrorType.NULL_POINTER);
                                    return;
                                }
                                // Free plans skip the payment gateway and are verified with the gift marker
                                if (plan.getPayable() > 0)
                                    startPayment(info);
                                else
                                    verifyPayment(info.getAuthorityId(), GIFT_TAG);
                            }

                            @Override
                            public void onFailure(Call<TerminalInfo> call, Throwable t) {
                                waitingDialog.dismiss();
                                ApiEntityMapper.showFailureIfNeeded(context, t);
                            }
                        });
                    } else {
                        DialogUtil.showErrorDialog(context, ErrorType.INTERNET_CONNECTION_FAILED);
                    }
                }
            });
        }
    }

    /**
     * Anything but a PlanInfo is ignored. Prices are divided by 10 for display with the toman
     * unit, e.g. a price of 120000 shows as the formatted 12000 toman.
     */
    public void bindItem(Object object) {
        if (!(object instanceof PlanInfo)) return;

        plan = (PlanInfo) object;

        // Color.parseColor throws IllegalArgumentException if the plan colour is not a parseable
        // colour string.
        cardView.setCardBackgroundColor(Color.parseColor(plan.getColor()));
        titleView.setText(plan.getTitle());
        periodView.setText(plan.getPeriod());
        priceView.setText(StringFormatUtils.formatNumber(plan.getPrice() / 10) + " " + getString(R.string.price_unit_toman));

        // Each branch sets or clears the strike-through flag and the visibility of the new price
        // and badge explicitly, because a reused holder may still carry the previous plan's style;
        // a new price below zero matches no branch and leaves them as they were.
        if (plan.getNewPrice() == 0) {
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            newPriceView.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);
            newPriceView.setText("رایگان");
            discountView.setText("100%");
        } else if (plan.getNewPrice() == plan.getPrice()) {
            priceView.setPaintFlags(priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            newPriceView.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else if (plan.getNewPrice() > 0 && plan.getNewPrice() != plan.getPrice()) {
            priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            newPriceView.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);
            newPriceView.setText(StringFormatUtils.formatNumber(plan.getNewPrice() / 10) + " " + getString(R.string.price_unit_toman));
            // The discount is (price - newPrice) / price as a percentage, truncated by the int
            // cast: 200000 against 150000 gives 25%, and 300000 against 200000 gives 33% rather
            // than 33.33.
            float discountPercent = (float) (plan.getPrice() - plan.getNewPrice()) / (float) plan.getPrice() * 100f;
            discountView.setText((int) discountPercent + "%");
        }

        payableDescriptionView.setText(plan.getPayableDescription());

        // The buy label carries the payable amount divided by 10; a payable of zero or less
        // switches to the gift label, matching the click path that skips the gateway.
        if (plan.getPayable() > 0)
            buyButton.setText(String.format(getString(R.string.buy), StringFormatUtils.formatNumber(plan.getPayable() / 10)));
        else
            buyButton.setText(getString(R.string.get_gift));
    }

    /**
     * Formats the given duration in milliseconds with DateFormatter and inserts it into the
     * subscribe_status string.
     */
    public void showRemainingTime(long mills) {
        String remainedMills = new DateFormatter(context).formatDuration(mills);
        remainedPurchaseView.setText(String.format(getString(R.string.subscribe_status), remainedMills));
    }
}
