/*
 * Runs the startup screen: it clears notifications, animates the app name and, through the base
 * setup chain, either waits for the stored college when online or goes straight to the app status
 * check when offline. When the stored college reports a change, CollegeSelector copies its fields
 * into Main.dataManager and ApiConfig, then starts the status check, a refresh of the college
 * details and a login that loads the current term on success. The status check waits at least
 * three seconds, then shows a blocking message or calls openNextScreen. A login answering false
 * sends the user to AddCollegeActivity to change the password.
 */
package net.prinezo.student.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.settings.ApiConfig;
import app.network.ApiClient;
import app.network.ServiceFactory;
import app.network.model.response.CollegeListResponse;
import app.model.ResponseStatus;
import app.model.ValidationResult;
import academic.records.TermInfo;

import io.realm.RealmChangeListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Calendar;
import java.util.List;

import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.db.SettingRepository;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.platform.AppConfig;
import net.prinezo.student.model.College;
import net.prinezo.student.model.DataManager;
import net.prinezo.student.model.Setting;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.AppUtil;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.NetworkUtil;
import net.prinezo.student.util.PreferenceStore;
import net.prinezo.student.view.BaseTextView;
import net.prinezo.student.view.dialog.BaseDialog;
import net.prinezo.student.view.dialog.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    private BaseTextView appNameView;
    /**
     * Index of the current title frame, from 0 to 4, advanced by the animation runnable.
     */
    private int titleFrame = 0;
    /**
     * Assigned at the end of onCreate and read only inside callbacks that run later.
     */
    private AuthenticatorUtil authenticator;

    /**
     * collegeId is null on the offline path and when the stored college is no longer valid.
     */
    private void checkAppStatus(final String collegeId) {
        // Start of the minimum splash duration, measured around the device registration.
        final long startTime = Calendar.getInstance().getTimeInMillis();
        AppUtil.registerDevice(collegeId, new Runnable() {
            @Override
            public void run() {
                // Example: if registration returns after 1200 ms the delay below is 1800 ms; if it
                // took 3500 ms the delay is negative, which Handler treats as no delay.
                final long endTime = Calendar.getInstance().getTimeInMillis();
                // Keeps the splash visible for at least three seconds in total.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the status string kept under the app status preference key; when
                        // none is stored, null goes to ResponseStatus.get.
                        String status = PreferenceStore.getString(getString(R.string.shared_preferences_app_status), null);
                        BaseDialog dialog = null;
                        // Every status other than OK ends in a message dialog, except UNKNOWN
                        // while offline, which continues to the next screen.
                        if (ResponseStatus.get(status) != ResponseStatus.OK) {
                            // The dialog cannot be closed by back or an outside touch and its
                            // button is hidden, so the splash stays behind it.
                            MessageDialog messageDialog = new MessageDialog(SplashActivity.this);
                            messageDialog.setCancelable(false);
                            messageDialog.setCanceledOnTouchOutside(false);
                            messageDialog.setButtonVisibility(View.GONE);

                            switch (ResponseStatus.get(status)) {
                                case FAIL:
                                    messageDialog.setMessage(getString(R.string.connecting_to_server_failed_try_again_later));
                                    dialog = messageDialog;
                                    break;
                                // Only this case turns on the update option; the user, session and
                                // session-id cases below turn on sign-out instead.
                                case APPLICATION_VERSION_IS_INACTIVE:
                                    messageDialog.setMessage(getString(R.string.update_app));
                                    messageDialog.enableUpdate();
                                    dialog = messageDialog;
                                    break;
                                case USER_IS_INACTIVE:
                                    messageDialog.setMessage(getString(R.string.user_is_inactive));
                                    messageDialog.enableSignOut();
                                    dialog = messageDialog;
                                    break;
                                case USER_NOT_FOUND:
                                    messageDialog.setMessage(getString(R.string.user_not_found));
                                    messageDialog.enableSignOut();
                                    dialog = messageDialog;
                                    break;
                                case SESSION_IS_INACTIVE:
                                    messageDialog.setMessage(getString(R.string.your_session_has_expired));
                                    messageDialog.enableSignOut();
                                    dialog = messageDialog;
                                    break;
                                case UNIVERSITY_IS_INACTIVE:
                                    messageDialog.setMessage(getString(R.string.your_university_is_inactive));
                                    dialog = messageDialog;
                                    break;
                                case INVALID_PHONE_NUMBER:
                                    messageDialog.setMessage(getString(R.string.invalid_phone_number));
                                    dialog = messageDialog;
                                    break;
                                case INVALID_CODE:
                                    messageDialog.setMessage(getString(R.string.invalid_code));
                                    dialog = messageDialog;
                                    break;
                                case EXPIRED_CODE_DATE:
                                    messageDialog.setMessage(getString(R.string.expired_code_date));
                                    dialog = messageDialog;
                                    break;
                                case INVALID_SESSION_ID:
                                    messageDialog.setMessage(getString(R.string.invalid_session_id));
                                    messageDialog.enableSignOut();
                                    dialog = messageDialog;
                                    break;
                                case APPLICATION_IS_INACTIVE:
                                    messageDialog.setMessage(getString(R.string.application_is_inactive));
                                    dialog = messageDialog;
                                    break;
                                case UNKNOWN:
                                    // With a network the unknown status is reported; without one
                                    // startup continues as it would for OK.
                                    if (NetworkUtil.isNetworkAvailable()) {
                                        messageDialog.setMessage(getString(R.string.unknown_servers_under_process));
                                        dialog = messageDialog;
                                    } else {
                                        openNextScreen();
                                    }
                                    break;
                                // Any other status shows the dialog without a message set here.
                                default:
                                    dialog = messageDialog;
                                    break;
                            }
                            // dialog stays null only on the offline UNKNOWN path, which has
                            // already moved on.
                            if (dialog != null) {
                                dialog.show();
                            }
                        } else {
                            openNextScreen();
                        }
                    }
                }, 3000 - (endTime - startTime));
            }
        }, this);
    }

    /**
     * Routing depends only on whether an auth token is stored: the dashboard with one, the intro
     * screen without.
     */
    private void openNextScreen() {
        Intent intent;
        if (authenticator.hasAuthToken()) {
            intent = new Intent(this, DashboardActivity.class);
        } else {
            intent = new Intent(this, IntroduceActivity.class);
        }
        // When setFinishOnExit(true) has already run, for example after login sent the user to
        // change the password, no second screen is opened and the splash just finishes.
        if (!shouldFinishOnExit()) {
            startActivity(intent);
        }
        finish();
    }

    private void login() {
        final String username = Main.dataManager.getStudentUsername();
        final String password = Main.dataManager.getStudentPassword();

        // Installs a process-wide default cookie handler that accepts every cookie before the
        // request, so cookies from the login response are kept for later calls made through the
        // default handler.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        // Both values go through Uri.encode so characters such as & or = in a password cannot
        // split the form fields; username and password come from Main.dataManager, which
        // CollegeSelector fills before calling login.
        ApiClient.createService(ApiService.class).login("username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&userType=3")
                .enqueue(new Callback<OPSResponse<Boolean>>() {
                    @Override
                    public void onResponse(Call<OPSResponse<Boolean>> call, Response<OPSResponse<Boolean>> response) {
                        // handleResponse reports server messages through the callback; any result
                        // other than VALID ends the flow here.
                        if (ApiEntityMapper.handleResponse(SplashActivity.this, response, new ApiEntityMapper.MessageCallback() {
                            @Override
                            public void onMessage(String message) {
                                DialogUtil.showDialog(SplashActivity.this, message);
                            }
                        }) != ValidationResult.VALID) {
                            return;
                        }
                        // true means the credentials were accepted and the current term is loaded
                        // next; false means the password must be changed first.
                        if (response.body().getData()) {
                            fetchCurrentTerm();
                        } else {
                            // Finishing through setFinishOnExit also marks the splash, so a later
                            // openNextScreen from the status check opens nothing.
                            setFinishOnExit(true);
                            Intent intent = new Intent(SplashActivity.this, AddCollegeActivity.class);
                            intent.putExtra("CHANGE_PASSWORD", true);
                            intent.putExtra("STUDENT_ID", Main.dataManager.getStudentUsername());
                            intent.putExtra("COLLEGE_NAME", Main.dataManager.getCollegeName());
                            intent.putExtra("COLLEGE_WEB_SERVICE_URL", ApiConfig.getCollegeUrl());
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<OPSResponse<Boolean>> call, Throwable t) {
                        ApiEntityMapper.showFailureIfNeeded(SplashActivity.this, t);
                    }
                });
    }

    /**
     * Looks up the stored college in the server's grouped list to rebuild its display name and
     * service address; the request identifies the app by package name, platform name and signature
     * hash.
     */
    private void saveCollegeDetails(final College college) {
        ServiceFactory.createService(ApiService.class).getColleges(AppUtil.getAppPackageName(Main.context), AppConfig.getPlatformName(),
                AppUtil.getSignatureHash(Main.context)).enqueue(new Callback<List<CollegeListResponse>>() {
            @Override
            public void onResponse(Call<List<CollegeListResponse>> call, Response<List<CollegeListResponse>> response) {
                List<CollegeListResponse> colleges = response.body();
                // A missing body, like a failed request, leaves the stored college unchanged.
                if (colleges == null) {
                    return;
                }
                // The outer loop runs over the groups, each with one college type; the inner loop
                // runs over the colleges of that group.
                for (int j = 0; j < colleges.size(); j++) {
                    for (int i = 0; i < colleges.get(j).getColleges().size(); i++) {
                        if (colleges.get(j).getColleges().get(i).getId().equals(college.getId())) {
                            String name = null;
                            // The name is a type prefix string, a space and the college title, and
                            // a type not listed leaves name null. Example: an OLOM group with
                            // title T gives the sci string, a space and T.
                            switch (colleges.get(j).getType()) {
                                case OLOM:
                                    name = getString(R.string.sci) + " " + colleges.get(j).getColleges().get(i).getTitle();
                                    break;
                                case PEZESHKI:
                                    name = getString(R.string.med) + " " + colleges.get(j).getColleges().get(i).getTitle();
                                    break;
                                case ELMI_KARBORDI:
                                    name = getString(R.string.aas) + " " + colleges.get(j).getColleges().get(i).getTitle();
                                    break;
                                case GHAIR_ENTEFAI:
                                    name = getString(R.string.ngo) + " " + colleges.get(j).getColleges().get(i).getTitle();
                                    break;
                                case PAYAMNOOR:
                                    name = getString(R.string.mol) + " " + colleges.get(j).getColleges().get(i).getTitle();
                                    break;
                                case FANI_HERFEI:
                                    name = getString(R.string.taf) + " " + colleges.get(j).getColleges().get(i).getTitle();
                                    break;
                            }
                            // The agent URL becomes both the authenticator's college host and the
                            // saved service address.
                            final String apiServiceSubAddress = colleges.get(j).getColleges().get(i).getAgentUrl();
                            authenticator.setCollegeHost(apiServiceSubAddress);
                            // The saved record copies every other field from the stored college,
                            // replacing only the name and service address.
                            StudentRepository.getInstance().save(new College(college.getId(), name, college.isStatus(), college.getDescription(),
                                    college.getLogoAddress(), apiServiceSubAddress, college.getStudentId(), college.getGUID(), college.getFullName(),
                                    college.getFieldName(), college.getSectionName(), college.getFullAverage(), college.getUsername(), college.getPassword()));
                            // This break leaves only the inner loop; the remaining groups are
                            // still scanned.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CollegeListResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * Called only after a valid login; it stores the term but does not navigate, since moving on
     * is left to checkAppStatus.
     */
    private void fetchCurrentTerm() {
        ApiClient.createService(ApiService.class).getCurrentTerm().enqueue(new Callback<OPSResponse<TermInfo>>() {
            @Override
            public void onResponse(Call<OPSResponse<TermInfo>> call, Response<OPSResponse<TermInfo>> response) {
                if (ApiEntityMapper.handleResponse(SplashActivity.this, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        DialogUtil.showDialog(SplashActivity.this, message);
                    }
                }) != ValidationResult.VALID) {
                    return;
                }
                final OPSResponse<TermInfo> body = response.body();
                // The term code goes both into the saved Setting and into Main.dataManager.
                Setting setting = new Setting(body.getData().getTermCode(), body.getData().getTitle());
                Main.dataManager.setCollegeCurrentTermCode(body.getData().getTermCode());
                SettingRepository.getInstance().save(setting);
            }

            @Override
            public void onFailure(Call<OPSResponse<TermInfo>> call, Throwable t) {
                ApiEntityMapper.showFailureIfNeeded(SplashActivity.this, t);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears all notifications the app has posted as startup begins.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Runs the base chain: initViews finds the title view, then loadContent leads to loadData
        // or showOfflineState.
        setContentView(R.layout.activity_splash);

        // Cycles the app name through five decorated frames.
        Runnable titleAnimation = new Runnable() {
            @Override
            public void run() {
                // Reposting before updating keeps the animation running every 300 ms on the base
                // handler.
                handler.postDelayed(this, 300);
                switch (titleFrame) {
                    case 0:
                        appNameView.setText(getString(R.string.app_name));
                        break;
                    case 1:
                        appNameView.setText(": " + getString(R.string.app_name) + " :");
                        break;
                    case 2:
                        appNameView.setText(":: " + getString(R.string.app_name) + " ::");
                        break;
                    case 3:
                        appNameView.setText(".:: " + getString(R.string.app_name) + " ::.");
                        break;
                    case 4:
                        appNameView.setText("..:: " + getString(R.string.app_name) + " ::..");
                        break;
                }
                // Wraps after the last frame: (4 + 1) % 5 = 0 returns to the plain name.
                titleFrame = (titleFrame + 1) % 5;
            }
        };
        // A zero delay queues the first frame to run after the current message, that is after
        // onCreate returns.
        handler.postDelayed(titleAnimation, 0);

        // Created after setContentView has already started loading; every use of it sits inside a
        // later callback.
        authenticator = new AuthenticatorUtil(this);
    }

    @Override
    protected void showOfflineState() {
        // Offline, the college lookup and login are skipped and only the status check runs, with
        // no college id.
        checkAppStatus(null);
    }

    @Override
    public void loadData() {
        // A new selector per load; it does nothing until the stored college reports a change.
        new CollegeSelector().startListening();
    }

    @Override
    protected void initViews() {
        appNameView = findViewById(R.id.activity_splash_student);
    }

    private class CollegeSelector {
        /**
         * The stored college record that carries the listener; the listener reads it again when it
         * fires.
         */
        private College selectedCollege;

        public void startListening() {
            // collegeListener is a field initializer, so it already exists when it is attached
            // here.
            selectedCollege = StudentRepository.getInstance().get();
            selectedCollege.addChangeListener(collegeListener);
        }

        private RealmChangeListener collegeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object element) {
                // Removing all listeners first makes this a one-time handler even if the record
                // changes again.
                selectedCollege.removeAllChangeListeners();
                // A record that is no longer valid means there is no usable stored college: the
                // user is signed out and only the status check runs.
                if (selectedCollege.isValid()) {
                    checkAppStatus(selectedCollege.getId());
                    saveCollegeDetails(selectedCollege);
                    // These setters must run before login, which reads the username and password
                    // back from Main.dataManager.
                    Main.dataManager.setCollegeId(selectedCollege.getId());
                    Main.dataManager.setCollegeName(selectedCollege.getName());
                    Main.dataManager.setStudentId(selectedCollege.getStudentId());
                    Main.dataManager.setGUID(selectedCollege.getGUID());
                    Main.dataManager.setStudentFullName(selectedCollege.getFullName());
                    Main.dataManager.setStudentFieldName(selectedCollege.getFieldName());
                    Main.dataManager.setStudentSectionName(selectedCollege.getSectionName());
                    Main.dataManager.setStudentFullAverage(selectedCollege.getFullAverage());
                    Main.dataManager.setStudentUsername(selectedCollege.getUsername());
                    Main.dataManager.setStudentPassword(selectedCollege.getPassword());

                    // Set before login, whose change-password path passes
                    // ApiConfig.getCollegeUrl() on to AddCollegeActivity.
                    ApiConfig.setCollegeUrl(selectedCollege.getServiceSubAddress());
                    ApiConfig.logMessage("80");

                    login();
                } else {
                    DataManager.signOut();
                    checkAppStatus(null);
                }
            }
        };
    }
}
