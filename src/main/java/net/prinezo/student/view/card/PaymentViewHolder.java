/*
 * Shows one payment bank as a card with its name, logo, authority and fee, and pays from it. The
 * pay button reads the amount typed in PaymentFragment, then either shows a notice or starts the
 * payment gateway for the bound bank. The gateway's outcome leads to a server verification call,
 * and each end of that chain shows a status dialog.
 */
package net.prinezo.student.view.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import payment.sdk.core.gateway.PaymentGateway;
import academic.records.PaymentResponse;

import app.model.ErrorType;
import app.model.ValidationResult;
import app.network.ApiClient;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.model.BankInfoEntity;
import net.prinezo.student.fragment.PaymentFragment;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.NetworkUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.BaseImageView;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.PaymentStatusDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentViewHolder extends BaseViewHolder {

    private BaseTextView bankNameView;
    private BaseImageView bankImageView;
    private BaseTextView authorityView;
    private BaseTextView wageView;
    private LinearLayout payButton;

    /**
     * The bank from the last bind, read by the pay button at tap time.
     */
    private BankInfoEntity bank;

    public PaymentViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Sets up the shared PaymentGateway instance with the activity, the request and the callback,
     * then starts it; the context must be a DashboardActivity. The charge is the typed amount plus
     * the bank's transaction cost.
     */
    private void startPayment(final int amount, final BankInfoEntity bankInfoEntity) {
        final AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(context);
        final PaymentGateway gateway = PaymentGateway.getInstance();
        gateway.setActivity((DashboardActivity) context);
        PaymentGateway.PaymentRequest request = new PaymentGateway.PaymentRequest();
        // The first "+98" in the stored phone number becomes "0", so "+98123" becomes "0123"; the
        // verify call does the same.
        request.setMobileNumber(authenticatorUtil.getPhoneNumber().replaceFirst("\\+98", "0"));
        request.setMobilePaymentId(bankInfoEntity.getMobilePaymentId());
        request.setAuthority(bankInfoEntity.getAuthority());
        // The amount field is "0|" followed by the total: amount 50000 and cost 1000 give
        // "0|51000".
        request.setAmount("0|" + (bankInfoEntity.getTransactionCost() + amount));
        request.setSandbox(false);
        // The request and the callback must both be set before start is called at the end.
        gateway.setRequest(request);
        gateway.setCallback(new PaymentGateway.PaymentCallback() {
            @Override
            public void onFailure(PaymentGateway.PaymentResult result) {
                final PaymentStatusDialog dialog = new PaymentStatusDialog(context);
                dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                dialog.setMessage(getString(R.string.payment_failed));
                dialog.setImage(R.drawable.ic_unsuccessful);
                dialog.show();
            }

            @Override
            public void onError(String errorMessage) {
                // A gateway error shows a notice that payments are not open.
                DialogUtil.showDialogWithResource(context, R.string.payment_is_not_open);
            }

            @Override
            public void onSuccess(PaymentGateway.PaymentResult result) {
                // A successful gateway result is checked with the server in one query string: the
                // authority, the same total as charged, the gateway's reference id and the phone
                // number.
                ApiClient.createService(ApiService.class).verifyPayment("authority=" + bankInfoEntity.getAuthority() + "&amount=" + (amount + bankInfoEntity.getTransactionCost())
                        + "&referenceId=" + result.getReferenceId() + "&mobileNo=" + authenticatorUtil.getPhoneNumber().replaceFirst("\\+98", "0")).enqueue(new Callback<OPSResponse<PaymentResponse>>() {
                    @Override
                    public void onResponse(Call<OPSResponse<PaymentResponse>> call, Response<OPSResponse<PaymentResponse>> response) {
                        // Any response the mapper does not rate VALID stops here; messages it
                        // passes back are shown in a plain dialog.
                        if (ApiEntityMapper.handleResponse(context, response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                DialogUtil.showDialog(context, message);
                            }
                        }) != ValidationResult.VALID)
                            return;
                        OPSResponse<PaymentResponse> ops = response.body();
                        // A valid response with no body still counts as a failed payment.
                        if (ops == null) {
                            final PaymentStatusDialog dialog = new PaymentStatusDialog(context);
                            dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                            dialog.setMessage(getString(R.string.payment_failed));
                            dialog.setImage(R.drawable.ic_unsuccessful);
                            dialog.show();
                            return;
                        }
                        final PaymentStatusDialog dialog = new PaymentStatusDialog(context);
                        // Only a status id of 1 counts as success, and the server's description is
                        // added after the success text; any other id shows the failure dialog.
                        if (ops.getData().getStatusId() == 1) {
                            dialog.setStatusMessage(R.string.payment_tuition_successful);
                            dialog.setMessage(getString(R.string.payment_successful) + " " + ops.getData().getDescription());
                            dialog.setImage(R.drawable.ic_successful);
                        } else {
                            dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                            dialog.setMessage(getString(R.string.payment_failed));
                            dialog.setImage(R.drawable.ic_unsuccessful);
                        }
                        dialog.show();
                    }

                    @Override
                    public void onFailure(Call<OPSResponse<PaymentResponse>> call, Throwable t) {
                        final PaymentStatusDialog dialog = new PaymentStatusDialog(context);
                        dialog.setStatusMessage(R.string.payment_tuition_unsuccessful);
                        dialog.setMessage(getString(R.string.payment_failed));
                        dialog.setImage(R.drawable.ic_unsuccessful);
                        dialog.show();
                    }
                });
            }
        });
        // Runs last, once the request and the callback are in place.
        gateway.start();
    }

    @Override
    public void findViews(View view) {
        // Fills the base class's cardView field as well.
        cardView = view.findViewById(R.id.card_view);
        bankNameView = view.findViewById(R.id.bank_name);
        bankImageView = view.findViewById(R.id.bank_image);
        authorityView = view.findViewById(R.id.authority);
        wageView = view.findViewById(R.id.wage);
        payButton = view.findViewById(R.id.pay);
    }

    @Override
    public void setListeners(View view) {
        // Set once in the constructor; the amount and the bank are read at tap time.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, only the connection error dialog is shown.
                if (NetworkUtil.isNetworkAvailable()) {
                    // A blank amount, or one that is not an int (e.g. past its range), counts as
                    // none and gets the amount dialog.
                    int amount;
                    try {
                        amount = Integer.parseInt(PaymentFragment.amount.trim());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    // Zero or a negative amount gets the empty-amount notice.
                    if (amount > 0) {
                        // Bank 100 only shows a coming-soon notice, 102 starts the payment, and
                        // any other id does nothing.
                        switch (bank.getBankId()) {
                            case 100:
                                DialogUtil.showDialogWithResource(context, R.string.sama_wallet_coming_soon);
                                break;
                            case 102:
                                startPayment(amount, bank);
                                break;
                        }
                    } else {
                        DialogUtil.showDialogWithResource(context, R.string.amount_text_empty);
                    }
                } else {
                    DialogUtil.showErrorDialog(context, ErrorType.INTERNET_CONNECTION_FAILED);
                }
            }
        });
    }

    public void bind(Object object) {
        if (!(object instanceof BankInfoEntity))
            return;
        bank = (BankInfoEntity) object;
        bankNameView.setText(bank.getBankName());
        // Ids 100 and 102 get their logos; any other id leaves the image the view last showed.
        switch (bank.getBankId()) {
            case 100:
                bankImageView.setImageResource(R.drawable.ic_sama);
                break;
            case 102:
                bankImageView.setImageResource(R.drawable.ic_saman);
                break;
        }
        // The authority and fee lines each join a label string, a space and the value; the fee
        // line adds the price unit after the formatted cost.
        authorityView.setText(getString(R.string.authority) + " " + bank.getAuthority());
        wageView.setText(getString(R.string.wage) + " " + StringFormatUtils.formatNumber(bank.getTransactionCost()) + " " + getString(R.string.price_unit));
    }

}
