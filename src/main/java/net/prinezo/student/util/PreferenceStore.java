/*
 * Wraps one private SharedPreferences file named "STUDENT", opened once when the class loads. All
 * writes share a single editor and call commit(), which writes synchronously.
 */
package net.prinezo.student.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.prinezo.student.Main;

public class PreferenceStore {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    static {
        // Main.context must be set before this class is first used, or class loading fails.
        prefs = Main.context.getSharedPreferences("STUDENT", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void remove(String key) {
        prefsEditor.remove(key);
        prefsEditor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    public static void putString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }
}
