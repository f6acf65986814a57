/*
 * Holds a payment amount, a flag for whether that amount may be edited, and a list of BankInfo
 * entries. Each of the four base setters first hands its value to every listed BankInfo, then
 * stores it on this object through the base class.
 */
package academic.records;

import java.util.List;

public class PaymentDetail extends BaseEntity {

	private int Amount;
	private List<BankInfo> BankInfos;    // Bank Accounts
	private boolean IsEditableAmount;

	public PaymentDetail() {
		super();	
	}


	public int getAmount() {
		return Amount;
	}
	public List<BankInfo> getBankInfos() {
		return BankInfos;
	}
	public boolean isEditableAmount() {
		return IsEditableAmount;
	}
 

	@Override
	public BaseEntity setBaseCollegeId(String collegeId) {
		// A null list is skipped; the base class call comes last and its return value is handed
		// back.
		if(BankInfos!=null)
			for(int i=0; i< BankInfos.size(); i++)
				BankInfos.get(i).setBaseCollegeId(collegeId);
		return super.setBaseCollegeId(collegeId);
	}

	@Override
	public BaseEntity setBaseCourseId(String courseId) {
		if(BankInfos!=null)
			for(int i=0; i< BankInfos.size(); i++)
				BankInfos.get(i).setBaseCourseId(courseId);
		return super.setBaseCourseId(courseId);
	}

	@Override
	public BaseEntity setBaseGroup(String group) {
		if(BankInfos!=null)
			for(int i=0; i< BankInfos.size(); i++)
				BankInfos.get(i).setBaseGroup(group);
		return super.setBaseGroup(group);
	}

	@Override
	public BaseEntity setBaseTermCode(int termCode) {
		if(BankInfos!=null)
			for(int i=0; i< BankInfos.size(); i++)
				BankInfos.get(i).setBaseTermCode(termCode);
		return super.setBaseTermCode(termCode);
	}

}
