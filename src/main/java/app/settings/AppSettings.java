package app.settings;

import app.model.CalendarType;
import app.model.Language;

import java.util.HashSet;

public class AppSettings {
    public static CalendarType calendarType = CalendarType.JALALI;
    public static Language language = Language.PERSIAN;

    /**
     * Null until setCookies is called; read it only after that.
     */
    public static HashSet<String> cookies;
    public static String sessionId;

    // Method to set cookies
    public static void setCookies(HashSet<String> cookies) {
        // Stores a copy, so later changes to the caller's set don't show here; a null argument
        // throws.
        AppSettings.cookies = new HashSet<>(cookies);
    }
}
