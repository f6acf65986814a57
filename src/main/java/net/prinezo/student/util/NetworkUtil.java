/*
 * Reports whether the device has a connected network. It checks Wi-Fi first, then mobile data,
 * then whatever network is active, and any connected one gives true. It reads Main.context, so
 * that must be set before it is called.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.prinezo.student.Main;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) Main.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;

        activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;

        activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.isConnected())
            return true;

        activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }
}
