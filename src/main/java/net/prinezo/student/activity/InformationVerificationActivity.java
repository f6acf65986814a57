/*
 * Runs a two-step verification flow in one container: an SMS request screen, then a validation
 * screen, chosen by the public step field. onPreInit reads the intent extras into fields, and
 * showStep passes them to each new fragment as arguments. Because step and showStep are public,
 * callers can change the step and show it. Back from the validation step returns to the SMS
 * request with the reverse animation; back from the first step closes the activity.
 */
package net.prinezo.student.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.model.AuthStep;

import net.prinezo.student.R;
import net.prinezo.student.fragment.RequestSmsFragment;
import net.prinezo.student.fragment.ValidateFragment;

public class InformationVerificationActivity extends BaseActivity {

    /**
     * Intent extra keys read in onPreInit.
     */
    public static String EXTRA_UNIVERSITY_ID = "UNIVERSITY_ID";
    public static String EXTRA_COLLEGE_HOST = "COLLEGE_HOST";
    public static String EXTRA_NATIONAL_CODE = "NATIONAL_CODE";
    public static String EXTRA_PHONE_NUMBER = "PHONE_NUMBER";

    /**
     * Decides which fragment showStep builds. It starts at REQUEST_SMS and is changed only by
     * outside callers and onBackPressed.
     */
    public AuthStep step = AuthStep.REQUEST_SMS;

    private String universityId;
    private String collegeHost;
    private String nationalCode;
    private String phoneNumber;

    public String getUniversityId() {
        return universityId;
    }

    /**
     * A new fragment is created on every call, so no screen state survives a step change. isNext
     * picks the forward or backward slide. Any step other than VALIDATE falls back to the SMS
     * request screen.
     */
    public void showStep(boolean isNext) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (isNext) {
            tx.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            tx.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }

        Bundle args = new Bundle();
        switch (step) {
            case REQUEST_SMS:
                RequestSmsFragment requestSmsFragment = new RequestSmsFragment();
                args.putString(RequestSmsFragment.PHONE_NUMBER_ARG, phoneNumber);
                requestSmsFragment.setArguments(args);
                tx.replace(R.id.fragment_container, requestSmsFragment);
                break;
            case VALIDATE:
                ValidateFragment fragment = new ValidateFragment();
                args.putString(ValidateFragment.collegeHostKey, collegeHost);
                args.putString(ValidateFragment.phoneNumberKey, phoneNumber);
                args.putString(ValidateFragment.nationalCodeKey, nationalCode);
                fragment.setArguments(args);
                tx.replace(R.id.fragment_container, fragment);
                break;
            default:
                RequestSmsFragment defaultRequestSmsFragment = new RequestSmsFragment();
                args.putString(RequestSmsFragment.PHONE_NUMBER_ARG, phoneNumber);
                defaultRequestSmsFragment.setArguments(args);
                tx.replace(R.id.fragment_container, defaultRequestSmsFragment);
                break;
        }
        commitOrDefer(tx);
    }

    @Override
    public void onBackPressed() {
        // Steps other than these two keep their value and are shown again, which showStep maps to
        // the SMS request screen.
        switch (step) {
            case REQUEST_SMS:
                finish();
                return;
            case VALIDATE:
                step = AuthStep.REQUEST_SMS;
                break;
        }
        showStep(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_verification);

        // The first screen uses the forward animation.
        showStep(true);

    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        universityId = getIntent().getStringExtra(EXTRA_UNIVERSITY_ID);
        collegeHost = getIntent().getStringExtra(EXTRA_COLLEGE_HOST);
        nationalCode = getIntent().getStringExtra(EXTRA_NATIONAL_CODE);
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Returns this for chaining; it only changes the number that later showStep calls pass on.
     */
    public InformationVerificationActivity withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
