/*
 * Static helpers that gather this app's package and device details, and registerDevice, which
 * sends them with the stored account data to the login endpoint. registerDevice gets the national
 * code and phone number from AuthenticatorUtil and the device JSON, package name, version code and
 * signature hash from the helpers here. It sends the request asynchronously. The returned plan
 * status is written to PreferenceStore, and the caller's callback runs after every response or
 * failure.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;

import app.network.ServiceFactory;
import app.network.model.request.UniversityLoginRequest;
import app.network.model.response.PlanStatusResponse;
import app.model.ResponseStatus;
import net.prinezo.base.network.service.ApiService;
import net.prinezo.student.Main;
import net.prinezo.student.R;
import net.prinezo.student.platform.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtil {
    /**
     * Builds the JSON by string concatenation, for example
     * {"os_version":"4.14(eng.1)","os_api_level":"30","device":...,"model_and_product":"Pixel 4
     * (flame)"}. Every value is sent as a JSON string, the API level included.
     */
    public static String getDeviceInfo() {
        return "{" +
                "\"os_version\":\"" + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")\"," +
                "\"os_api_level\":\"" + Build.VERSION.SDK_INT + "\"," +
                "\"device\":\"" + Build.DEVICE + "\"," +
                "\"model_and_product\":\"" + Build.MODEL + " (" + Build.PRODUCT + ")\"" +
                "}";
    }

    public static String getAppPackageName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName()
                            , PackageManager.GET_META_DATA).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be looked up, a fixed name is returned so that callers, such
            // as the account-type checks in AuthenticatorUtil, still get a non-null value.
            return "net.prinezo.student";
        }
    }

    /**
     * Hashes each signing certificate's bytes with MD5 and Base64-encodes the 16-byte digest with
     * default flags. That gives 24 characters plus a trailing newline.
     */
    public static String getSignatureHash(Context ctx) {
        String hash = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(ctx.getApplicationContext()
                            .getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // The loop overwrites hash each time, so with several certificates only the last one's
            // hash is returned.
            for (Signature signature : signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(signature.toByteArray());
                hash = new String(Base64.encode(messageDigest.digest(), 0));
            }
        } catch (Exception ex) {
        }
        // Any exception is swallowed, so the result is null when nothing was hashed before the
        // failure.
        return hash;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName()
                            , PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for "unknown version" when the package lookup fails.
            return 0;
        }
    }

    /**
     * Returns at once. onComplete runs later on Retrofit's callback thread, after either
     * onResponse or onFailure, and always runs exactly once.
     */
    public static void registerDevice(String collegeId, Runnable onComplete, Context context) {
        ApiService apiService = ServiceFactory.createService(ApiService.class);
        AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(context);
        apiService.login(new UniversityLoginRequest(collegeId,
                authenticatorUtil.getNationalCode(),
                AppUtil.getDeviceInfo(),
                AppConfig.getPlatformName(),
                AppUtil.getAppPackageName(context),
                AppUtil.getVersionCode(context),
                authenticatorUtil.getPhoneNumber(),
                AppUtil.getSignatureHash(context)))
                .enqueue(new Callback<PlanStatusResponse>() {
                    @Override
                    public void onResponse(Call<PlanStatusResponse> call, Response<PlanStatusResponse> response) {
                        // The body is null for non-2xx responses. In that case the stored status
                        // is left as it was, but onComplete still runs.
                        PlanStatusResponse result = response.body();
                        if (result != null) {
                            PreferenceStore.putString(Main.context
                                    .getString(R.string.shared_preferences_app_status)
                                    , result.getStatus().getValue());
                        }
                        onComplete.run();
                    }

                    @Override
                    public void onFailure(Call<PlanStatusResponse> call, Throwable t) {
                        // When the device is offline the stored status is left untouched, so the
                        // last known status is kept.
                        if (NetworkUtil.isNetworkAvailable())
                            // a failure while online marks the app status as unknown
                            PreferenceStore.putString(Main.context
                                    .getString(R.string.shared_preferences_app_status)
                                    , ResponseStatus.UNKNOWN.toString());
                        onComplete.run();
                    }
                });
    }
}
