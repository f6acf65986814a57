package app.settings;

import app.model.CalendarType;
import app.model.Language;

import java.util.HashSet;

public class AppSettings {
    public static CalendarType calendarType = CalendarType.JALALI;
    public static Language language = Language.PERSIAN;

    /**
     * Null until setSelectedTags is called; read it only after that.
     */
    public static HashSet<String> selectedTags;
    public static String sessionId;

    // Method to set tags
    public static void setSelectedTags(HashSet<String> tags) {
        // Stores a copy, so later changes to the caller's set don't show here; a null argument
        // throws.
        selectedTags = new HashSet<>(tags);
    }
}
