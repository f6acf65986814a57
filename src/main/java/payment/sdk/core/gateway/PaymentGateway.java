/*
 * Carries a host's payment into the module: setActivity, setRequest and setCallback must all run
 * before start(). start() copies the request into the shared HostRequest, registers a listener on
 * the main-screen presenter and launches SdkMainScreenActivity from the host activity. The
 * listener turns the screen's result bundle into a PaymentResult and picks onSuccess or onFailure,
 * while missing input or a failed launch goes to onError. All state lives in one process-wide
 * instance, so reset() is what keeps one flow's inputs out of the next.
 */
package payment.sdk.core.gateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ir.dorrora.sdk724.ui.mainscreen.MainScreenPresenterImpl;
import ir.dorrora.sdk724.ui.mainscreen.ResultListener;
import ir.dorrora.sdk724.ui.mainscreen.SdkMainScreenActivity;
import sdk.payment.core.model.HostRequest;

/**
 * The host's way into the payment module: start() stores the request, opens SdkMainScreenActivity
 * and hands its result to the callback (result code 0 is a success).
 */
public class PaymentGateway {

    /**
     * Made lazily by getInstance and never replaced, so every caller shares one activity, request
     * and callback.
     */
    private static PaymentGateway instance;
    private Activity activity;
    private PaymentRequest request;
    private PaymentCallback callback;

    public static PaymentGateway getInstance() {
        if (instance == null) {
            instance = new PaymentGateway();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null before setActivity and after reset().
     */
    public Context getContext() {
        return activity;
    }

    public void setRequest(PaymentRequest request) {
        this.request = request;
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // Any missing input ends the call, but onError needs the callback itself, so a start()
        // without a callback returns silently.
        if (activity == null || request == null || callback == null) {
            if (callback != null) {
                callback.onError("no activity or request");
            }
            return;
        }
        HostRequest hostRequest = HostRequest.getInstance();
        hostRequest.setMerchantId(request.mobilePaymentId);
        hostRequest.setCurrentId(request.authority);
        // The authority fills both currentId and returnData, so both carry the same host value.
        hostRequest.setReturnData(request.authority);
        // Passed as is, e.g. "0|250000" keeps its type prefix.
        hostRequest.setPaymentData(request.amount);
        hostRequest.setMobile(request.mobileNumber);
        try {
            // A lookup miss stores "NA" instead of a version name.
            hostRequest.setAppVersionInfo(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            hostRequest.setAppVersionInfo("NA");
        }
        // Captured so this flow's listener still reaches its own callback after reset() or
        // setCallback replace the field.
        final PaymentCallback resultCallback = callback;
        MainScreenPresenterImpl.getInstance().setResultListener(new ResultListener() {
            @Override
            public void onResult(Bundle resultBundle) {
                PaymentResult result = new PaymentResult(resultBundle.getString("user_ref_num"));
                // Bundle.getInt gives 0 for a missing key, so a bundle without "result_code"
                // counts as success.
                if (resultBundle.getInt("result_code") == 0) {
                    resultCallback.onSuccess(result);
                } else {
                    resultCallback.onFailure(result);
                }
            }
        });
        try {
            activity.startActivity(new Intent(activity, SdkMainScreenActivity.class));
        } catch (RuntimeException e) {
            // Drops the listener just registered, since no screen was launched to report to it.
            MainScreenPresenterImpl.getInstance().setResultListener(null);
            callback.onError(e.getMessage());
        }
    }

    /**
     * Clears only this object's fields; HostRequest and the presenter's listener keep what start()
     * put there.
     */
    public void reset() {
        activity = null;
        request = null;
        callback = null;
    }

    public static class PaymentRequest {
        private String mobileNumber;
        private String mobilePaymentId;
        private String authority;
        private String amount;

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setMobilePaymentId(String mobilePaymentId) {
            this.mobilePaymentId = mobilePaymentId;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }

        /** "type|...", e.g. "0|250000". */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        /** The module has one server; hosts ask for the live one. */
        public void setSandbox(boolean sandbox) {
        }
    }

    public interface PaymentCallback {
        void onFailure(PaymentResult result);

        void onError(String message);

        void onSuccess(PaymentResult result);
    }

    public static class PaymentResult {
        private final String referenceId;

        PaymentResult(String referenceId) {
            this.referenceId = referenceId;
        }

        /** The user reference number shown on the receipt. */
        public String getReferenceId() {
            return referenceId;
        }
    }
}
