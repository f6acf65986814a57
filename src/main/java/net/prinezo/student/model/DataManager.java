/*
 * Holds the signed-in student's and college's details as plain fields with chained setters, and
 * offers two static steps on the shared Main.dataManager instance. buildSelfUser reads the
 * national code through AuthenticatorUtil and stores it on that instance. signOut removes the
 * account and, only when that succeeds, clears preferences, every repository and the database,
 * resets the session id and then calls buildSelfUser again. Nothing here persists the fields
 * themselves; they last as long as the shared instance.
 */
package net.prinezo.student.model;

import app.settings.AppSettings;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.db.AttendanceRepository;
import net.prinezo.student.db.CourseRepository;
import net.prinezo.student.db.CurrentTermRepository;
import net.prinezo.student.db.GradeRepository;
import net.prinezo.student.db.ScheduleRepository;
import net.prinezo.student.db.SettingRepository;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.db.TermRepository;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DatabaseUtil;
import net.prinezo.student.util.PreferenceStore;

public class DataManager {

    /**
     * Kept with the student fields but set only through setGUID; nothing in this class derives it.
     */
    private String GUID;
    private String studentId;
    private String studentFieldName;
    private String studentFullName;
    /**
     * The overall average is kept as text exactly as given, not as a number.
     */
    private String studentFullAverage;
    private String studentPassword;
    private String studentSectionName;
    private String studentUsername;
    private String nationalCode;
    private String collegeId;
    private String collegeName;
    /**
     * Stays zero until setCollegeCurrentTermCode is called.
     */
    private int collegeCurrentTermCode;

    /**
     * Does not create a new object. It refreshes the national code on the shared instance and
     * returns that same instance, so every holder of it sees the change.
     */
    public static DataManager buildSelfUser() {
        AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(Main.context);
        Main.dataManager.setNationalCode(authenticatorUtil.getNationalCode());
        return Main.dataManager;
    }

    public static void signOut() {
        // When removeAccount returns false nothing below runs, so preferences, stored rows and the
        // session id stay as they were.
        if (new AuthenticatorUtil(Main.context).removeAccount()) {
            // The app status and first-launch flags are removed from PreferenceStore before any
            // stored rows are touched.
            PreferenceStore.remove(Main.context.getString(R.string.shared_preferences_app_status));
            PreferenceStore.remove(Main.context.getString(R.string.shared_preferences_first_lunch));
            // Every repository's rows are deleted before the database is cleared.
            StudentRepository.getInstance().deleteAll();
            ScheduleRepository.getInstance().deleteAll();
            TermRepository.getInstance().deleteAll();
            GradeRepository.getInstance().deleteAll();
            AttendanceRepository.getInstance().deleteAll();
            SettingRepository.getInstance().deleteAll();
            CurrentTermRepository.getInstance().deleteAll();
            CourseRepository.getInstance().deleteAll();
            DatabaseUtil.clearDatabase(Main.getContext());
            // the token of the removed account no longer signs requests
            AppSettings.sessionId = null;
            // Runs last, after the account is gone, so the national code it stores is whatever
            // AuthenticatorUtil now reports. This method resets no other field of the shared
            // instance.
            DataManager.buildSelfUser();
        }
    }

    public int getCollegeCurrentTermCode() {
        return collegeCurrentTermCode;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getGUID() {
        return GUID;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getStudentFieldName() {
        return studentFieldName;
    }

    public String getStudentFullAverage() {
        return studentFullAverage;
    }

    public String getStudentFullName() {
        return studentFullName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentPassword() {
        return studentPassword;
    }

    public String getStudentSectionName() {
        return studentSectionName;
    }

    public String getStudentUsername() {
        return studentUsername;
    }

    public DataManager setCollegeCurrentTermCode(int collegeCurrentTermCode) {
        this.collegeCurrentTermCode = collegeCurrentTermCode;
        return this;
    }

    public DataManager setCollegeId(String collegeId) {
        this.collegeId = collegeId;
        return this;
    }

    public DataManager setCollegeName(String collegeName) {
        this.collegeName = collegeName;
        return this;
    }

    public DataManager setGUID(String GUID) {
        this.GUID = GUID;
        return this;
    }

    public DataManager setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
        return this;
    }

    public DataManager setStudentFieldName(String studentFieldName) {
        this.studentFieldName = studentFieldName;
        return this;
    }

    public DataManager setStudentFullAverage(String studentFullAverage) {
        this.studentFullAverage = studentFullAverage;
        return this;
    }

    public DataManager setStudentFullName(String studentFullName) {
        this.studentFullName = studentFullName;
        return this;
    }

    public DataManager setStudentId(String studentId) {
        this.studentId = studentId;
        return this;
    }

    public DataManager setStudentPassword(String studentPassword) {
        this.studentPassword = studentPassword;
        return this;
    }

    public DataManager setStudentSectionName(String studentSectionName) {
        this.studentSectionName = studentSectionName;
        return this;
    }

    public DataManager setStudentUsername(String studentUsername) {
        this.studentUsername = studentUsername;
        return this;
    }
}
