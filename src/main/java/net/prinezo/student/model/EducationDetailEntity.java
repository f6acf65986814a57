/*
 * Holds a student's personal and academic details as a Realm object: contact fields, passed,
 * failed and remaining unit counts, a field rank, and a list of TermRankEntity records. Accessors
 * pass through the realmGet$ and realmSet$ proxy methods. The term-rank list is copied from an
 * ArrayList into a RealmList when set, and back into a new ArrayList when read. The three unit
 * counts are independent fields, and nothing here keeps them consistent with one another.
 */
package net.prinezo.student.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.net_prinezo_student_model_EducationDetailEntityRealmProxyInterface;

import java.util.ArrayList;
import java.util.Iterator;

public class EducationDetailEntity extends RealmObject implements net_prinezo_student_model_EducationDetailEntityRealmProxyInterface {
    private String nationalCode;
    private String phoneNumber;
    private String address;
    private String fatherName;
    private String emailAddress;
    /**
     * Unit counts are floats, so half units can be held; they are never checked against each
     * other.
     */
    private float remainedUnits;
    private float passedUnit;
    private float failedUnit;
    /**
     * Plain int that stays 0 until setRankField or the full constructor sets it.
     */
    private int rankField;
    /**
     * Null on an object built with the no-argument constructor until setTermRankEntities runs;
     * getTermRankEntities then throws NullPointerException.
     */
    private RealmList<TermRankEntity> termRankEntities;

    /**
     * Realm needs this no-argument constructor; strings start null, numbers start at zero and the
     * list starts null.
     */
    public EducationDetailEntity() {
    }

    /**
     * Getters read through realmGet$ so that a Realm-managed object can return its stored values.
     */
    public String getAddress() {
        return realmGet$address();
    }

    public String getEmailAddress() {
        return realmGet$emailAddress();
    }

    public float getFailedUnit() {
        return realmGet$failedUnit();
    }

    public String getFatherName() {
        return realmGet$fatherName();
    }

    public String getNationalCode() {
        return realmGet$nationalCode();
    }

    public float getPassedUnit() {
        return realmGet$passedUnit();
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public int getRankField() {
        return realmGet$rankField();
    }

    public float getRemainedUnits() {
        return realmGet$remainedUnits();
    }

    /**
     * Builds a new ArrayList on every call, so sorting or filtering the result leaves the stored
     * order untouched. Each call walks the whole list once, and the cast is needed because the
     * iterator is raw.
     */
    public ArrayList<TermRankEntity> getTermRankEntities() {
        ArrayList<TermRankEntity> termRanks = new ArrayList();
        Iterator it = realmGet$termRankEntities().iterator();
        while (it.hasNext()) {
            termRanks.add((TermRankEntity) it.next());
        }
        return termRanks;
    }

    public EducationDetailEntity setAddress(String address) {
        realmSet$address(address);
        return this;
    }

    public EducationDetailEntity setEmailAddress(String emailAddress) {
        realmSet$emailAddress(emailAddress);
        return this;
    }

    public EducationDetailEntity setFailedUnit(float failedUnit) {
        realmSet$failedUnit(failedUnit);
        return this;
    }

    public EducationDetailEntity setFatherName(String fatherName) {
        realmSet$fatherName(fatherName);
        return this;
    }

    public EducationDetailEntity setNationalCode(String nationalCode) {
        realmSet$nationalCode(nationalCode);
        return this;
    }

    public EducationDetailEntity setPassedUnit(float passedUnit) {
        realmSet$passedUnit(passedUnit);
        return this;
    }

    public EducationDetailEntity setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
        return this;
    }

    public EducationDetailEntity setRankField(int rankField) {
        realmSet$rankField(rankField);
        return this;
    }

    public EducationDetailEntity setRemainedUnits(float remainedUnits) {
        realmSet$remainedUnits(remainedUnits);
        return this;
    }

    /**
     * Copies the items into a new RealmList. An empty argument gives an empty list rather than
     * null, so later reads return an empty ArrayList. A null argument throws NullPointerException
     * at size().
     */
    public EducationDetailEntity setTermRankEntities(ArrayList<TermRankEntity> termRankEntities) {
        RealmList<TermRankEntity> list = new RealmList();
        for (int i = 0; i < termRankEntities.size(); i++) {
            list.add(termRankEntities.get(i));
        }
        realmSet$termRankEntities(list);
        return this;
    }

    /**
     * The remainUnits parameter fills the remainedUnits field. The three float parameters for
     * remaining, passed and failed units sit side by side, so swapping them still compiles.
     * termRankEntities must not be null, because setTermRankEntities calls size() on it.
     */
    public EducationDetailEntity(String nationalCode, String phoneNumber, String address, String fatherName, String emailAddress, float remainUnits, float passedUnit, float failedUnit, int rankField, ArrayList<TermRankEntity> termRankEntities) {
        realmSet$nationalCode(nationalCode);
        realmSet$phoneNumber(phoneNumber);
        realmSet$address(address);
        realmSet$fatherName(fatherName);
        realmSet$emailAddress(emailAddress);
        realmSet$remainedUnits(remainUnits);
        realmSet$passedUnit(passedUnit);
        realmSet$failedUnit(failedUnit);
        realmSet$rankField(rankField);
        setTermRankEntities(termRankEntities);
    }

    /**
     * The realmGet$ overrides return the raw fields unchanged, nulls included.
     */
    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public String realmGet$emailAddress() {
        return this.emailAddress;
    }

    @Override
    public float realmGet$failedUnit() {
        return this.failedUnit;
    }

    @Override
    public String realmGet$fatherName() {
        return this.fatherName;
    }

    @Override
    public String realmGet$nationalCode() {
        return this.nationalCode;
    }

    @Override
    public float realmGet$passedUnit() {
        return this.passedUnit;
    }

    @Override
    public String realmGet$phoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public int realmGet$rankField() {
        return this.rankField;
    }

    @Override
    public float realmGet$remainedUnits() {
        return this.remainedUnits;
    }

    @Override
    public RealmList realmGet$termRankEntities() {
        return this.termRankEntities;
    }

    /**
     * Plain assignments with no validation; the public setters wrap these to return this.
     */
    public void realmSet$address(String address) {
        this.address = address;
    }

    public void realmSet$emailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void realmSet$failedUnit(float failedUnit) {
        this.failedUnit = failedUnit;
    }

    public void realmSet$fatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void realmSet$nationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void realmSet$passedUnit(float passedUnit) {
        this.passedUnit = passedUnit;
    }

    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void realmSet$rankField(int rankField) {
        this.rankField = rankField;
    }

    public void realmSet$remainedUnits(float remainedUnits) {
        this.remainedUnits = remainedUnits;
    }

    /**
     * Replaces the whole list reference; the raw RealmList type lets any element type compile
     * here.
     */
    public void realmSet$termRankEntities(RealmList termRankEntities) {
        this.termRankEntities = termRankEntities;
    }
}
