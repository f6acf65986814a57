/*
 * Keeps one long and one string in a SecurePreferences file whose constructor arguments and entry
 * keys come from the inherited seed methods. init must run before any read or write, because prefs
 * is created there. release drops the context, the prefs and the singleton. Every method except
 * release is synchronized.
 */
package ir.dorrora.sdk724.data;

import android.content.Context;

import com.securepreferences.SecurePreferences;

public class SharedPrefsStore extends JniLoader {

    private static SharedPrefsStore instance;
    private SecurePreferences prefs;
    private Context context;

    private SharedPrefsStore() {

    }

    public static synchronized SharedPrefsStore getInstance() {
        if (instance == null)
            instance = new SharedPrefsStore();
        return instance;
    }

    private synchronized void createPrefs() {
        prefs = new SecurePreferences(context, seedTen(), seedEleven());
    }

    public synchronized void saveLong(long n) {
        SecurePreferences.Editor edit = prefs.edit();
        edit.putLong(seedTwelve(), n);
        edit.commit();
    }

    public synchronized void init(Context context) {
        this.context = context;
        createPrefs();
    }

    public synchronized void saveString(String label) {
        SecurePreferences.Editor edit = prefs.edit();
        edit.putString(seedFifteen(), label);
        edit.commit();
    }

    public synchronized long getLong() {
        return prefs.getLong(seedTwelve(), 0L);
    }

    public synchronized String getString() {
        // Returns "NA" when nothing has been saved under the key, just as getLong returns 0 in
        // that case.
        return prefs.getString(seedFifteen(), "NA");
    }

    public void release() {
        context = null;
        prefs = null;
        instance = null;
    }
}
