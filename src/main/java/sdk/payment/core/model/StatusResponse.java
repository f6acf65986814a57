/*
 * Holds the parsed payment answer's top-level codes and texts and its TransactionStatus in one
 * lazily made shared object.
 */
package sdk.payment.core.model;

import ir.dorrora.sdk724.utils.AppUtils;
import lombok.Getter;
import lombok.Setter;

/**
 * The payment answer (PaymentJsonHelper.parseStatusResponse fills it).
 */
@Getter
@Setter
public class StatusResponse {

    private static StatusResponse instance;

    private int responseCode;
    private String displayStatus;
    private int showMobile;
    private int timeInterval;
    private String method;
    private String statusText;
    /**
     * PaymentModuleTest expects a later answer without urn not to keep the earlier answer's urn
     * here.
     */
    private TransactionStatus transactionStatus;

    public static StatusResponse getInstance() {
        if (instance == null) {
            instance = new StatusResponse();
        }
        return instance;
    }

    /** Read right after the answer is parsed, so it is the payment's time. */
    public String getDateTime() {
        // Not stored: each call returns the current time as AppUtils formats it.
        return AppUtils.currentDateTime();
    }
}
