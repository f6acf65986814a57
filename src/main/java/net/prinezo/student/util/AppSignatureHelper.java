/*
 * Computes the 11-character app hash that the SMS Retriever API expects at the end of a
 * verification SMS. getAppSignatures reads every signing certificate of the running package.
 * computeHash turns the package name plus one certificate into one hash string. The server can
 * then put the hash in its message so the SMS is delivered to this app.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Helper class to generate the app's message hash used by the SMS Retriever API.
 */

public class AppSignatureHelper extends ContextWrapper {

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * Get the message hashes for all app signatures of the current package
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appSignatures = new ArrayList<>();

        try {
            final String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            // GET_SIGNATURES returns the package's signing certificates, usually one. Each
            // certificate yields its own hash.
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                String hash = computeHash(packageName, signature.toCharsString());
                if (hash != null) {
                    appSignatures.add(String.format("%s", hash));
                }
            }
        } catch (Exception e) {
            // If anything fails, the error is printed and the list built so far is returned, which
            // may be empty.
            e.printStackTrace();
        }
        return appSignatures;
    }



    /**
     * Compute hash of the package name and one signature
     */
    private static String computeHash(String packageName, String signature) {
        // The input is the package name, one space, then the certificate as a hex character
        // string.
        String appInfo = packageName + " " + signature;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes("UTF-8"));
            byte[] hashSignature = messageDigest.digest();

            // Keeps the first 9 of the 32 SHA-256 bytes.
            hashSignature= Arrays.copyOfRange(hashSignature, 0, 9);

            // 9 bytes is three 3-byte groups, so this gives exactly 12 Base64 characters with
            // nothing to pad.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);

            // Cuts the 12 characters to the 11 that the SMS Retriever format uses.
            return base64Hash.substring(0, 11);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
