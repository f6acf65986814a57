/*
 * Keeps the parsed session answer in one process-wide object: the top-level codes and texts, the
 * receiptData part and a Config whose switches are fixed off. Several getters store nothing and
 * instead read other singletons or the clock at call time, so their values depend on when they are
 * called. clear() only nulls the static slot; code still holding the old object keeps seeing its
 * fields.
 */
package sdk.payment.core.model;

import ir.dorrora.sdk724.utils.AppUtils;
import ir.dorrora.sdk724.utils.DeviceInfo;
import ir.dorrora.sdk724.utils.TraceIdProvider;
import lombok.Getter;
import lombok.Setter;

/**
 * What the session answer left for the payment flow (PaymentJsonHelper.parseSessionResponse fills it).
 * clear() drops it, so the next getInstance starts empty.
 */
@Getter
@Setter
public class AppContext {

    private static AppContext instance;

    private int responseCode;
    private String displayStatus;
    private int showMobile;
    private int timeInterval;
    private String method;
    private String statusText;
    private String returnData;
    private ReceiptData receiptData;
    /**
     * Made with each AppContext, so a cleared context comes back with a new Config.
     */
    private final Config config = new Config();

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void clear() {
        instance = null;
    }

    /**
     * The receipt data also holds the session's merchant, transaction id and balance.
     */
    public ReceiptData getSessionData() {
        return receiptData;
    }

    /**
     * Usable only after receiptData is set; the long becomes its decimal text, e.g. 250000 gives
     * "250000".
     */
    public String getAmount() {
        return String.valueOf(receiptData.getAmount());
    }

    /**
     * Read from DeviceInfo on every call rather than stored with the session.
     */
    public String getApplicationId() {
        return DeviceInfo.getInstance().getPackageName();
    }

    /**
     * The trace id the requests carry, by which a failed session is tracked.
     */
    public String getTrackingNumber() {
        return TraceIdProvider.getInstance().getTraceId();
    }

    /**
     * Read when an outcome is recorded, so it is the time of that outcome.
     */
    public String getDateTime() {
        return AppUtils.currentDateTime();
    }

    /**
     * The session answer carries no confirmation or failure-notice setting, so both stay off.
     */
    public static class Config {
        public boolean shouldConfirm() {
            return false;
        }

        public boolean shouldShowFailure() {
            return false;
        }
    }
}
