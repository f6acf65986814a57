/*
 * Validates the card form and starts a card payment. onCreateView inflates the form and wires the
 * expiry button to pickExpiry and the pay button to pay. pickExpiry keeps the chosen year and
 * month in fields and shows them on the button. pay checks the number, the bank and the form, adds
 * expiry, CVV2 and second password to the payment JSON, stores it with the card number in shared
 * payment state, and asks the main-screen presenter to start.
 */
package app.card.verification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.ui.base.BaseFragment;
import io.github.farhad.widget.ParsiButton;
import ir.dorrora.sdk724.ui.mainscreen.MainScreenPresenterImpl;
import ir.dorrora.sdk724.utils.AppUtils;
import ir.dorrora.sdk724.utils.CardFinder;
import ir.dorrora.sdk724.utils.CardNumberValidator;
import ir.dorrora.sdk724.utils.MessageDialogHelper;
import ir.dorrora.sdk724.utils.PaymentJsonHelper;
import ir.dorrora.sdk724.utils.RequestIdGenerator;
import net.prinezo.student.R;
import sdk.core.app.AppId;
import sdk.core.app.LayoutIds;
import sdk.payment.core.model.AppContext;
import sdk.payment.core.model.PaymentChoice;
import sdk.payment.core.model.TransactionDetail;
import sdk.payment.core.model.TransferInfo;

/**
 * The card form: card number, expiry (month and year from DatePickerDialog), CVV2 and second
 * password. Pay sends the card payment only for a number that passes the Luhn check and belongs
 * to a bank the session accepts.
 */
public class CardVerificationFragment extends BaseFragment {

    private EditText cardNumber;
    private EditText cvv2;
    private EditText pin;
    private ParsiButton expiryButton;
    /** 0 until a date is picked. */
    private int expiryYear;
    /**
     * Set together with expiryYear in the date listener, so a nonzero expiryYear also means a
     * month was chosen.
     */
    private int expiryMonth;

    public static CardVerificationFragment newInstance() {
        return new CardVerificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(LayoutIds.cardForm, container, false);
        cardNumber = view.findViewById(AppId.cardNumber);
        cvv2 = view.findViewById(AppId.cardCvv2);
        pin = view.findViewById(AppId.cardPin);
        expiryButton = view.findViewById(AppId.cardExpiry);
        expiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickExpiry();
            }
        });
        view.findViewById(AppId.cardPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        return view;
    }

    private void pickExpiry() {
        // The dialog opens on the current year and month until a date is picked, and on the last
        // picked one after that.
        int year = expiryYear == 0 ? AppUtils.currentYear() : expiryYear;
        int month = expiryMonth == 0 ? AppUtils.currentMonth() : expiryMonth;
        DatePickerDialog.newInstance(year, month, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month) {
                expiryYear = year;
                expiryMonth = month;
                // Shown as year, slash and a two-digit month, so 2027 and 3 give "2027/03".
                expiryButton.setText(String.format(Locale.US, "%d/%02d", year, month));
            }
        }).show(getFragmentManager(), DatePickerDialog.class.getCanonicalName());
    }

    private void pay() {
        // Surrounding spaces are trimmed before the Luhn check, so the PAN stored and sent is the
        // trimmed text.
        String pan = cardNumber.getText().toString().trim();
        if (!CardNumberValidator.isValidLuhn(pan)) {
            showMessage(R.string.sdk_invalid_card);
            return;
        }
        // A number that passes Luhn is still refused unless one of the two CardFinder lookups
        // recognises it.
        if (CardFinder.findPrimaryCard(pan) == null && CardFinder.findType59Card(pan) == null) {
            showMessage(R.string.sdk_unsupported_card);
            return;
        }
        // Checks run in order: Luhn, bank, then form completeness, and each failure shows one
        // message and returns before any shared state is touched.
        if (expiryYear == 0 || TextUtils.isEmpty(cvv2.getText()) || TextUtils.isEmpty(pin.getText())) {
            showMessage(R.string.sdk_fill_card_form);
            return;
        }
        // The PAN is stored on TransferInfo before the JSON is built, so a null build or a JSON
        // failure leaves it set there.
        TransferInfo.getInstance().setPan(pan);
        JSONObject payment = PaymentJsonHelper.buildPaymentJson(RequestIdGenerator.generate());
        if (payment == null) {
            showMessage(R.string.sdk_payment_error);
            return;
        }
        // With year 2027 and month 3, expiryYear % 100 gives 27 and the field becomes "2703".
        try {
            // expiry as YYMM of the card's year and month
            payment.put("expireDate", String.format(Locale.US, "%02d%02d", expiryYear % 100, expiryMonth))
                    .put("cvv2", cvv2.getText().toString())
                    .put("pin2", pin.getText().toString());
        } catch (JSONException e) {
            showMessage(R.string.sdk_payment_error);
            return;
        }
        // The payment JSON, transaction info and card number are all stored before startPayment,
        // which runs last.
        PaymentChoice.getInstance().setChoice(payment.toString());
        PaymentJsonHelper.saveTransactionInfo("", AppContext.getInstance().getSessionData().getTransactionId());
        TransactionDetail.getInstance().setCardNumber(pan);
        MainScreenPresenterImpl.getInstance().startPayment();
    }

    private void showMessage(int text) {
        // Messages go to the host activity set in onAttach, with the string resource resolved
        // here.
        MessageDialogHelper.showMessage(activity, getString(text), 5000L);
    }
}
