/*
 * Holds the session answer's receipt fields with generated accessors, plus getters under other
 * names: the transaction id is the token, the merchant address is the website, and the mobile
 * comes from HostRequest.
 */
package sdk.payment.core.model;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * The "rd" part of the session answer.
 */
@Getter
@Setter
public class ReceiptData {

    private String token;
    private ArrayList<String> paymentList;
    private String validUntil;
    private String merchantName;
    private String textAbove;
    private String textBelow;
    private ArrayList<SupportedCard> bankList;
    private String referenceNumber;
    /**
     * A long; AppContext.getAmount turns it into text.
     */
    private long amount;
    private String title;
    private boolean loadDefaultCard;
    private String website;
    private boolean dynamicPassword;
    private boolean fullMode;
    private boolean showMobile;
    private boolean showTimer;

    /** The payer's mobile is the one the host's request gave. */
    public String getMobile() {
        return HostRequest.getInstance().getMobile();
    }

    public String getTransactionId() {
        return token;
    }

    public String getMerchantAddress() {
        return website;
    }

    /** The session answer carries no wallet balance. */
    public String getBalance() {
        // Always "NA", whatever the session sent.
        return "NA";
    }
}
