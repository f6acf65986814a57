/*
 * Holds a payment request as a plain object outside Realm: an integer amount, the bank details to
 * pay through, and whether the amount may be edited.
 */
package net.prinezo.student.model;

import java.util.ArrayList;

public class PaymentEntity {
  /**
   * Kept by reference from the caller, and null after the no-argument constructor.
   */
  private ArrayList<BankInfoEntity> bankInfoEntities;
  /**
   * Set only through setEditableAmount, so both constructors leave it false.
   */
  private boolean editableAmount;
  private int amount;

  public PaymentEntity() {
  }

  public PaymentEntity(int amount, ArrayList<BankInfoEntity> bankInfoEntities) {
    this.amount = amount;
    this.bankInfoEntities = bankInfoEntities;
  }

  public int getAmount() {
    return amount;
  }

  public ArrayList<BankInfoEntity> getBankInfoEntities() {
    return bankInfoEntities;
  }

  public boolean isEditableAmount() {
    return editableAmount;
  }

  public PaymentEntity setAmount(int amount) {
    this.amount = amount;
    return this;
  }

  public PaymentEntity setBankInfoEntities(ArrayList<BankInfoEntity> bankInfoEntities) {
    this.bankInfoEntities = bankInfoEntities;
    return this;
  }

  public PaymentEntity setEditableAmount(boolean editableAmount) {
    this.editableAmount = editableAmount;
    return this;
  }
}
