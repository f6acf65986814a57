/*
 * Holds the flow's outcome in one shared object, written through generated setters and read
 * through hand-written getters, several of them two names over one field. clear() nulls the static
 * slot, so the next getInstance starts with zeroed and null fields.
 */
package sdk.payment.core.model;

import lombok.Setter;

/**
 * The outcome of the payment flow: PaymentJsonHelper writes it, the receipt shows it and the
 * result handed back to the host is read from it.
 */
@Setter
public class TransactionDetail {

    private static TransactionDetail instance;

    private boolean success;
    private int resultCode;
    private String description;
    private String dateTime;
    private String mrn;
    private String urn;
    private String returnData;
    private long amount;
    private String mobile;
    private String appVersionInfo;
    private String infoMessage;
    private String cardNumber;

    public static TransactionDetail getInstance() {
        if (instance == null) {
            instance = new TransactionDetail();
        }
        return instance;
    }

    public void clear() {
        instance = null;
    }

    /**
     * Writes the same field as the generated setReturnData, so the last of the two calls wins.
     */
    public void setAdditionalData(String additionalData) {
        returnData = additionalData;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * isSuccess and isSuccessful read the same flag.
     */
    public boolean isSuccessful() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * The result message and the error message are both the description.
     */
    public String getResultMessage() {
        return description;
    }

    public String getErrorMessage() {
        return description;
    }

    /**
     * getMerchantRefNum returns mrn; urn backs both getUserRefNum and getReference.
     */
    public String getMerchantRefNum() {
        return mrn;
    }

    public String getUserRefNum() {
        return urn;
    }

    public String getReference() {
        return urn;
    }

    public String getAdditionalData() {
        return returnData;
    }

    public long getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPhoneNumber() {
        return mobile;
    }

    /**
     * The payment date and the creation date are the one dateTime value.
     */
    public String getPaymentDate() {
        return dateTime;
    }

    public String getCreationDate() {
        return dateTime;
    }
}
