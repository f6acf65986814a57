/*
 * Wraps AccountManager to keep one app account whose type is the app's package name. Its user data
 * holds the auth token, national code, phone number and college host. Each getter scans every
 * account and reads from the first one of that type, returning null when there is none.
 * saveAccount removes any existing account before adding a new one, so at most one account of the
 * type should exist. getAuthToken and saveAccount also copy the token into AppSettings.sessionId.
 */
package net.prinezo.student.util;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.settings.AppSettings;
import net.prinezo.student.R;

/**
 * Only the one-argument constructor sets context and accountManager. The no-argument one leaves
 * both null, and every method below uses them.
 */
public class AuthenticatorUtil extends AccountAuthenticatorActivity {

    private AccountManager accountManager;
    private Context context;

    public AuthenticatorUtil(Context context) {
        this.context = context;
        this.accountManager = AccountManager.get(context);
    }

    public AuthenticatorUtil()
    {

    }

    /**
     * Matches on account type only, so the account name does not matter here.
     */
    public String getCollegeHost() {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context)))
                return this.accountManager.getUserData(account,
                        context.getString(R.string.account_https_college_host));
        }
        return null;
    }

    public String getNationalCode() {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context)))
                return this.accountManager.getUserData(account,
                        context.getString(R.string.account_national_code));
        }
        return null;
    }

    public String getPhoneNumber() {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context)))
                return this.accountManager.getUserData(account,
                        context.getString(R.string.account_phone_number));
        }
        return null;
    }

    /**
     * Also sets AppSettings.sessionId as a side effect. If a matching account has no stored token,
     * the session id is set to null.
     */
    public String getAuthToken() {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context))) {
                AppSettings.sessionId = this.accountManager.getUserData(account
                        , AccountManager.KEY_AUTHTOKEN);
                return this.accountManager.getUserData(account
                        , AccountManager.KEY_AUTHTOKEN);
            }
        }
        return null;
    }

    /**
     * True only when a matching account exists and its token user data is non-null.
     */
    public boolean hasAuthToken() {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context))
                    && this.accountManager.getUserData(account
                    , AccountManager.KEY_AUTHTOKEN) != null)
                return true;
        }
        return false;
    }

    public boolean removeAccount() {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context))) {
                // From API 22 the account is gone when this returns, so saveAccount can add it
                // again at once; before that the removal may still be running.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    accountManager.removeAccountExplicitly(account);
                else
                    accountManager.removeAccount(account, null, null);
                // Stops after the first matching account, so any other accounts of the type are
                // left in place.
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when addAccountExplicitly refuses the account, for example if removal of the
     * old one had not finished on older APIs.
     */
    public boolean saveAccount(String authToken, String nationalCode, String phoneNumber, String collegeHost) {
        Bundle bundle = new Bundle();
        // The bundle becomes the new account's initial user data. The setUserData calls below
        // write the same keys again once the add succeeds.
        bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, context.getString(R.string.app_name));
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, AppUtil.getAppPackageName(context));
        bundle.putString(context.getString(R.string.account_national_code), nationalCode);
        bundle.putString(context.getString(R.string.account_phone_number), phoneNumber);
        bundle.putString(context.getString(R.string.account_https_college_host), collegeHost);

        // The name is always the app name, so a second save targets the same Account identity.
        // That is why removeAccount runs first.
        String accountName = context.getString(R.string.app_name);
        Account account = new Account(accountName, AppUtil.getAppPackageName(context));
        removeAccount();
        // The password argument is a fixed string. Authentication relies on the auth token kept in
        // user data.
        if (accountManager.addAccountExplicitly(account, "password", bundle)) {
            accountManager.setUserData(account, AccountManager.KEY_AUTHTOKEN, authToken);
            accountManager.setUserData(account, AccountManager.KEY_ACCOUNT_NAME, context.getString(R.string.app_name));
            accountManager.setUserData(account, AccountManager.KEY_ACCOUNT_TYPE, AppUtil.getAppPackageName(context));
            accountManager.setUserData(account, context.getString(R.string.account_national_code), nationalCode);
            accountManager.setUserData(account, context.getString(R.string.account_phone_number), phoneNumber);
            accountManager.setUserData(account, context.getString(R.string.account_https_college_host), collegeHost);

            // Reads the token back from the account instead of using the argument, so sessionId
            // matches what AccountManager stored.
            AppSettings.sessionId = this.accountManager.getUserData(account
                    , AccountManager.KEY_AUTHTOKEN);
            return true;
        } else
            return false;
    }

    /**
     * Only updates an existing account. Returns false when none of the app's type exists.
     */
    public boolean setCollegeHost(String collegeHost) {
        for (Account account : this.accountManager.getAccounts()) {
            if (TextUtils.equals(account.type, AppUtil.getAppPackageName(context))) {
                this.accountManager.setUserData(account,
                        context.getString(R.string.account_https_college_host),
                        collegeHost);
                return true;
            }
        }
        return false;
    }


}
