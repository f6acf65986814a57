/*
 * Gathers device and app details that PaymentJsonHelper packs into request fields: build
 * properties, Android ID, app version, signing-certificate hashes, a local timestamp and a network
 * string. One lazily created instance holds the Context given through setContext. Several getters
 * fall back to "NA" when the context is missing or a lookup fails, but getAndroidId,
 * getAppVersionInfo and getVersionName use context without a null check and need setContext first.
 * clearInstance drops both the context and the instance, so a later getInstance returns a fresh
 * object with no context until setContext is called again.
 */
package ir.dorrora.sdk724.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceInfo {

    private static DeviceInfo instance;
    private Context context;

    private DeviceInfo() {

    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }

        return instance;
    }

    /**
     * Formats bytes as upper-case two-digit hex joined by colons. Integer.toHexString sign-extends
     * negative bytes, so only the last two characters are kept: -128 gives ffffff80, then 80. The
     * byte 10 gives a, which is padded to 0A.
     */
    private String toColonHex(byte[] raw) {
        StringBuilder sb = new StringBuilder(raw.length * 2);
        for (int i = 0; i < raw.length; i++) {
            String hex = Integer.toHexString(raw[i]);
            int hexLen = hex.length();
            if (hexLen == 1) {
                hex = "0" + hex;
            }
            if (hexLen > 2) {
                hex = hex.substring(hexLen - 2, hexLen);
            }
            sb.append(hex.toUpperCase());
            if (i < raw.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * Returns "NA" when no context is set or any step throws. Otherwise it returns the value
     * WifiManager reports for the current connection.
     */
    private String getMacAddress() {

        String macAddress = "NA";
        try {
            if (context != null) {
                WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                android.net.wifi.WifiInfo info = manager.getConnectionInfo();

                macAddress = info.getMacAddress();
            }

        } catch (Exception ignored) {

        }

        return macAddress;
    }

    private String getCoordinates() {
        return "0,0";
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only NameNotFoundException is caught, so setContext must come first. Returns the package
     * versionCode and the fixed 550 joined by a semicolon, and either part becomes "NA" if empty.
     */
    public String getAppVersionInfo() {

        String versionName = "";
        String versionCode = "";
        try {


            versionCode = String.valueOf(context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);

            versionName = String.valueOf(550);


        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (TextUtils.isEmpty(versionCode))
            versionCode = "NA";

        if (TextUtils.isEmpty(versionName))
            versionName = "NA";

        return versionCode + ";" + versionName;
    }

    /**
     * Reads the versionName of this app's package. A NameNotFoundException gives "NA".
     */
    public String getVersionName() {
        try {
            return String.valueOf(context
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return "NA";
    }

    /**
     * Always returns the text 550, whatever the package's own version code is.
     */
    public String getVersionCode() {

        return String.valueOf(550);

    }

    /**
     * Yields the MAC text and the fixed coordinates joined by a semicolon, in the form mac;0,0, or
     * "NA" when there is no context.
     */
    String getNetworkInfo() {
        if (context != null) {
            return getMacAddress() + ";" + getCoordinates();
        }

        return "NA";
    }

    String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins thirteen Build fields with twelve pipe separators in a fixed order.
     */
    String getBuildInfo() {

        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL);
        sb.append("|");
        sb.append(Build.BRAND);
        sb.append("|");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("|");
        sb.append(Build.VERSION.CODENAME);
        sb.append("|");
        sb.append(Build.PRODUCT);
        sb.append("|");
        sb.append(Build.BOOTLOADER);
        sb.append("|");
        sb.append(Build.BOARD);
        sb.append("|");
        sb.append(Build.DEVICE);
        sb.append("|");
        sb.append(Build.FINGERPRINT);
        sb.append("|");
        sb.append(Build.ID);
        sb.append("|");
        sb.append(Build.HARDWARE);
        sb.append("|");
        sb.append(Build.TAGS);
        sb.append("|");
        sb.append(Build.MANUFACTURER);

        return sb.toString();

    }

    /**
     * Formats the current time with milliseconds and a zone name, then strips the substrings GMT,
     * EST and EDT, so a zone written as GMT+03:30 leaves just +03:30 at the end. A new
     * SimpleDateFormat is built on each call.
     */
    String getCurrentTimestamp() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH);
        Date date = new Date();

        String str = dateFormat.format(date);
        str = str.replace("GMT", "");
        str = str.replace("EST", "");
        str = str.replace("EDT", "");

        return str;
    }


    /**
     * Hashes each signing certificate. The signature bytes are parsed as X.509, the encoded
     * certificate is digested with SHA-1 and formatted as colon hex, and each 20-byte digest (59
     * characters) is followed by a pipe. A missing context or package manager, or any exception,
     * gives "NA". An empty signature array gives an empty string.
     */
    String getSignatureHash() {

        String signature = "NA";

        StringBuilder signaturesBuilder = new StringBuilder();

        try {
            if (context != null && context.getPackageManager() != null) {

                Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES).signatures;

                for (Signature signature1 : signatures) {

                    byte[] cert = signature1.toByteArray();

                    InputStream input = new ByteArrayInputStream(cert);
                    CertificateFactory cf = CertificateFactory.getInstance("X509");

                    X509Certificate c = (X509Certificate) cf.generateCertificate(input);

                    String hexString = toColonHex(MessageDigest.getInstance("SHA1").digest(c.getEncoded()));

                    signaturesBuilder.append(hexString);
                    signaturesBuilder.append("|");

                }

                return signaturesBuilder.toString();


            }

            return signature;
        } catch (Exception exc) {
            return signature;
        }
    }

    /**
     * Returns "NA" when there is no context or the package name is empty.
     */
    public String getPackageName() {
        String packageName = "NA";
        try {

            if (context != null && !TextUtils.isEmpty(context.getPackageName())) {
                packageName = context.getPackageName();
            }
        } catch (Exception ignored) {

        }

        return packageName;
    }

    /**
     * Only the static reference is cleared. Anyone still holding the old instance keeps an object
     * whose context is now null.
     */
    public void clearInstance() {
        context = null;
        instance = null;
    }

}
