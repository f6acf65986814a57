/*
 * Carries one bank's payment settings, such as merchant and terminal ids, service addresses and
 * keys, as a read-only record built on BaseEntity.
 */
package academic.records;

import lombok.Getter;

/**
 * Lombok makes a public getter for every field here, including Password, PrivateKey and
 * EncryptKey.
 */
@Getter
public class BankInfo extends BaseEntity {
	private String Authority;
	private int BankId;
	private String BankName;
	private String Color;
	private String EncryptKey;
	private String MerchantId;
	private String MobilePaymentId;
	/**
	 * MultiSettle reads false, and BankId, StatusId and TransactionCost read 0, when no value was
	 * set.
	 */
	private boolean MultiSettle;
	private String Password;
	private String PaymentDate;
	private String PaymentUrl;
	private String PrivateKey;
	private String RequestKey;
	private String SamaMerchantId;
	private String ServiceUrl;
	private int StatusId;
	private String TerminalId;
	private int TransactionCost;
	private String UserId;
	private String VerificationUrl;
}
