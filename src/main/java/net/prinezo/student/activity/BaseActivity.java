/*
 * Gives every screen a shared lifecycle: onCreate applies the chosen language and builds a
 * connectivity receiver, onResume registers it and onPause removes it, so network changes are seen
 * only while the screen is in front. setContentView becomes a fixed setup chain of initViews,
 * setupRecyclerView, initAdapter, loadContent and onViewsReady, so subclasses call it once in
 * onCreate and can use their views right after. loadContent picks loadData or showOfflineState by
 * network state, and a restored connection runs it again. Fragment transactions go through
 * commitOrDefer, which holds them until onPostResume while the screen is not resumed.
 */
package net.prinezo.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.Locale;

import app.settings.AppSettings;

import net.prinezo.student.Main;
import net.prinezo.student.util.NetworkUtil;

public abstract class BaseActivity extends AppCompatActivity {
    protected Handler handler;
    private BroadcastReceiver connectivityReceiver;
    private FragmentTransaction pendingTransaction;
    private boolean pendingCommit;
    private boolean resumed;
    private boolean finishOnExit = false;

    public BaseActivity() {
        // The handler attaches to the looper of the thread that builds the activity; subclasses
        // post repeating UI work on it.
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();

        // Runs before any subclass inflates a layout, so later inflation already uses the chosen
        // locale.
        applyLocale();

        connectivityReceiver = new BroadcastReceiver() {
            // The first broadcast after creation is skipped, and so is the sticky one that every
            // registration delivers again on resume.
            private boolean ignoreFirst = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (ignoreFirst || isInitialStickyBroadcast()) {
                    ignoreFirst = false;
                    return;
                }
                // A broadcast for a lost connection does nothing; only an available network
                // triggers a reload.
                if (NetworkUtil.isNetworkAvailable()) {
                    onConnectivityRestored();
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Pairs with the registration in onResume, so each pause removes the receiver added by the
        // previous resume.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // True only from onPostResume until onPause, so a transaction requested during onResume is
        // still held and gets committed here.
        resumed = true;
        if (pendingCommit) {
            commitOrDefer(pendingTransaction);
            pendingTransaction = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Main.getAnalytics().setCurrentScreen(this, getClass().getSimpleName(), null);
    }

    // Commits right away while resumed, otherwise keeps the transaction until onPostResume.
    protected void commitOrDefer(FragmentTransaction transaction) {
        // A null transaction while resumed is dropped without error; while not resumed the latest
        // call wins and replaces any held transaction.
        if (resumed) {
            if (transaction != null) {
                transaction.commit();
            }
        } else {
            pendingTransaction = transaction;
            pendingCommit = true;
        }
    }

    protected void loadContent() {
        if (NetworkUtil.isNetworkAvailable()) {
            loadData();
        } else {
            showOfflineState();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The hooks below run in this fixed order: views are found first, so list setup, adapter
        // and loading code can rely on them.
        super.setContentView(layoutResID);

        initViews();
        setupRecyclerView();
        initAdapter();
        loadContent();
        onViewsReady();
    }

    public boolean shouldFinishOnExit() {
        return finishOnExit;
    }

    protected void onViewsReady() {
    }

    protected void onConnectivityRestored() {
        loadContent();
    }

    protected void showOfflineState() {
    }

    protected void initAdapter() {
    }

    protected void setupRecyclerView() {
    }

    protected void onPreInit() {
    }

    protected abstract void initViews();

    public void loadData() {
    }

    public void setFinishOnExit(boolean finishOnExit) {
        this.finishOnExit = finishOnExit;
        // Finishes at once, and the flag stays readable afterwards so code that runs later can
        // skip opening another screen.
        if (finishOnExit) {
            finish();
        }
    }

    protected void applyLocale() {
        Configuration config = new Configuration(getResources().getConfiguration());
        // Any other language value keeps the locale already copied into config.
        switch (AppSettings.language) {
            case PERSIAN:
                config.locale = new Locale("fa");
                break;
            case ENGLISH:
                config.locale = new Locale("en");
                break;
        }
        // The copied configuration reaches onConfigurationChanged before the base context's
        // resources are updated with it.
        onConfigurationChanged(config);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
}
