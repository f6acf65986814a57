/*
 * Holds one Realm-persisted grade notice keyed by a string id, with a subject, body text, an owner
 * icon string and a date stored as a long. Setters return this for chaining.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Grade extends RealmObject {
  private String body;
  private long date;
  /**
   * Realm primary key, so each stored Grade needs a distinct id; the no-argument constructor
   * leaves it null.
   */
  @PrimaryKey
  private String id;
  private String ownerIcon;
  private String subject;

  public Grade() {
  }

  public Grade(String id, String subject, String body, String ownerIcon, long date) {
    this.id = id;
    this.subject = subject;
    this.body = body;
    this.ownerIcon = ownerIcon;
    this.date = date;
  }

  public String getBody() {
    return body;
  }

  public long getDate() {
    return date;
  }

  public String getId() {
    return id;
  }

  public String getOwnerIcon() {
    return ownerIcon;
  }

  public String getSubject() {
    return subject;
  }

  public Grade setBody(String body) {
    this.body = body;
    return this;
  }

  public Grade setDate(long date) {
    this.date = date;
    return this;
  }

  public Grade setId(String id) {
    this.id = id;
    return this;
  }

  public Grade setOwnerIcon(String ownerIcon) {
    this.ownerIcon = ownerIcon;
    return this;
  }

  public Grade setSubject(String subject) {
    this.subject = subject;
    return this;
  }
}
