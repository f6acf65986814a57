/*
 * Stores a title against a term code in Realm. Without a primary key, several Setting rows can
 * share one term code, and both fields are stored as given.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;

public class Setting extends RealmObject {

    private int termCode;
    private String title;

    public Setting () {}

    public int getTermCode() {
        return this.termCode;
    }

    public String getTitle() {
        return this.title;
    }

    public Setting setTermCode(int termCode) {
        this.termCode = termCode;
        return this;
    }

    public Setting setTitle(String title) {
        this.title = title;
        return this;
    }

    public Setting(int termCode, String title) {
        this.termCode = termCode;
        this.title = title;
    }


}
