/*
 * Holds one Realm-persisted financial entry: an integer amount, a description, a date stored as a
 * long and a payment type. Setters return this for chaining, and toString gives JSON-like text.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;

public class Debt extends RealmObject {
  private int amount;
  private long date;
  private String description;
  private String paymentType;

  public Debt() {
  }

  public Debt(int amount, String description, long date, String paymentType) {
    this.amount = amount;
    this.description = description;
    this.date = date;
    this.paymentType = paymentType;
  }

  public int getAmount() {
    return amount;
  }

  public long getDate() {
    return date;
  }

  public String getDescription() {
    return description;
  }

  public String getPaymentType() {
    return paymentType;
  }

  public Debt setAmount(int amount) {
    this.amount = amount;
    return this;
  }

  public Debt setDate(long date) {
    this.date = date;
    return this;
  }

  public Debt setDescription(String description) {
    this.description = description;
    return this;
  }

  public Debt setPaymentType(String paymentType) {
    this.paymentType = paymentType;
    return this;
  }

  /**
   * Builds the text by hand, putting the date under the key dateAmount and quoting it as a string.
   * Amount 5, description "x", date 10 and type "y" give
   * {"amount":5,"description":"x","dateAmount":"10","paymentType":"y"}.
   */
  @Override
  public String toString() {
    String string = "{";
    string += "\"amount\":" + getAmount() + ",";
    string += "\"description\":\"" + getDescription() + "\",";
    string += "\"dateAmount\":\"" + getDate() + "\",";
    string += "\"paymentType\":\"" + getPaymentType() + "\"}";
    return string;

  }
}
