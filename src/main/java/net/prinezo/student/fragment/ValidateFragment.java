/*
 * Runs the phone verification step: it asks the server to send a one-time code, waits for the user
 * or an incoming SMS to supply it, and then checks it. onViewCreated calls requestCode, which
 * sends the university, national code, phone number and app details. An OK reply stores sessionId
 * and starts a countdown; when it ends, the retry row replaces it. validateCode sends sessionId
 * with the phone number and code, and on success saves the account, builds the user and opens the
 * dashboard. Codes come from typing plus the submit button, or from the SMS receiver registered
 * with each countdown, which calls onSmsCodeReceived.
 */
package net.prinezo.student.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.model.ErrorType;
import app.model.ResponseStatus;
import app.network.ServiceFactory;
import app.network.model.request.OtpLoginRequest;
import app.network.model.request.UniversityRegisterRequest;
import app.network.model.response.LoginResponse;
import app.network.model.response.SessionStatusResponse;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.activity.DashboardActivity;
import net.prinezo.student.activity.InformationVerificationActivity;
import net.prinezo.student.platform.AppConfig;
import net.prinezo.student.model.DataManager;
import net.prinezo.student.receiver.SmsBroadcastReceiver;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AppSignatureHelper;
import net.prinezo.student.util.AppUtil;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.view.BaseButton;
import net.prinezo.student.view.BaseEditText;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.SmsCodeListener;
import net.prinezo.student.view.dialog.WaitingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateFragment extends BaseListFragment implements SmsCodeListener {
    /**
     * Argument keys under which the caller supplies the college host, phone number and national
     * code; bindViews, requestCode and validateCode read the arguments by these names.
     */
    public static String collegeHostKey = "COLLEGE_HOST";
    public static String phoneNumberKey = "PHONE_NUMBER";
    public static String nationalCodeKey = "NATIONAL_CODE";

    /**
     * Session id from the latest OK code request, sent back with the code by validateCode; null
     * until such a reply arrives.
     */
    private String sessionId = null;
    private BaseEditText codeInput;
    private BaseButton submitButton;
    private BaseTextView retryButton;
    private BaseTextView receiverInfo;
    private CountdownView countdownView;
    /**
     * The SMS receiver registered for the latest code request, until a new request or the end of
     * the view unregisters it.
     */
    private SmsBroadcastReceiver registeredReceiver;
    /**
     * Holds the pending retry reveal, so a new countdown can drop the one still pending.
     */
    private final Handler countdownHandler = new Handler();
    /**
     * Static, so the doubling carries across instances of this fragment within one process.
     * Starting at 60000 ms, the first countdown runs 120000 ms and the second 240000 ms.
     */
    private static long retryDelayMs = 1000 * 60;

    // Every new code request doubles the wait before a retry is offered.
    private long doubleRetryDelay() {
        return retryDelayMs *= 2;
    }

    private void validateCode(String code) {
        // The request carries the session id, the phone number from the arguments, the typed code
        // and the app signature hash, and replaces the inherited request field.
        request = ServiceFactory.createService(ApiService.class).verifyOtp(
                new OtpLoginRequest(sessionId, getArguments().getString(ValidateFragment.phoneNumberKey),
                        code, AppUtil.getSignatureHash(Main.context))
        );

        // Cancel is hidden and does nothing, so the dialog closes only when one of the callbacks
        // below dismisses it.
        WaitingDialog waitingDialog = new WaitingDialog(getActivity()) {
            @Override
            public void onCancel() {

            }
        };
        waitingDialog.setCancelVisibility(View.GONE);
        waitingDialog.show();

        request.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                LoginResponse loginResponse = (LoginResponse) response.body();

                // A reply without a body is treated as a broken exchange: the error dialog shows
                // and the retry row replaces the countdown, so a new code can be asked for.
                if (loginResponse == null) {
                    waitingDialog.dismiss();
                    DialogUtil.showErrorDialog(getActivity(), ErrorType.NULL_POINTER);

                    countdownView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
                    return;
                }

                waitingDialog.dismiss();

                // On OK the token is stored with the national code, phone number and college host
                // from the arguments before the user is built and the dashboard opened. Any other
                // status only shows the invalid-code dialog and leaves the countdown running, so
                // the user can enter another code.
                if (loginResponse.getStatus() == ResponseStatus.OK) {
                    AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(getContext());
                    authenticatorUtil.saveAccount(loginResponse.getToken(),
                            getArguments().getString(ValidateFragment.nationalCodeKey),
                            getArguments().getString(ValidateFragment.phoneNumberKey),
                            getArguments().getString(ValidateFragment.collegeHostKey));

                    DataManager.buildSelfUser();
                    navigateToDashboard();
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "PHONE_NUMBER_ALREADY_VALIDATED");
                    Main.getAnalytics().logEvent(
                            "PHONE_NUMBER_ALREADY_VALIDATED", bundle
                    );
                } else {
                    DialogUtil.showDialogWithResource(getActivity(), R.string.invalid_code);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                waitingDialog.dismiss();
                // A network failure ends the countdown early, so a fresh code can be requested at
                // once.
                countdownView.setVisibility(View.GONE);
                rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    private void navigateToDashboard() {
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        startActivity(intent);
        // The host activity is finished, so going back does not return to verification.
        getActivity().finish();
    }

    private void requestCode() {
        ApiService apiService = ServiceFactory.createService(ApiService.class);
        // Without a host activity no request is sent, since the request needs the host's
        // university id.
        if (getActivity() == null) {
            return;
        }
        // The host must be an InformationVerificationActivity, which supplies the university id;
        // the request also carries device, platform, package and version details and the first
        // signature hash from AppSignatureHelper.
        request = apiService.registerUniversity(
                new UniversityRegisterRequest(
                        ((InformationVerificationActivity) getActivity()).getUniversityId(),
                        getArguments().getString(ValidateFragment.nationalCodeKey),
                        AppUtil.getDeviceInfo(),
                        AppConfig.getPlatformName(),
                        AppUtil.getAppPackageName(Main.context),
                        AppUtil.getVersionCode(Main.context),
                        getArguments().getString(ValidateFragment.phoneNumberKey),
                        new AppSignatureHelper(Main.context).getAppSignatures().get(0)
                )
        );

        WaitingDialog waitingDialog = new WaitingDialog(getActivity()) {
            @Override
            public void onCancel() {

            }
        };
        waitingDialog.setCancelVisibility(View.GONE);
        waitingDialog.show();

        request.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                final SessionStatusResponse sessionStatusResponse = (SessionStatusResponse) response.body();

                // A missing body is handled like a failure: no session is stored and retry is
                // offered.
                if (sessionStatusResponse == null) {
                    waitingDialog.dismiss();
                    DialogUtil.showErrorDialog(getActivity(), ErrorType.NULL_POINTER);

                    countdownView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
                    return;
                }

                waitingDialog.dismiss();

                // Only OK stores the session and starts the countdown. The maximum-reached status
                // and any other status show their dialog and reveal retry directly.
                if (sessionStatusResponse.getStatus() == ResponseStatus.OK) {
                    // The session id is kept for validateCode; startCountdown then doubles the
                    // delay and registers the SMS receiver.
                    sessionId = sessionStatusResponse.getSessionId();

                    startCountdown();
                } else if (sessionStatusResponse.getStatus() == ResponseStatus.MAXIMUM_NUMBER_OF_EXCEEDED) {
                    DialogUtil.showDialogWithResource(getActivity(), R.string.maximum_number_of_sth_exceeded);

                    countdownView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
                } else {
                    DialogUtil.showDialogWithResource(
                            getActivity(), R.string.your_request_has_encountered_a_problem_and_try_again_later
                    );

                    countdownView.setVisibility(View.GONE);
                    rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                waitingDialog.dismiss();
                countdownView.setVisibility(View.GONE);
                rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
                ApiEntityMapper.showFailureIfNeeded(getActivity(), t);
            }
        });
    }

    //Register SMS Receiver to get the code automatically.
    private void registerSmsReceiver() {

        // Registered on the application context, not the activity. Received codes arrive through
        // onSmsCodeReceived. The receiver of an earlier request is unregistered first, so one SMS
        // is handled once.
        SmsBroadcastReceiver smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.setCodeListener(this);

        IntentFilter intentFilter = new IntentFilter();
        // Only the SMS Retriever's retrieved action is listened for.
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Without an activity nothing is registered and the retriever is not started.
        if (getActivity() != null) {
            if (registeredReceiver != null)
                getActivity().getApplicationContext().unregisterReceiver(registeredReceiver);
            registeredReceiver = smsBroadcastReceiver;
            getActivity().getApplicationContext()
                    .registerReceiver(smsBroadcastReceiver, intentFilter);

            SmsRetrieverClient client = SmsRetriever.getClient(getActivity());

            // startSmsRetriever begins the Play Services wait for a matching SMS, which is then
            // delivered as the action registered above.
            client.startSmsRetriever();
        }
    }

    private void startCountdown() {
        // The countdown replaces the retry row until the delay ends.
        countdownView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.GONE);

        // The delay is computed once and used for both the visible countdown and the reveal, so
        // the two end together.
        final long delay = doubleRetryDelay();
        countdownView.start(delay);
        registerSmsReceiver();

        // Swaps the countdown for the retry row when the delay ends. A reveal still pending from an
        // earlier countdown is dropped first, so it cannot end the new one early.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownView.setVisibility(View.GONE);
                rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.VISIBLE);
            }
        }, delay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view sends a code request straight away, the same step the retry button
        // repeats.
        requestCode();
    }

    @Override
    public void onDestroyView() {
        // The receiver would pass codes to this fragment after its view is gone. A new view asks
        // for a new code and registers again.
        if (registeredReceiver != null)
            getActivity().getApplicationContext().unregisterReceiver(registeredReceiver);
        // Cleared so a later registration does not unregister this receiver a second time.
        registeredReceiver = null;
        super.onDestroyView();
    }

    @Override
    protected void bindViews() {
        codeInput = rootView.findViewById(R.id.code);
        submitButton = rootView.findViewById(R.id.submit);
        retryButton = rootView.findViewById(R.id.retry);
        countdownView = rootView.findViewById(R.id.waiting);
        receiverInfo = rootView.findViewById(R.id.receiver_information);

        // Hide the middle part of the phone number before showing it.
        String phoneNumber = getArguments().getString(ValidateFragment.phoneNumberKey);
        // Example with an 11-character number: the first 5 characters stay and four asterisks
        // follow, then (int)(11 * 3.2 / 4) = 8 keeps characters from index 8 on, the last 3.
        // Indices 5 to 7 are hidden and the text grows by one character. The phone number argument
        // must be present here.
        String replacedNumber = phoneNumber.substring(0, phoneNumber.length() / 2) + "****";
        String remainedNumber = phoneNumber.substring((int) (phoneNumber.length() * 3.2 / 4));
        String maskedPhoneNumber = replacedNumber + remainedNumber;
        receiverInfo.setText(String.format(getString(R.string.receiver_information), maskedPhoneNumber));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent whatever its length; only the button's look depends on reaching
                // six characters.
                validateCode(codeInput.getText().toString());
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown shows at once while the request is in flight; only an OK reply
                // starts its timer, and every other outcome puts the retry row back.
                countdownView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.retry_linear_layout).setVisibility(View.GONE);

                requestCode();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters switch the submit button to the primary selector; any
                // other length, shorter or longer, shows the grey shape.
                if (codeInput.length() == 6) {
                    submitButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_rectangle_not_pressed_primary_dark_pressed_primary));
                } else {
                    submitButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_rectangle_cornered4x_solid_grey4));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    @Override
    public void onSmsCodeReceived(String smsCode) {
        // The code from the SMS receiver goes into the field, which also updates the submit button
        // through the text watcher, and is then checked without a tap.
        codeInput.setText(smsCode);

        // The check runs 200 ms later through a Handler on this thread and reads the field again,
        // so it sends whatever the field holds at that time.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                validateCode(codeInput.getText().toString());
            }
        }, 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_validate, container, false);
    }
}
