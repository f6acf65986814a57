/*
 * Hosts the student dashboard: a bottom navigation bar with five sections, each keeping its own
 * stack of fragments, so switching sections brings back the last screen shown in it. Startup data
 * comes from the local store. DataLoader waits for the stored college record and term setting,
 * copies them into Main.dataManager and ApiConfig, then shows the current section and, when
 * online, schedules a survey fetch. A repeating handler task calls validateLogin every five
 * minutes; a true result fetches and saves the current term, and a false one sends the user to
 * AddCollegeActivity to change the password.
 */
package net.prinezo.student.activity;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import app.model.AppSection;
import app.model.ValidationResult;
import academic.records.StudentSurvey;
import academic.records.TermInfo;

import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import app.network.ApiClient;
import app.settings.ApiConfig;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.base.network.service.OPSResponse;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.model.College;
import net.prinezo.student.model.CourseItem;
import net.prinezo.student.model.Setting;
import net.prinezo.student.db.SettingRepository;
import net.prinezo.student.db.StudentRepository;
import net.prinezo.student.fragment.BaseListFragment;
import net.prinezo.student.fragment.EducationMenuFragment;
import net.prinezo.student.fragment.ExamsMenuFragment;
import net.prinezo.student.fragment.FinancialMenuFragment;
import net.prinezo.student.fragment.HomeFragment;
import net.prinezo.student.fragment.SettingFragment;
import net.prinezo.student.fragment.SurveyFragment;
import net.prinezo.student.util.ApiEntityMapper;
import net.prinezo.student.util.DialogUtil;
import net.prinezo.student.util.DimenUtils;
import net.prinezo.student.util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends BaseActivity {

    private BottomNavigationViewEx bottomNavigation;
    /**
     * One fragment stack per section, and the top element is what that section shows. Every lookup
     * calls methods on the result directly, so each AppSection reached here must have an entry.
     */
    private HashMap<AppSection, Stack<Fragment>> tabStacks;
    /**
     * Survey courses sorted by course id in setCourses; null when the server returned no data
     * list.
     */
    private ArrayList<CourseItem> courses;
    /**
     * Starts at HOME, matching the item selected in initViews.
     */
    private AppSection currentTab = AppSection.HOME;
    private boolean surveyShown;
    /**
     * Holds the bar's target state. toggleBottomBar flips it when it starts the animation, not
     * when the animation ends.
     */
    private boolean bottomBarVisible = true;
    /**
     * Tapping the section that is already active empties its stack first, so selectTab finds it
     * empty and shows a fresh root fragment, resetting that section. Tapping another section keeps
     * that section's stack and shows its top again. Returning true lets the bar mark the item as
     * selected; unknown ids return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.navigation_home:
                    if (currentTab == AppSection.HOME) {
                        tabStacks.get(currentTab).clear();
                    }
                    selectTab(AppSection.HOME);
                    return true;
                case R.id.navigation_education:
                    if (currentTab == AppSection.EDUCATION) {
                        tabStacks.get(currentTab).clear();
                    }
                    selectTab(AppSection.EDUCATION);
                    return true;
                case R.id.navigation_exams:
                    if (currentTab == AppSection.EXAMS) {
                        tabStacks.get(currentTab).clear();
                    }
                    selectTab(AppSection.EXAMS);
                    return true;
                case R.id.navigation_financial:
                    if (currentTab == AppSection.FINANCIAL) {
                        tabStacks.get(currentTab).clear();
                    }
                    selectTab(AppSection.FINANCIAL);
                    return true;
                case R.id.navigation_setting:
                    if (currentTab == AppSection.SETTING) {
                        tabStacks.get(currentTab).clear();
                    }
                    selectTab(AppSection.SETTING);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onConnectivityRestored() {
        super.onConnectivityRestored();

        // Only the fragment on top of the current section's stack is reloaded, and it is cast to
        // BaseListFragment. An empty stack, as before DataLoader has shown anything, is skipped.
        if (tabStacks.get(currentTab).size() > 0 && tabStacks.get(currentTab).get(tabStacks.get(currentTab).size() - 1) != null) {
            ((BaseListFragment) tabStacks.get(currentTab).get(tabStacks.get(currentTab).size() - 1)).reload();
        }
    }

    @Override
    public void onBackPressed() {
        // At a section's root (one entry), back closes the activity; deeper, it pops one screen.
        // An empty stack also reaches popFragment, which returns without effect.
        if (tabStacks.get(currentTab).size() == 1) {
            finish();
        } else {
            popFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // All five stacks must exist before any navigation callback or selectTab runs, since they
        // index this map without null checks.
        tabStacks = new HashMap<>();
        tabStacks.put(AppSection.SETTING, new Stack<>());
        tabStacks.put(AppSection.EXAMS, new Stack<>());
        tabStacks.put(AppSection.HOME, new Stack<>());
        tabStacks.put(AppSection.EDUCATION, new Stack<>());
        tabStacks.put(AppSection.FINANCIAL, new Stack<>());

        // The task posts itself again before calling validateLogin, so the check repeats every
        // getRefreshInterval() milliseconds (300000, five minutes). The first run waits one full
        // interval.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, getRefreshInterval());
                validateLogin();
            }
        };
        handler.postDelayed(runnable, getRefreshInterval());
    }

    @Override
    protected void showOfflineState() {
        // The offline path and loadData both go through DataLoader, so the first screen is built
        // from locally stored data.
        new DataLoader().load();
    }

    @Override
    public void loadData() {
        showOfflineState();
    }

    @Override
    protected void initViews() {
        bottomNavigation = findViewById(R.id.bottom_navigation_view_ex);
        // The item is selected before the listener is attached, so this initial selection does not
        // call selectTab; DataLoader shows the first screen later.
        bottomNavigation.setSelectedItemId(R.id.navigation_home);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        bottomNavigation.setTextVisibility(true);
        bottomNavigation.enableAnimation(false);
        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);
        bottomNavigation.setTextSize(20);
        bottomNavigation.setTypeface(Main.getMediumFont());
        bottomNavigation.setIconSize(20.0F, 20.0F);
    }

    public AppSection getCurrentTab() {
        return currentTab;
    }

    public void popFragment() {
        // Needs at least two entries, so the root of a section is never popped here.
        if (tabStacks.get(currentTab).size() < 2) {
            return;
        }
        // The fragment below the top is read before pop so it can be shown again with a
        // left-to-right backward animation, replacing the popped one.
        Fragment previousFragment = tabStacks.get(currentTab).elementAt(tabStacks.get(currentTab).size() - 2);
        tabStacks.get(currentTab).pop();
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        tx.replace(R.id.content, previousFragment);
        commitOrDefer(tx);
    }

    /**
     * Pushes onto the given section's stack, which may differ from currentTab. With addToStack
     * false the fragment is only displayed, as selectTab does when showing an existing top again.
     * isNext picks the forward slide; otherwise the change has no custom animation.
     */
    public void showFragment(AppSection appSection, Fragment fragment, boolean addToStack, boolean isNext) {
        if (addToStack) {
            tabStacks.get(appSection).push(fragment);
        }

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (isNext) {
            tx.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        tx.replace(R.id.content, fragment);
        commitOrDefer(tx);
    }

    public void setCourses(ArrayList<CourseItem> courses) {
        // Sorts the caller's list in place by the natural order of the course ids. A null list is
        // stored unchanged, which clears courses.
        if (courses != null) {
            Collections.sort(courses, new Comparator<CourseItem>() {
                @Override
                public int compare(CourseItem course1, CourseItem course2) {
                    return course1.getCourseEntity().getCourseId().compareTo(course2.getCourseEntity().getCourseId());
                }
            });
        }
        this.courses = courses;
    }

    public void toggleBottomBar() {
        if (bottomBarVisible) {
            // Hiding slides the bar down by 58 dp converted to pixels. Once that finishes, content
            // is stretched to the parent's bottom to fill the space the bar left.
            bottomNavigation.animate().translationY(DimenUtils.dpToPx(58.0F, this)).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    findViewById(R.id.content).setLayoutParams(params);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            }).setDuration(300).start();
        } else {
            // Showing slides the bar back to its place, then anchors content above the bar again.
            // In both directions the layout change waits for onAnimationEnd, so content never sits
            // under the bar while it is still on screen.
            bottomNavigation.animate().translationY(0.0F).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ABOVE, R.id.bottom_navigation_view_ex);
                    findViewById(R.id.content).setLayoutParams(params);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            }).setDuration(300).start();
        }
        bottomBarVisible = !bottomBarVisible;
    }

    private void selectTab(AppSection tab) {
        // currentTab is set first so that onBackPressed and popFragment act on the new section.
        currentTab = tab;

        // An empty stack gets its root fragment created and pushed. This covers both the first
        // visit and a tap on the active section, which cleared the stack.
        if (tabStacks.get(tab).size() == 0) {
            switch (tab) {
                case HOME:
                    showFragment(tab, new HomeFragment(), true, false);
                    break;
                case EDUCATION:
                    showFragment(tab, new EducationMenuFragment(), true, false);
                    break;
                case EXAMS:
                    showFragment(tab, new ExamsMenuFragment(), true, false);
                    break;
                case FINANCIAL:
                    showFragment(tab, new FinancialMenuFragment(), true, false);
                    break;
                case SETTING:
                    showFragment(tab, new SettingFragment(), true, false);
                    break;
            }

        } else {
            // A non-empty stack shows its top again without pushing, so its depth stays the same.
            showFragment(tab, tabStacks.get(tab).lastElement(), false, false);
        }
    }

    private ArrayList<CourseItem> toCourseList(List<StudentSurvey> studentSurveyList) {
        // Null input returns null rather than an empty list; setCourses stores it and the survey
        // callback treats it like an empty result.
        if (studentSurveyList == null) {
            return null;
        }

        ArrayList<CourseItem> courses = new ArrayList<>();
        for (int i = 0; i < studentSurveyList.size(); i++) {
            courses.add(ApiEntityMapper.toTermLessonSessionDetail(studentSurveyList.get(i)));
        }
        return courses;
    }

    private void showSurveyAfterDelay() {
        // Waits 3000 ms, then requests this student's surveys. The query embeds the student id
        // from Main.dataManager, so DataLoader must have set it first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiClient.createService(ApiService.class).getStudentSurveys("StudentNumber=" + Main.dataManager.getStudentId()).enqueue(new Callback<OPSResponse<List<StudentSurvey>>>() {
                    @Override
                    public void onResponse(Call<OPSResponse<List<StudentSurvey>>> call, Response<OPSResponse<List<StudentSurvey>>> response) {
                        // Only INVALID stops here; any other result goes on to read the body.
                        if (ApiEntityMapper.handleResponse(DashboardActivity.this, response, null) == ValidationResult.INVALID) {
                            return;
                        }

                        OPSResponse<List<StudentSurvey>> opsResponse = response.body();

                        setCourses(toCourseList(opsResponse.getData()));

                        // No courses means no survey screen. Otherwise the sorted courses are
                        // serialized to JSON under SURVEY_ENTITIES, and the survey is pushed onto
                        // whichever section is current when the response arrives, with the forward
                        // animation.
                        if (courses == null || courses.isEmpty()) {
                            return;
                        }

                        Fragment fragment = new SurveyFragment();
                        Bundle args = new Bundle();
                        args.putString("SURVEY_ENTITIES", new Gson().toJson(courses));
                        fragment.setArguments(args);
                        showFragment(getCurrentTab(), fragment, true, true);

                        surveyShown = true;
                    }

                    @Override
                    public void onFailure(Call<OPSResponse<List<StudentSurvey>>> call, Throwable t) {
                        ApiEntityMapper.showFailureIfNeeded(DashboardActivity.this, t);
                    }
                });
            }
        }, 3000);
    }

    private void validateLogin() {
        // Username and password are URI-encoded into the login query, with userType fixed at 3.
        ApiClient.createService(ApiService.class).login("username=" + Uri.encode(Main.dataManager.getStudentUsername()) + "&password=" + Uri.encode(Main.dataManager.getStudentPassword()) + "&userType=3").enqueue(new Callback<OPSResponse<Boolean>>() {
            @Override
            public void onResponse(Call<OPSResponse<Boolean>> call, Response<OPSResponse<Boolean>> response) {
                // Any result other than VALID stops here, and server messages are shown in a
                // dialog.
                if (ApiEntityMapper.handleResponse(DashboardActivity.this, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        DialogUtil.showDialog(DashboardActivity.this, message);
                    }
                }) != ValidationResult.VALID) {
                    return;
                }

                OPSResponse<Boolean> opsResponse = response.body();

                // A missing body is retried at once while the network is reported available. This
                // retry has no delay, while the failure path below waits 3000 ms.
                if (opsResponse == null) {
                    if (NetworkUtil.isNetworkAvailable()) {
                        validateLogin();
                    }
                } else {
                    // true keeps the session and refreshes the current term. false opens
                    // AddCollegeActivity in password-change mode, passing the stored username,
                    // college name and service URL, and closes this activity.
                    if (opsResponse.getData()) {
                        fetchCurrentTerm();
                    } else {
                        setFinishOnExit(true);
                        Intent intent = new Intent(DashboardActivity.this, AddCollegeActivity.class);
                        intent.putExtra("CHANGE_PASSWORD", true);
                        intent.putExtra("STUDENT_ID", Main.dataManager.getStudentUsername());
                        intent.putExtra("COLLEGE_NAME", Main.dataManager.getCollegeName());
                        intent.putExtra("COLLEGE_WEB_SERVICE_URL", ApiConfig.getCollegeUrl());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<OPSResponse<Boolean>> call, Throwable t) {
                // Failed calls are retried every 3000 ms while a connection is reported. With no
                // connection, the next attempt is the periodic task from onCreate.
                if (NetworkUtil.isNetworkAvailable()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            validateLogin();
                        }
                    }, 3000);
                }
            }
        });
    }

    private void fetchCurrentTerm() {
        ApiClient.createService(ApiService.class).getCurrentTerm().enqueue(new Callback<OPSResponse<TermInfo>>() {
            @Override
            public void onResponse(Call<OPSResponse<TermInfo>> call, Response<OPSResponse<TermInfo>> response) {
                if (ApiEntityMapper.handleResponse(DashboardActivity.this, response, new ApiEntityMapper.MessageCallback() {
                    @Override
                    public void onMessage(String message) {
                        DialogUtil.showDialog(DashboardActivity.this, message);
                    }
                }) != ValidationResult.VALID) {
                    return;
                }

                OPSResponse<TermInfo> opsResponse = response.body();

                // The term code and title are saved as the stored Setting, and the code also goes
                // into the session, so both hold the same term.
                Setting s = new Setting(opsResponse.getData().getTermCode(), opsResponse.getData().getTitle());
                Main.dataManager.setCollegeCurrentTermCode(opsResponse.getData().getTermCode());
                SettingRepository.getInstance().save(s);
            }

            @Override
            public void onFailure(Call<OPSResponse<TermInfo>> call, Throwable t) {
                ApiEntityMapper.showFailureIfNeeded(DashboardActivity.this, t);
            }
        });
    }

    // Interval between login re-validations, in milliseconds
    private int getRefreshInterval() {
        // 5 * 60000 = 300000 ms, which is five minutes.
        return 5 * 60000;
    }

    // Restores the stored college and term into the session once both are loaded
    private class DataLoader {
        /**
         * Kept as fields so the term listener can read the college and remove the listeners from
         * both records.
         */
        private College college;
        private Setting term;
        /**
         * Chained listeners: a change on the college record loads the term and registers the term
         * listener. The session is filled only after the college has reported a change and the
         * term has then reported one too.
         */
        private RealmChangeListener collegeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object o) {
                RealmChangeListener termListener = new RealmChangeListener() {
                    @Override
                    public void onChange(Object o) {
                        // Listeners are removed first, so later updates to either record do not
                        // refill the session or select the tab again.
                        college.removeAllChangeListeners();
                        term.removeAllChangeListeners();

                        // Copies the stored college (including its credentials) and the term code
                        // into the session, and points ApiConfig at the college's service address.
                        // validateLogin, the survey request and fetchCurrentTerm all depend on
                        // these values.
                        Main.dataManager.setCollegeId(college.getId());
                        Main.dataManager.setCollegeName(college.getName());
                        Main.dataManager.setCollegeCurrentTermCode(term.getTermCode());
                        Main.dataManager.setStudentId(college.getStudentId());
                        Main.dataManager.setGUID(college.getGUID());
                        Main.dataManager.setStudentFullName(college.getFullName());
                        Main.dataManager.setStudentFieldName(college.getFieldName());
                        Main.dataManager.setStudentSectionName(college.getSectionName());
                        Main.dataManager.setStudentFullAverage(college.getFullAverage());
                        Main.dataManager.setStudentUsername(college.getUsername());
                        Main.dataManager.setStudentPassword(college.getPassword());
                        ApiConfig.setCollegeUrl(college.getServiceSubAddress());
                        ApiConfig.logMessage("80");

                        // Both branches show the current section; only with a network is the
                        // survey fetch scheduled.
                        if (NetworkUtil.isNetworkAvailable()) {
                            selectTab(currentTab);
                            showSurveyAfterDelay();
                        } else {
                            selectTab(currentTab);
                        }
                    }
                };
                term = SettingRepository.getInstance().get();
                term.addChangeListener(termListener);
            }
        };

        public void load() {
            // load starts the chain. Nothing is shown until both listeners have fired.
            college = StudentRepository.getInstance().get();
            college.addChangeListener(collegeListener);
        }
    }
}
