/*
 * Runs once when the app process starts and prepares shared state before any screen opens. It
 * initializes Firebase and analytics, stores the application context, and loads four typefaces
 * into static fields that the getters return. It then builds the DataManager, restores the college
 * URL and session id from the stored authentication, and saves a welcome Grade on the first launch
 * only. Every static field is assigned only inside onCreate, so the getters return null if they
 * are read before it runs.
 */
package net.prinezo.student;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings.AppSettings;
import app.settings.ApiConfig;
import app.model.ResponseStatus;
import app.util.datetime.DateFormatter;

import net.prinezo.student.model.DataManager;
import net.prinezo.student.model.Grade;
import net.prinezo.student.db.GradeRepository;
import net.prinezo.student.util.AuthenticatorUtil;
import net.prinezo.student.util.PreferenceStore;

public class Main extends Application {
    /**
     * Public and static, assigned in onCreate just before the static DataManager.buildSelfUser
     * call.
     */
    public static DataManager dataManager;
    private static FirebaseAnalytics analytics;
    /**
     * Holds getApplicationContext(), so it lives as long as the process and not as long as any
     * single screen.
     */
    public static Context context;

    private static Typeface regularFont;
    private static Typeface boldFont;
    private static Typeface lightFont;
    private static Typeface mediumFont;

    public static Context getContext() {
        return context;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public static Typeface getBoldFont() {
        return boldFont;
    }

    public static Typeface getLightFont() {
        return lightFont;
    }

    public static Typeface getMediumFont() {
        return mediumFont;
    }

    public static Typeface getRegularFont() {
        return regularFont;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FirebaseApp must be initialized before FirebaseAnalytics.getInstance on the next line
        // asks for the analytics instance.
        FirebaseApp.initializeApp(this);

        analytics = FirebaseAnalytics.getInstance(this);

        context = getApplicationContext();

        // Each font file is read from assets once here and shared through the static getters, so
        // views do not load their own copy.
        regularFont = Typeface.createFromAsset(this.getAssets(), "fonts/IRANSansMobile(FaNum).ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Bold.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Light.ttf");
        mediumFont = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Medium.ttf");

        dataManager = new DataManager();
        // Runs after the instance is created, so the static builder sees a DataManager already
        // assigned to dataManager.
        DataManager.buildSelfUser();

        AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(getContext());
        // The stored college host replaces the API college URL only when a token exists and the
        // host is non-null. Otherwise ApiConfig keeps the URL it already has.
        if(authenticatorUtil.hasAuthToken() && authenticatorUtil.getCollegeHost() != null) {
            ApiConfig.setCollegeUrl(authenticatorUtil.getCollegeHost());
        }
        // Runs whatever hasAuthToken returned, so sessionId always takes the result of
        // getAuthToken.
        AppSettings.sessionId = authenticatorUtil.getAuthToken();

        if(PreferenceStore.getBoolean(getString(R.string.shared_preferences_first_lunch), true)) {
            PreferenceStore.putString(getString(R.string.shared_preferences_app_status), ResponseStatus.OK.toString());
            PreferenceStore.putBoolean(getString(R.string.shared_preferences_first_lunch), false);
            // Saves a welcome message as a Grade with the fixed id "100000000" through
            // GradeRepository.
            GradeRepository.getInstance().save(new Grade("100000000", "خوش آمدید", "از اینکه همراه و همگام 👣 شما در مسیر دانش اندوزی 🎓 بوده ایم بسیار خوشحالیم 😊" +
                    "\nامیدواریم با ارایه نسل جدیدی 📱 از خدمات نوین، همراه و شریک 👥 روزهای خوب تان 🌈 باشیم." +
                    "\n\n\n" +
                    "🎊 اتفاقات خوب در راه است 🎊" +
                    "\n\n" +
                    "https://t.me/ExampleChannel",
                    "http://media.example/img/logo.jpg", DateFormatter.parseDateTime("1396/06/11-08:00")));
        }
    }
}
