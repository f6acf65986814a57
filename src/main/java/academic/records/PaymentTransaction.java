/*
 * Read-only record of one payment transaction: amount, linked application and bank account,
 * creator and modifier audit details, active and verified flags, receipt and trace references, and
 * four generic text parameters. It has no nested records and overrides none of the base setters,
 * so base settings touch only this object.
 */
package academic.records;

import java.util.Date;

public class PaymentTransaction extends BaseEntity {

	/**
	 * Kept as a float, so amounts with fractions are held as binary approximations and returned as
	 * stored.
	 */
	private float Amount;
	private int ApplicationId;
	private String BankAccountId;
	private Date CreateDate;
	private String CreatorId;
	private String CreatorIpAddress;
	private String Description;
	private String EducationPaymentId;
	private boolean IsActive;
	private boolean IsVerified;
	private String ModifierId;
	private String ModifierIpAddress;
	private Date ModifyDate;
	/**
	 * The four Param fields are untyped strings; nothing here gives them a meaning.
	 */
	private String Param1;
	private String Param2;
	private String Param3;
	private String Param4;
	/**
	 * PayDate and PersianDate are plain strings, unlike the Date fields above; no parsing or
	 * format check happens in this class.
	 */
	private String PayDate;
	private String PaymentTypeTitle;
	private String PersianDate;
	private String ReceiptNumber;
	private String ResNum;
	private Date SettleDate;
	private String Signature;
	private int TermCode;
	private String TraceNo;
	private String UserId;

	public PaymentTransaction() {
		super();
	}


	public float getAmount() {
		return Amount;
	}
	public int getApplicationId() {
		return ApplicationId;
	}
	public String getBankAccountId() {
		return BankAccountId;
	}
	/**
	 * Hands back the stored Date object itself, so a caller who changes it changes this record
	 * too.
	 */
	public Date getCreateDate() {
		return CreateDate;
	}
	public String getCreatorId() {
		return CreatorId;
	}
	public String getCreatorIpAddress() {
		return CreatorIpAddress;
	}
	public String getDescription() {
		return Description;
	}
	public String getEducationPaymentId() {
		return EducationPaymentId;
	}
	public boolean isActive() {
		return IsActive;
	}
	public boolean isVerified() {
		return IsVerified;
	}
	public String getModifierId() {
		return ModifierId;
	}
	public String getModifierIpAddress() {
		return ModifierIpAddress;
	}
	public Date getModifyDate() {
		return ModifyDate;
	}
	public String getParam1() {
		return Param1;
	}
	public String getParam2() {
		return Param2;
	}
	public String getParam3() {
		return Param3;
	}
	public String getParam4() {
		return Param4;
	}
	public String getPayDate() {
		return PayDate;
	}
	public String getPaymentTypeTitle() {
		return PaymentTypeTitle;
	}
	public String getPersianDate() {
		return PersianDate;
	}
	public String getReceiptNumber() {
		return ReceiptNumber;
	}
	public String getResNum() {
		return ResNum;
	}
	public Date getSettleDate() {
		return SettleDate;
	}
	public String getSignature() {
		return Signature;
	}
	public int getTermCode() {
		return TermCode;
	}
	public String getTraceNo() {
		return TraceNo;
	}
	public String getUserId() {
		return UserId;
	}


	 
}
