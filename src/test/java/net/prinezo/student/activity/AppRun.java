/*
 * Drives the app under Robolectric through one object per test. launch and start build each
 * activity and record it in started and lifecycles, and current picks the newest one still alive.
 * until and run advance time through step, which moves the main looper's clock 50 ms, starts the
 * activities the app asked for in its own package, waits for OkHttp calls in flight and drains the
 * looper again. The static helpers read the visible texts of a screen or the top dialog, and
 * describe turns them into the message until reports when it gives up.
 */
package net.prinezo.student.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: the launcher activity from the manifest, every
 * activity the app starts, the main looper with its clock, and the network threads in real time.
 */
public class AppRun {

    /**
     * The Robolectric application of the current test, so an AppRun serves a single test.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in start order; finished activities stay in the list and current skips them.
     */
    public final List<Activity> started = new ArrayList<>();
    /** Each started activity's lifecycle, to pause and resume it as the system does. */
    public final Map<Activity, ActivityController<? extends Activity>> lifecycles = new HashMap<>();

    public AppRun() {
        // frames come at a display's pace, not every millisecond of the clock
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // frames come only as the test moves the clock: the app's endless animations would
        // otherwise move it themselves and never let the looper go idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // an installed package always carries its signing certificate (AppSignatureHelper reads it)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082016a30820113a003020102")};
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER. */
    public Activity launch() throws ClassNotFoundException {
        // If the manifest names no launcher, the intent is null and start throws.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work: the component must be set, and its class is loaded by name
        // and cast unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible, as a
        // launch would.
        ActivityController<? extends Activity> lifecycle = Robolectric.buildActivity(type, intent).setup();
        Activity activity = lifecycle.get();
        started.add(activity);
        lifecycles.put(activity, lifecycle);
        return activity;
    }

    /** The newest started activity that is not finishing, or null when none is left. */
    public Activity current() {
        // Searches from the newest, so the last started live activity wins.
        for (int i = started.size() - 1; i >= 0; i--)
            if (!started.get(i).isFinishing())
                return started.get(i);
        return null;
    }

    /** Runs the app in 50 ms steps of its clock until the condition holds (at most 60 s of it). */
    public void until(BooleanSupplier condition) throws Exception {
        // 1200 steps of 50 ms make 60 s of app clock; the real time also depends on how long the
        // network waits take.
        for (int step = 0; step < 1200; step++) {
            if (condition.getAsBoolean())
                return;
            step();
        }
        // The screen's texts go into the failure so a stuck run shows where it stopped.
        throw new AssertionError("the app did not get there; on screen: " + describe());
    }

    /** Runs the app for the given time of its clock. */
    public void run(long millis) throws Exception {
        // Rounds up to whole 50 ms steps: run(100) is 2 steps and run(120) is 3.
        for (long t = 0; t < millis; t += 50)
            step();
    }

    private void step() throws Exception {
        // Advances the looper's clock and runs everything that falls due, including delayed posts
        // and the frames the paused choreographer lets through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        // Robolectric records started intents instead of launching them; each is popped here, and
        // those without a component or aimed at another package are consumed and dropped.
        while ((next = shadowOf(app).getNextStartedActivity()) != null)
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
                start(next);
        // the network threads answer in real time; wait for the calls in flight, however slow the machine
        Thread.sleep(5);
        // At most 400 waits of 5 ms, about 2 s of real time per step, before moving on anyway.
        for (int i = 0; i < 400 && callsInFlight(); i++)
            Thread.sleep(5);
        // Runs what the network threads posted while the step waited, without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    /** OkHttp names a dispatcher thread after the URL it fetches while a call runs on it. */
    private static boolean callsInFlight() {
        // Detection rests only on thread names, so a call on a differently named thread is not
        // waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("OkHttp http"))
                return true;
        return false;
    }

    /**
     * The class must match exactly; a subclass does not count, and no live activity gives false.
     */
    public boolean on(Class<? extends Activity> type) {
        Activity activity = current();
        return activity != null && activity.getClass() == type;
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        // Only the most recently created dialog is checked, so an older dialog still showing
        // behind a dismissed newer one reports null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Whether a dialog on screen shows the text. */
    public static boolean dialogSays(String text) {
        Dialog dialog = dialog();
        // Matches a whole visible text exactly, not a substring of one.
        return dialog != null && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The visible texts of a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown())
            return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The screen, its visible texts and those of a dialog on it. */
    public String describe() {
        Activity activity = current();
        if (activity == null)
            return "(no screen: the app has finished)";
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName());
        sb.append('\n');
        for (String text : texts(activity.getWindow().getDecorView()))
            sb.append("  ").append(text.replace('\n', ' ')).append('\n');
        Dialog dialog = dialog();
        if (dialog != null) {
            sb.append("dialog:\n");
            for (String text : texts(dialog.getWindow().getDecorView()))
                sb.append("  ").append(text.replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }
}
