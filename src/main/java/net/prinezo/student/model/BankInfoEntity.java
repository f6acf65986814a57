/*
 * Holds one bank's details as a plain in-memory object with no Realm persistence. It is built
 * either all at once through the six-argument constructor or field by field from the no-argument
 * one. Each setter returns the same instance so calls can be chained, as in new
 * BankInfoEntity().setBankId(3).setBankName(name).
 */
package net.prinezo.student.model;

public class BankInfoEntity {
    private String authority;
    private int bankId;
    private String bankName;
    private String color;
    private String mobilePaymentId;
    private int transactionCost;

    /**
     * Leaves bankId and transactionCost at 0 and the four string fields at null until setters fill
     * them.
     */
    public BankInfoEntity() {}

    public String getAuthority() {
        return this.authority;
    }

    public int getBankId() {
        return this.bankId;
    }

    public String getBankName() {
        return this.bankName;
    }

    public String getColor() {
        return this.color;
    }

    public String getMobilePaymentId() {
        return this.mobilePaymentId;
    }

    public int getTransactionCost() {
        return this.transactionCost;
    }

    public BankInfoEntity setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public BankInfoEntity setBankId(int bankId) {
        this.bankId = bankId;
        return this;
    }

    public BankInfoEntity setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public BankInfoEntity setColor(String color) {
        this.color = color;
        return this;
    }

    public BankInfoEntity setMobilePaymentId(String mobilePaymentId) {
        this.mobilePaymentId = mobilePaymentId;
        return this;
    }

    public BankInfoEntity setTransactionCost(int transactionCost) {
        this.transactionCost = transactionCost;
        return this;
    }

    /**
     * Stores every argument unchecked in the order given; nulls, empty strings and any int,
     * negatives included, are kept as they arrive.
     */
    public BankInfoEntity(String authority, int bankId, String bankName, String color, String mobilePaymentId, int transactionCost) {
        this.authority = authority;
        this.bankId = bankId;
        this.bankName = bankName;
        this.color = color;
        this.mobilePaymentId = mobilePaymentId;
        this.transactionCost = transactionCost;
    }
}
