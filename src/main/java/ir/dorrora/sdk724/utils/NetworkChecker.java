/*
 * Reports whether the active network, found through the context held by PaymentGateway, is a
 * mobile or Wi-Fi connection that is both available and connected.
 */
package ir.dorrora.sdk724.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import payment.sdk.core.gateway.PaymentGateway;

public class NetworkChecker {

    public static boolean isNetworkAvailable() {
        int[] NETWORK_TYPES = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) PaymentGateway.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // Each pass reads the same active network and compares its type. The result is
            // therefore true only for mobile or Wi-Fi; other types, no active network or any
            // exception give false.
            for (int networkType : NETWORK_TYPES) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == networkType && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }

        return false;
    }
}
