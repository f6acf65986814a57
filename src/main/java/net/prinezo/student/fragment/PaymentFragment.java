/*
 * Shows the student's payment details: a coloured text giving the balance, an amount field, and a
 * horizontal list of bank entries. fetchRemote hides the content and shows the loader, then
 * requests the payment detail. A valid response is converted and stored in the payment field
 * through showPayment. After that, renderDescription builds the text from that same field. What is
 * typed into the amount field is normalized into the static amount field, which every instance
 * shares. The host activity is cast to DashboardActivity on resume and pause to toggle its bottom
 * bar.
 */
package net.prinezo.student.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.ValidationResult;
import app.network.ApiClient;

import academic.records.PaymentDetail;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.adapter.BankAdapter;
import net.prinezo.student.model.PaymentEntity;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.StringFormatUtils;
import net.prinezo.student.view.AmountTextWatcher;
import net.prinezo.student.view.BaseEditText;
import net.prinezo.student.view.BaseTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentFragment extends BaseListFragment {
    /**
     * Static, so it keeps the last normalized amount across fragment instances; starts at "0"
     * until the field changes.
     */
    public static String amount = "0";
    private BankAdapter bankInfoAdapter;
    private BaseEditText amountEditText;
    private BaseTextView description;
    private ScrollView scrollView;
    private PaymentEntity payment;

    /**
     * A null detail gives null, which showData turns into a problem dialog.
     */
    private PaymentEntity convertPayment(PaymentDetail detail) {
        if (detail == null) return null;
        return ApiEntityMapper.toPaymentEntity(detail);
    }

    /**
     * showData reads the field, so it must be set first.
     */
    private void showPayment(PaymentEntity payment) {
        this.payment = payment;
        showData();
    }

    private void renderDescription() {

        // An amount of zero or less picks the debiting word and a positive one picks crediting;
        // the second part always shows the absolute value.
        String part1 = String.format(getString(R.string.payment_text1), payment.getAmount() <= 0 ? getString(R.string.debiting) : getString(R.string.crediting));
        String part2 = String.format(getString(R.string.payment_text2), StringFormatUtils.formatNumber(Math.abs(payment.getAmount())));
        String text = part1 + " " + part2;


        Spannable spannable = new SpannableString(text);

        int textColor = ContextCompat.getColor(getContext(), R.color.black_light);
        // The first span covers part1 plus the joining space. With part1 of length 20 and a
        // formatted number "1,500", the spans are [0,21), [21,27) and [27,end).
        spannable.setSpan(new ForegroundColorSpan(textColor), 0, part1.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Red for an amount of zero or less, green for a positive one.
        textColor = payment.getAmount() <= 0 ? ContextCompat.getColor(getContext(), R.color.md_red_900) : ContextCompat.getColor(getContext(), R.color.md_green_900);
        spannable.setSpan(new ForegroundColorSpan(textColor), part1.length() + 1, part1.length() + 2 + StringFormatUtils.formatNumber(Math.abs(payment.getAmount())).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textColor = ContextCompat.getColor(getContext(), R.color.black_light);
        spannable.setSpan(new ForegroundColorSpan(textColor), part1.length() + 2 + StringFormatUtils.formatNumber(Math.abs(payment.getAmount())).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        description.setText(spannable);
        amountEditText.setEnabled(payment.isEditableAmount());
        // Prefilled with the absolute amount when it is zero or less, otherwise with 0; an amount
        // of 300 fills it with 0.
        amountEditText.setText("" + ((payment.getAmount() <= 0 ? Math.abs(payment.getAmount()) : 0)));
    }

    @Override
    protected void setupRecyclerView() {
        // Bank entries scroll horizontally.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        super.setupRecyclerView();
    }

    /**
     * Paired with onPause, which calls toggleBottomBar again; the cast requires a
     * DashboardActivity host.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).toggleBottomBar();
    }

    @Override
    public void onNoNetwork() {
        // Both the content and the loader are hidden before the base handling shows its no-network
        // state.
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        super.onNoNetwork();
    }

    @Override
    public void fetchRemote() {
        super.fetchRemote();
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ApiService apiService = ApiClient.createService(ApiService.class);
        request = apiService.getPayment("StudentNumber=" + Main.dataManager.getStudentId());
        request.enqueue(new Callback<OPSResponse<PaymentDetail>>() {
            @Override
            public void onResponse(Call<OPSResponse<PaymentDetail>> call, Response<OPSResponse<PaymentDetail>> response) {
                // Runs before the validity check, so an error response shows its message with the
                // content area visible.
                loadingView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                if (ApiEntityMapper.handleResponse(getActivity(), response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        showMessage(message, R.drawable.ic_about);
                        recyclerView.setEmptyViewVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }) != ValidationResult.VALID) return;
                OPSResponse<PaymentDetail> body = response.body();
                // renderDescription reads the payment field that showPayment stores, so this order
                // is needed.
                showPayment(convertPayment(body.getData()));
                renderDescription();
            }

            @Override
            public void onFailure(Call<OPSResponse<PaymentDetail>> call, Throwable t) {
                // The failure path shows the connection error in the empty view itself instead of
                // calling onNoNetwork; the scroll view stays hidden as fetchRemote left it.
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                showError(R.string.connecting_to_server_failed_try_again_later, R.drawable.ic_about);
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    @Override
    protected void showData() {
        super.showData();
        // A null or empty bank list both give the not-found message, while a null payment gives a
        // dialog instead.
        if (payment != null) {
            if (payment.getBankInfoEntities() == null) showError(R.string.no_payment_was_found, R.drawable.ic_about);
            else if (payment.getBankInfoEntities().isEmpty()) showError(R.string.no_payment_was_found, R.drawable.ic_about);
            else {
                bankInfoAdapter.setItems(payment.getBankInfoEntities());
                bankInfoAdapter.notifyDataSetChanged();
            }
        } else {
            DialogUtil.showDialogWithResource(getActivity(), R.string.there_is_a_problem_please_try_again);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.payment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    protected void bindViews() {
        scrollView = rootView.findViewById(R.id.scroll_view);
        description = rootView.findViewById(R.id.payment_description);
        amountEditText = rootView.findViewById(R.id.amount_edit_text);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingView = rootView.findViewById(R.id.progress_wheel_layout);
        emptyView = rootView.findViewById(R.id.error_view_layout);
        errorText = rootView.findViewById(R.id.error_view_text_view);
        errorImage = rootView.findViewById(R.id.error_view_image_view);
        actionButton = rootView.findViewById(R.id.button);
    }

    @Override
    public void onArgsLoaded() {
        super.onArgsLoaded();
        // Content loading starts only once the arguments are available.
        loadContent();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The formatting watcher is registered before the one that stores the normalized text.
        amountEditText.addTextChangedListener(new AmountTextWatcher(amountEditText));
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field's whole current text rather than the changed range, normalized
                // by the same watcher class.
                amount = AmountTextWatcher.normalize(amountEditText.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter is attached here and filled later by showData.
        bankInfoAdapter = new BankAdapter(getActivity());
        recyclerView.setAdapter(bankInfoAdapter);
    }

    /**
     * Undoes the toggle made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((DashboardActivity) getActivity()).toggleBottomBar();
    }
}
