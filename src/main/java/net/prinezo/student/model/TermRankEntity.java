/*
 * Pairs a term code with an integer rank in Realm. Neither is a primary key, so rows with the same
 * term code can coexist, and a field never set reads as zero.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;

public class TermRankEntity extends RealmObject {

    private int termCode;
    private int rankOfTerm;

    public TermRankEntity() {}

    public int getRankOfTerm() {
        return this.rankOfTerm;
    }

    public int getTermCode() {
        return this.termCode;
    }

    public TermRankEntity setRankOfTerm(int rankOfTerm) {
        this.rankOfTerm = rankOfTerm;
        return this;
    }

    public TermRankEntity setTermCode(int termCode) {
        this.termCode = termCode;
        return this;
    }


    public TermRankEntity(int termCode, int rankOfTerm) {
        this.termCode = termCode;
        this.rankOfTerm = rankOfTerm;
    }


}
