/*
 * Holds one Realm-persisted academic term keyed by its integer termCode, with fixed and variable
 * tuition, a payment sum and a list of Debt entries. Both constructors leave the debt list null,
 * and null is kept distinct from empty. The getter returns null until setFinancialDetailEntities
 * is given a list. The debt list is stored as a RealmList and copied to a new ArrayList on each
 * read. toString renders the fields as JSON-like text.
 */
package net.prinezo.student.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class Term extends RealmObject {
  private RealmList<Debt> financialDetailEntities;
  private int fixTuitionAmount;
  private int paymentSum;
  @PrimaryKey
  private int termCode;
  private int variableTuitionAmount;

  public Term() {
    financialDetailEntities = null;
  }

  public Term(int termCode, int fixTuitionAmount, int variableTuitionAmount, int paymentSum) {
    this.financialDetailEntities = null;
    this.termCode = termCode;
    this.fixTuitionAmount = fixTuitionAmount;
    this.variableTuitionAmount = variableTuitionAmount;
    this.paymentSum = paymentSum;
  }

  public ArrayList<Debt> getFinancialDetailEntities() {
    if (financialDetailEntities == null) {
      return null;
    }
    // A new ArrayList on each call; changing it does not touch the stored RealmList.
    ArrayList<Debt> debts = new ArrayList<>();
    for (Debt debt : financialDetailEntities) {
      debts.add(debt);
    }
    return debts;
  }

  public int getFixTuitionAmount() {
    return fixTuitionAmount;
  }

  public int getPaymentSum() {
    return paymentSum;
  }

  public int getTermCode() {
    return termCode;
  }

  public int getVariableTuitionAmount() {
    return variableTuitionAmount;
  }

  public Term setFinancialDetailEntities(ArrayList<Debt> financialDetailEntities) {
    if (financialDetailEntities == null) {
      return null;
    }
    // Builds a fresh RealmList from the given elements, replacing any earlier list; an empty
    // argument leaves an empty list, not null.
    RealmList<Debt> temp = new RealmList<>();
    for (int i = 0; i < financialDetailEntities.size(); ++i) {
      temp.add(financialDetailEntities.get(i));
    }
    this.financialDetailEntities = temp;
    return this;
  }

  public Term setFixTuitionAmount(int fixTuitionAmount) {
    this.fixTuitionAmount = fixTuitionAmount;
    return this;
  }

  public Term setPaymentSum(int paymentSum) {
    this.paymentSum = paymentSum;
    return this;
  }

  public Term setTermCode(int termCode) {
    this.termCode = termCode;
    return this;
  }

  public Term setVariableTuitionAmount(int variableTuitionAmount) {
    this.variableTuitionAmount = variableTuitionAmount;
    return this;
  }

  @Override
  public String toString() {
    // Calls getFinancialDetailEntities twice, each call building its own copy. A list prints
    // through ArrayList.toString as each Debt's text joined by ", " inside brackets, so one debt
    // gives "financialDetailEntities":[{...}], and a null list prints as null.
    return "{" +
            "\"termCode\":" + getTermCode() + ",\"fixTuitionAmount\":" + getFixTuitionAmount() +
            ",\"variableTuitionAmount\":" + getVariableTuitionAmount() + ",\"paymentSum\":" +
            getPaymentSum() + ",\"financialDetailEntities\":" +
            (getFinancialDetailEntities() == null ? "null" : getFinancialDetailEntities().toString())
            +
            "}";
  }
}
