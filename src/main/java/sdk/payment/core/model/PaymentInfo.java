/*
 * Collects the card payment's fields as strings in one lazily made shared object, filled through
 * generated setters before the payment JSON is built.
 */
package sdk.payment.core.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The card payment PaymentJsonHelper.buildPaymentJson sends.
 */
@Getter
@Setter
public class PaymentInfo {

    /**
     * No clear method, so values stay until overwritten.
     */
    private static PaymentInfo instance;

    private String amount;
    private String pan;
    private String transactionType;
    private String appVersionInfo;
    private String terminalType;
    private String transactionNumber;
    private String terminalNumber;
    private String accessAddress;

    public static PaymentInfo getInstance() {
        if (instance == null) {
            instance = new PaymentInfo();
        }
        return instance;
    }
}
