/*
 * Reads the current Persian date and time in the device's time zone and rewrites ASCII digits as
 * Persian ones. Every reading builds a fresh calendar, so values from separate calls can straddle
 * a month or year change.
 */
package ir.dorrora.sdk724.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.persiancalendar.PersianCalendar;

/**
 * Dates here are Persian (solar hijri), as Iranian cards print their expiry.
 */
public class AppUtils {

    /**
     * Each call returns a new calendar in the device's default time zone, so the Persian date
     * follows the user's local day.
     */
    private static PersianCalendar now() {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar;
    }

    public static int currentYear() {
        // The year is the part before the first slash of the formatted date, e.g. "1403/05/09"
        // gives 1403.
        return Integer.parseInt(now().formatPersianDate().split("/")[0]);
    }

    public static int currentMonth() {
        return now().getPersianMonth();
    }

    /** E.g. "1403/05/09 14:07". */
    public static String currentDateTime() {
        PersianCalendar calendar = now();
        return calendar.formatPersianDate() + String.format(Locale.US, " %02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /** Writes the digits in Persian, e.g. "1403" gives "۱۴۰۳"; null stays null. */
    public static String formatNumber(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(number.length());
        for (char c : number.toCharArray()) {
            sb.append(c >= '0' && c <= '9' ? (char) ('۰' + (c - '0')) : c);
        }
        return sb.toString();
    }
}
