/*
 * A bound service that hands the system AccountManager an authenticator binder for this app's
 * account type. Every authenticator operation returns null, so the system gets no result bundle
 * from any of them. The account itself is created directly through
 * AccountManager.addAccountExplicitly in AuthenticatorUtil.saveAccount. The authenticator is built
 * lazily and kept for the life of the service.
 */
package net.prinezo.student.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    /**
     * An inner class so that each instance is tied to the enclosing service, which is also the
     * Context it is built with.
     */
    class AccountAuthenticator extends AbstractAccountAuthenticator {
        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                                 String authTokenType, String[] requiredFeatures, Bundle options) {

            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                                   String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                        Account account, String authTokenType, Bundle options) {
            return null;
        }
    }

    /**
     * Null until the first bind with the authenticator action. After that one instance is reused,
     * so every bind gets the same binder.
     */
    private AccountAuthenticator authenticator;

    private AccountAuthenticator getAuthenticator() {
        if (authenticator == null)
            authenticator = new AccountAuthenticator(this);
        return authenticator;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the AccountManager authenticator action gets the binder. Any other action gets
        // null, which refuses that bind.
        return intent.getAction().equals(AccountManager.ACTION_AUTHENTICATOR_INTENT) ?
                getAuthenticator().getIBinder() : null;
    }
}
