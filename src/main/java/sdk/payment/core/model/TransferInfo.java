/*
 * Collects card and merchant fields in one shared object; only pan has a getter, so the other
 * fields can only be written from outside.
 */
package sdk.payment.core.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The card and the payment's merchant, as the card form and PaymentJsonHelper.setOperationResult
 * leave them.
 */
@Setter
public class TransferInfo {

    private static TransferInfo instance;

    @Getter
    private String pan;
    /**
     * A long, unlike PaymentInfo's string amount.
     */
    private long amount;
    private String packageName;
    private String versionName;
    private String sdkVersion;
    private String mobile;
    private String title;
    private String website;
    private String merchantName;

    public static TransferInfo getInstance() {
        if (instance == null) {
            instance = new TransferInfo();
        }
        return instance;
    }
}
