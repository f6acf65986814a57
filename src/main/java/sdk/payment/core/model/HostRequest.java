/*
 * Holds the host's request fields in one shared object that every PaymentGateway.start()
 * overwrites field by field.
 */
package sdk.payment.core.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The host's payment request, as PaymentGateway.start() stored it.
 */
@Getter
@Setter
public class HostRequest {

    private static HostRequest instance;

    private String appVersionInfo;
    private String currentId;
    private String merchantId;
    /** "type|...", e.g. "0|250000"; type 40 is "40|BillID|PayID". */
    private String paymentData;
    private String returnData;
    /**
     * ReceiptData.getMobile reads this value rather than one from the session answer.
     */
    private String mobile;

    public static HostRequest getInstance() {
        if (instance == null) {
            instance = new HostRequest();
        }
        return instance;
    }
}
