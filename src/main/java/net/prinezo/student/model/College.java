/*
 * Stores a college entry together with the student's login and academic summary as a Realm object
 * keyed by id. The public getters and chainable setters never touch the fields directly. Each
 * forwards to the matching realmGet$ or realmSet$ method of the proxy interface, so whichever
 * object answers those methods decides where values are read from and written to. The linked
 * detail record is attached separately through setEducationDetailEntity, because neither
 * constructor fills it.
 */
package net.prinezo.student.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.net_prinezo_student_model_CollegeRealmProxyInterface;

/**
 * The implemented Realm proxy interface declares every realmGet$ accessor overridden below, which
 * is what the public getters call.
 */
public class College extends RealmObject implements net_prinezo_student_model_CollegeRealmProxyInterface {

    /**
     * Realm keeps primary-key values unique per class, so storing a second College with an id
     * already present either fails or updates the existing record, depending on the insert call
     * used.
     */
    @PrimaryKey
    private String id;
    private String name;
    /**
     * Defaults to false and is read through isStatus rather than a getStatus method.
     */
    private boolean status;
    private String description;
    private String logoAddress;
    private String serviceSubAddress;
    private String studentId;
    private String GUID;
    private String fullName;
    private String fieldName;
    private String sectionName;
    /**
     * Kept as text, so no number is parsed or checked here; code that computes with it must parse
     * it and handle non-numeric values.
     */
    private String fullAverage;
    private String username;
    private String password;

    /**
     * Link to a separate Realm object; it stays null unless setEducationDetailEntity is called,
     * since the fourteen-argument constructor has no parameter for it.
     */
    private EducationDetailEntity educationDetailEntity;

    /**
     * Realm needs a public no-argument constructor to create instances; this one leaves every
     * reference field null and status false.
     */
    public College() {
    }

    /**
     * Reading through realmGet$ instead of the field lets an object returned from a Realm query
     * supply its stored value through the proxy's override.
     */
    public String getDescription() {
        return realmGet$description();
    }

    public EducationDetailEntity getEducationDetailEntity() {
        return realmGet$educationDetailEntity();
    }

    public String getFieldName() {
        return realmGet$fieldName();
    }

    public String getFullAverage() {
        return realmGet$fullAverage();
    }

    public String getFullName() {
        return realmGet$fullName();
    }

    public String getGUID() {
        return realmGet$GUID();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getLogoAddress() {
        return realmGet$logoAddress();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPassword() {
        return realmGet$password();
    }

    public String getSectionName() {
        return realmGet$sectionName();
    }

    public String getServiceSubAddress() {
        return realmGet$serviceSubAddress();
    }

    public String getStudentId() {
        return realmGet$studentId();
    }

    public String getUsername() {
        return realmGet$username();
    }

    /**
     * Returns false on a freshly built object because boolean fields start false.
     */
    public boolean isStatus() {
        return realmGet$status();
    }

    /**
     * Each setter writes through realmSet$ and returns this, so one expression can fill several
     * fields, e.g. college.setId(id).setName(name).setStatus(true). On an object managed by Realm,
     * writes are only allowed inside a write transaction.
     */
    public College setDescription(String description) {
        realmSet$description(description);
        return this;
    }

    public College setEducationDetailEntity(EducationDetailEntity educationDetailEntity) {
        realmSet$educationDetailEntity(educationDetailEntity);
        return this;
    }

    public College setFieldName(String fieldName) {
        realmSet$fieldName(fieldName);
        return this;
    }

    public College setFullAverage(String fullAverage) {
        realmSet$fullAverage(fullAverage);
        return this;
    }

    public College setFullName(String fullName) {
        realmSet$fullName(fullName);
        return this;
    }

    public College setGUID(String GUID) {
        realmSet$GUID(GUID);
        return this;
    }

    public College setId(String id) {
        realmSet$id(id);
        return this;
    }

    public College setLogoAddress(String logoAddress) {
        realmSet$logoAddress(logoAddress);
        return this;
    }

    public College setName(String name) {
        realmSet$name(name);
        return this;
    }

    public College setPassword(String password) {
        realmSet$password(password);
        return this;
    }

    public College setSectionName(String sectionName) {
        realmSet$sectionName(sectionName);
        return this;
    }

    public College setServiceSubAddress(String serviceSubAddress) {
        realmSet$serviceSubAddress(serviceSubAddress);
        return this;
    }

    public College setStatus(boolean status) {
        realmSet$status(status);
        return this;
    }

    public College setStudentId(String studentId) {
        realmSet$studentId(studentId);
        return this;
    }

    public College setUsername(String username) {
        realmSet$username(username);
        return this;
    }

    /**
     * Fills fourteen fields in parameter order; after the status flag come eleven String
     * parameters in a row, so arguments passed in the wrong order still compile and land in the
     * wrong fields.
     */
    public College(String id, String name, boolean status,
                   String description, String logoAddress, String serviceSubAddress, String studentId, String GUID, String fullName,
                   String fieldName, String sectionName, String fullAverage, String username, String password) {
        realmSet$id(id);
        realmSet$name(name);
        realmSet$status(status);
        realmSet$description(description);
        realmSet$logoAddress(logoAddress);
        realmSet$serviceSubAddress(serviceSubAddress);
        realmSet$studentId(studentId);
        realmSet$GUID(GUID);
        realmSet$fullName(fullName);
        realmSet$fieldName(fieldName);
        realmSet$sectionName(sectionName);
        realmSet$fullAverage(fullAverage);
        realmSet$username(username);
        realmSet$password(password);
    }

    /**
     * The realmGet$ methods return the raw field with no checks, so nulls and empty strings pass
     * straight through to the public getters.
     */
    @Override
    public String realmGet$GUID() {
        return GUID;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public EducationDetailEntity realmGet$educationDetailEntity() {
        return educationDetailEntity;
    }

    @Override
    public String realmGet$fieldName() {
        return fieldName;
    }

    @Override
    public String realmGet$fullAverage() {
        return fullAverage;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$logoAddress() {
        return logoAddress;
    }

    @Override
    public boolean realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$studentId() {
        return studentId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$sectionName() {
        return sectionName;
    }

    @Override
    public String realmGet$serviceSubAddress() {
        return serviceSubAddress;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    /**
     * Plain assignments with no validation; the public setX methods wrap these only to add
     * chaining.
     */
    public void realmSet$GUID(String GUID) {
        this.GUID = GUID;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$educationDetailEntity(EducationDetailEntity educationDetailEntity) {
        this.educationDetailEntity = educationDetailEntity;
    }

    public void realmSet$fieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void realmSet$fullAverage(String fullAverage) {
        this.fullAverage = fullAverage;
    }

    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$logoAddress(String logoAddress) {
        this.logoAddress = logoAddress;
    }

    public void realmSet$status(boolean status) {
        this.status = status;
    }

    public void realmSet$studentId(String studentId) {
        this.studentId = studentId;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$password(String password) {
        this.password = password;
    }

    public void realmSet$sectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void realmSet$serviceSubAddress(String serviceSubAddress) {
        this.serviceSubAddress = serviceSubAddress;
    }

    public void realmSet$username(String username) {
        this.username = username;
    }
}
