/*
 * Hosts the payment flow as the presenter's view. The first onResume sets up the SDK singletons,
 * binds views and attaches the shared presenter; later resumes forward to presenter.onResume.
 * Screens are fragment replacements into the main, extra and info containers, and visibility
 * changes are posted to a main-looper Handler. One CountDownTimer at a time shows mm:ss and
 * reports expiry to the presenter. Payment and session deadlines are fixed on first use, so a
 * pause and resume continue the same countdown. getCurrentScreen derives the screen name from the
 * loading layout and the main container's fragment tag.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import font.loader.util.config.FontManager;

import sdk.core.app.AppColor;
import sdk.core.app.AppId;
import sdk.core.app.AppString;
import sdk.core.app.LayoutIds;
import app.ui.appinfo.AppInfoDialog;
import app.ui.about.AboutFragment;
import app.ui.dialog.DismissDialog;
import app.ui.balance.BalanceFragment;
import app.card.verification.BankLogoRepository;
import app.card.verification.CardVerificationFragment;
import sdk.core.app.ui.progress.ProgressIndicator;
import app.ui.receipt.ReceiptFragment;

import ir.dorrora.sdk724.audit.rules.AuditReporter;
import ir.dorrora.sdk724.audit.rules.AuditRunner;
import ir.dorrora.sdk724.data.DataCache;
import ir.dorrora.sdk724.data.SharedPrefsStore;
import ir.dorrora.sdk724.utils.DeviceInfo;
import ir.dorrora.sdk724.utils.ImageLoader;
import ir.dorrora.sdk724.utils.MessageDialogHelper;
import ir.dorrora.sdk724.utils.ViewAnimationHelper;

import io.github.farhad.widget.ParsiTextView;

/**
 * Root activity for the payment SDK flow.
 * Acts as the view of the main screen presenter.
 */
public class SdkMainScreenActivity extends AppCompatActivity
        implements MainScreenView {

    /**
     * Null until the first onResume and again after onDestroy; that null check is what makes the
     * first resume do the full setup.
     */
    private MainScreenPresenter presenter;
    private BalanceFragment paymentMethodFragment;
    private CardVerificationFragment paymentFragment;
    private AboutFragment infoFragment;
    private NestedScrollView contentScroll;
    private LinearLayout loadingLayout;
    private AppCompatImageView backButton;
    private ParsiTextView timerText;
    private CountDownTimer countDownTimer;
    private LinearLayout headerLayout;
    /**
     * Absolute wall-clock deadlines; 0 means the timer has not been started yet in this activity.
     */
    private long paymentDeadline = 0;
    private long sessionDeadline = 0;
    /**
     * Created in onCreate on the main looper; view methods post their view changes through it so
     * they run on the main thread whatever thread calls them.
     */
    private Handler uiHandler;

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * All three fields are nulled afterwards, so the next show call builds a new fragment instead
     * of reusing a removed one.
     */
    private void removeFragments() {
        getFragmentManager().beginTransaction().remove(infoFragment).commitAllowingStateLoss();
        if (paymentMethodFragment != null) {
            getFragmentManager().beginTransaction().remove(paymentMethodFragment).commitAllowingStateLoss();
        }
        if (paymentFragment != null) {
            getFragmentManager().beginTransaction().remove(paymentFragment).commitAllowingStateLoss();
        }
        paymentFragment = null;
        paymentMethodFragment = null;
        infoFragment = null;
    }

    /**
     * Gives the data, audit and device singletons their context and sets the app fonts; onDestroy
     * releases the same singletons.
     */
    private void initSdk() {
        DataCache.getInstance().init(getApplication());
        SharedPrefsStore.getInstance().init(this);
        AuditReporter.getInstance().setContext(this);
        DeviceInfo.getInstance().setContext(this);
        FontManager.getInstance().setRegularFont("fonts/irsansregular.ttf").setBoldFont("fonts/irsansbold.ttf").apply(getApplication());
    }

    private void bindViews() {
        loadingLayout = findViewById(AppId.loadingLayout);
        contentScroll = findViewById(AppId.contentScroll);
        backButton = findViewById(AppId.backButton);
        timerText = findViewById(AppId.timerText);
        headerLayout = findViewById(AppId.headerLayout);
        ProgressBar progressBar = findViewById(AppId.progressBar);
        // The toolbar back button goes through the presenter, like the system back key, so both
        // follow the same screen-based rules.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.onBackPressed();
                }
            }
        });
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, AppColor.progressColor),
                PorterDuff.Mode.SRC_ATOP
        );
    }

    /**
     * Posts both steps, so the back button reappears and the countdown starts on the main thread.
     */
    private void showTimerView(long durationMs) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                backButton.setVisibility(View.VISIBLE);
                startCountDown(durationMs);
            }
        });
    }

    /**
     * Runs before super.onCreate so the activity is created under the chosen mode; a missing
     * extras Bundle or a false "night_mode" extra means day mode.
     */
    private void applyNightMode(Bundle extras) {
        if (extras != null && extras.getBoolean("night_mode")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private void startCountDown(long durationMs) {
        if (timerText.getVisibility() != View.VISIBLE) {
            timerText.setVisibility(View.VISIBLE);
        }
        // Ticks once per second; on finish, the presenter decides what expiry means for the
        // current screen.
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onFinish() {
                if (presenter != null) {
                    presenter.onTimerExpired();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left gives 2 minutes and 5 seconds, padded to "02" and
                // "05" before formatting.
                long minutes = millisUntilFinished / 60000;
                long seconds = (millisUntilFinished % 60000) / 1000;
                String minutesText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                timerText.setText("");
                timerText.setText(getString(AppString.timerFormat, minutesText, secondsText));
            }
        };
        countDownTimer.start();
    }

    /**
     * Centres the timer in its parent once the back button and header are hidden on the receipt.
     */
    private void centerTimerText() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timerText.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        timerText.setLayoutParams(params);
    }

    @Override
    public void showNotice() {
        MessageDialogHelper.showMessage(this, getString(AppString.noConnection), 5000L);
    }

    @Override
    public void openReceipt() {
        showReceipt();
    }

    @Override
    public void showLoadingScreen() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                contentScroll.setVisibility(View.GONE);
                ViewAnimationHelper.showWithAnimation(SdkMainScreenActivity.this, loadingLayout);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        MessageDialogHelper.showMessage(this, message, 5000L);
    }

    @Override
    public void resetToLoading() {
        // Hides the progress indicator at once; removing the fragments and showing the loading
        // layout are posted to the main thread.
        ProgressIndicator.hide();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                removeFragments();
                contentScroll.setVisibility(View.GONE);
                ViewAnimationHelper.showWithAnimation(SdkMainScreenActivity.this, loadingLayout);
            }
        });
    }

    @Override
    public void showContent() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                contentScroll.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reuses the cached AboutFragment when one exists; replace puts it in the info container.
     */
    @Override
    public void showInfoFragment() {
        if (infoFragment == null) {
            infoFragment = AboutFragment.newInstance();
        }
        getFragmentManager()
                .beginTransaction()
                .replace(AppId.infoContainer, infoFragment, AboutFragment.class.getCanonicalName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    @Override
    public void showAppInfoDialog() {
        ProgressIndicator.hide();
        AppInfoDialog.newInstance()
                .show(getFragmentManager(), AppInfoDialog.class.getCanonicalName());
    }

    @Override
    public void showError(String errorMessage) {
        MessageDialogHelper.showMessage(this, errorMessage, 5000L);
    }

    @Override
    public void showConfirmDialog() {
        DismissDialog.newInstance(new DismissDialog.DismissListener() {
                    @Override
                    public void onDismissed() {
                        if (presenter != null) {
                            presenter.onRetry();
                        }
                    }
                }).show(
                        getFragmentManager(), DismissDialog.class.getCanonicalName()
                );
    }

    @Override
    public void showTimeoutWarning() {
        MessageDialogHelper.showMessage(this, getString(AppString.loadingBackWarning), 7240L);
    }

    /**
     * Hides the back button and header and centres the timer, then shows a new ReceiptFragment.
     * Its canonical-name tag is what makes getCurrentScreen report "receipt".
     */
    @Override
    public void showReceipt() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                backButton.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                centerTimerText();
            }
        });
        ProgressIndicator.hide();
        ReceiptFragment receiptFragment = ReceiptFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .replace(AppId.mainContainer, receiptFragment, ReceiptFragment.class.getCanonicalName())
                .commitAllowingStateLoss();
    }

    @Override
    public void showFailureMessage() {
        MessageDialogHelper.showMessage(this, getString(AppString.failureMessage), 7240L);
    }

    /**
     * System back is routed to the presenter, so the default back handling that finishes the
     * activity never runs here.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyNightMode(getIntent().getExtras());
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMain);
        // Created after setContentView; every posted view change depends on this handler.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Detaching the presenter also clears its static instance. The countdown is cancelled so a
     * late onFinish cannot call into a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        infoFragment = null;
        paymentFragment = null;
        paymentMethodFragment = null;
        AuditRunner.getInstance().reset();
        DataCache.getInstance().release();
        SharedPrefsStore.getInstance().release();
        AuditReporter.getInstance().reset();
        DeviceInfo.getInstance().clearInstance();
        cancelCountDown();
        ProgressIndicator.release();
        ImageLoader.getInstance().clearInstance();
        BankLogoRepository.getInstance().shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops while paused; the deadline field is kept, so resume counts down from
        // what remains.
        cancelCountDown();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First resume: set up singletons and views before attaching, since attachView at once
        // fetches a session that uses the view.
        if (presenter == null) {
            initSdk();
            bindViews();
            presenter = MainScreenPresenterImpl.getInstance();
            presenter.attachView(this);
        } else {
            presenter.onResume();
            // After a resume on the receipt, the hidden back button and header and the centred
            // timer are applied again.
            Fragment currentFragment = getFragmentManager().findFragmentById(AppId.mainContainer);
            if (currentFragment instanceof ReceiptFragment) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        backButton.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.GONE);
                        centerTimerText();
                    }
                });
            }
        }
    }

    @Override
    public void closeActivity() {
        // Removes the receipt and balance fragments before finishing; if the removal throws, the
        // activity still finishes.
        try {
            Fragment receiptFragment = getFragmentManager().findFragmentById(AppId.mainContainer);
            Fragment balanceFragment = getFragmentManager().findFragmentById(AppId.extraContainer);
            if (receiptFragment != null) {
                getFragmentManager().beginTransaction()
                        .remove(receiptFragment)
                        .commitAllowingStateLoss();
            }
            if (balanceFragment != null) {
                getFragmentManager().beginTransaction()
                        .remove(balanceFragment)
                        .commitAllowingStateLoss();
            }
            finish();
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    public void startPaymentTimer() {
        cancelCountDown();
        long remaining = 0;
        // The ten-minute deadline is fixed on the first call only, so later calls resume the same
        // window. Once it has passed, the presenter is told of expiry and a countdown of 0 is
        // started.
        if (paymentDeadline == 0) {
            paymentDeadline = System.currentTimeMillis() + 600000;
        }
        long now = System.currentTimeMillis();
        if (now >= paymentDeadline) {
            if (presenter != null) {
                presenter.onTimerExpired();
            }
        } else {
            remaining = paymentDeadline - now;
        }
        showTimerView(remaining);
    }

    @Override
    public String getCurrentScreen() {
        // A visible loading layout wins over any fragment. Otherwise, a BalanceFragment or
        // CardVerificationFragment tag in the main container means "payment_method", a
        // ReceiptFragment tag means "receipt", and anything else, including an empty container,
        // gives null.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return "loading";
        }
        Fragment currentFragment = getFragmentManager().findFragmentById(AppId.mainContainer);
        String tag = currentFragment == null ? null : currentFragment.getTag();
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equalsIgnoreCase(BalanceFragment.class.getCanonicalName())
                    || tag.equalsIgnoreCase(CardVerificationFragment.class.getCanonicalName())) {
                return "payment_method";
            }
            if (tag.equalsIgnoreCase(ReceiptFragment.class.getCanonicalName())) {
                return "receipt";
            }
        }
        return null;
    }

    @Override
    public void startSessionTimer() {
        cancelCountDown();
        long remaining = 0;
        // Same scheme as the payment timer, with a one-minute deadline fixed on first use.
        if (sessionDeadline == 0) {
            sessionDeadline = System.currentTimeMillis() + 60000;
        }
        long now = System.currentTimeMillis();
        if (now >= sessionDeadline) {
            if (presenter != null) {
                presenter.onTimerExpired();
            }
        } else {
            remaining = sessionDeadline - now;
        }
        showTimerView(remaining);
    }

    @Override
    public void showPaymentMethod() {
        ProgressIndicator.hide();
        // Reuses the cached BalanceFragment and places it in the extra container, which
        // closeActivity also clears.
        if (paymentMethodFragment == null) {
            paymentMethodFragment = BalanceFragment.newInstance();
        }
        getFragmentManager()
                .beginTransaction()
                .replace(AppId.extraContainer, paymentMethodFragment, BalanceFragment.class.getCanonicalName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }

    @Override
    public void showPaymentError() {
        MessageDialogHelper.showMessage(this, getString(AppString.paymentError), 5000L);
    }

    @Override
    public void showCancelConfirm() {
        // Only the dialog's cancel button ends the flow, through onCancelConfirmed; the other
        // button just dismisses the dialog.
        OptionsDialogFragment.newInstance(new OptionsDialogFragment.OptionsListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                SdkMainScreenActivity.this.presenter.onCancelConfirmed();
            }
        }).show(
                getFragmentManager(), OptionsDialogFragment.class.getCanonicalName()
        );
    }

    @Override
    public void showPaymentFragment() {
        ProgressIndicator.hide();
        // Reuses the cached CardVerificationFragment in the main container; its tag makes
        // getCurrentScreen report "payment_method".
        if (paymentFragment == null) {
            paymentFragment = CardVerificationFragment.newInstance();
        }
        getFragmentManager()
                .beginTransaction()
                .replace(AppId.mainContainer, paymentFragment, CardVerificationFragment.class.getCanonicalName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }
}
