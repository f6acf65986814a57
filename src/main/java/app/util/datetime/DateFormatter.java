/*
 * Converts epoch milliseconds to display text and back, following AppSettings.calendarType:
 * Persian dates come from PersianCalendar, Gregorian ones from SimpleDateFormat. The static
 * methods use -1 as the "no value" marker both ways, so a parse failure formats as an empty
 * string. The instance methods need the constructor's Context for localized words, and
 * construction refills the shared static Persian day-name table.
 */
package app.util.datetime;

import android.content.Context;

import app.persiancalendar.PersianCalendar;
import app.settings.AppSettings;
import net.prinezo.student.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {
    private Context c;
    /**
     * Both name tables start on Saturday, so day 1 is Saturday in either calendar.
     */
    private static final String[] englishDayNames = {
            "Sat", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri",
    };
    /**
     * Static but filled per instance, so each new formatter overwrites it with its own Context's
     * strings.
     */
    private static String[] persianDayNames;

    public DateFormatter(Context con) {
        c = con;
        persianDayNames = new String[] {
                c.getString(R.string.saturday),
                c.getString(R.string.sunday),
                c.getString(R.string.monday),
                c.getString(R.string.tuesday),
                c.getString(R.string.wednesday),
                c.getString(R.string.thursday),
                c.getString(R.string.friday)
        };
    }

    public static String formatDate(long timeInMillis) {
        if (timeInMillis == -1)
            return "";
        String dateString = "";
        Date date = new Date(timeInMillis);
        switch (AppSettings.calendarType) {
            case JALALI:
                // PersianCalendar works in GMT, while the Gregorian branch's SimpleDateFormat uses
                // the default time zone.
                PersianCalendar pCal = new PersianCalendar();
                pCal.setTime(date);
                dateString = pCal.formatPersianDate();
                dateString =  dateString.split("/")[0] + "/" + dateString.split("/")[1];
                dateString += "/" + (pCal.formatPersianDate()).split("/")[2];
                break;
            case GREGORIAN:
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                dateString = format.format(date);
                break;
        }
        // A calendar type matching neither case returns the initial empty string.
        return dateString;
    }

    public static String formatTime(long timeInMillis) {
        if (timeInMillis == -1)
            return "";
        String dateString = "";
        Date date = new Date(timeInMillis);
        switch (AppSettings.calendarType) {
            case JALALI:
                // Both branches give the same 24-hour HH:mm text in the default time zone.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                dateString = format.format(date);
                break;
            case GREGORIAN:
                format = new SimpleDateFormat("HH:mm");
                dateString = format.format(date);
                break;
        }
        return dateString;
    }

    public static String formatDateTime(long timeInMillis) {
        if (timeInMillis == -1)
            return "";
        String dateString = "";
        Date date = new Date(timeInMillis);
        switch (AppSettings.calendarType) {
            case JALALI:
                PersianCalendar pCal = new PersianCalendar();
                pCal.setTime(date);
                dateString = pCal.formatPersianDate();
                dateString = dateString.split("/")[0] + "/" + dateString.split("/")[1];
                dateString += "/" + (pCal.formatPersianDate()).split("/")[2];
                // The Persian date part follows GMT, but this time part uses the default zone.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                dateString += " " + format.format(date);
                break;
            case GREGORIAN:
                format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                dateString = format.format(date);
                break;
        }
        return dateString;
    }

    public static long parseDate(String date) {
        date = date.trim();
        // Counts non-space characters: the length minus the spaces must be 10, so "1402/07/15" and
        // "1402 / 07 / 15" both pass while "1402/7/15" returns -1.
        if(date.length() - (date.split(" ").length - 1) != 10) return -1;
        int year = Integer.parseInt(date.split("/")[0].trim());
        int month = Integer.parseInt(date.split("/")[1].trim());
        int day = Integer.parseInt(date.split("/")[2].trim());
        PersianCalendar cal = new PersianCalendar();
        cal.setPersianDate(year, month, day);
        // The zone switches to Tehran only after the Persian day is fixed, so the 08:00 set next
        // is Tehran local time.
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long parseDateTime(String dateTime) {
        dateTime = dateTime.trim();
        // Expects date and time joined by a hyphen, as in "1402/07/15-14:30", which is 16
        // characters.
        if(dateTime.length() - (dateTime.split(" ").length - 1) != 16) return -1;
        int year = Integer.parseInt(dateTime.split("-")[0].split("/")[0].trim());
        int month = Integer.parseInt(dateTime.split("-")[0].split("/")[1].trim());
        int day = Integer.parseInt(dateTime.split("-")[0].split("/")[2].trim());
        PersianCalendar cal = new PersianCalendar();
        cal.setPersianDate(year, month, day);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        // Hour and minute come from the part after the hyphen, split on the colon.
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateTime.split("-")[1].split(":")[0].trim()));
        cal.set(Calendar.MINUTE, Integer.parseInt(dateTime.split("-")[1].split(":")[1].trim()));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public String getDayName(int dayNum) {
        // Outside 1 to 7 the method returns an empty string rather than indexing past the array.
        if (dayNum < 1 || dayNum > 7) return "";
        switch (AppSettings.calendarType) {
            case JALALI:
                return persianDayNames[dayNum - 1];
            case GREGORIAN:
                return englishDayNames[dayNum - 1];
            default:
                return "";
        }
    }

    public String formatDuration(long ms) {
        // Whole days first, then whole hours of the remainder; minutes are dropped, so 90,000,000
        // ms is 1 day and 1 hour.
        long days = ms / (24 * 60 * 60 * 1000);
        ms -= days * 24 * 60 * 60 * 1000;
        long hours = ms / 60 / 60 / 1000;
        return days + " " + c.getString(R.string.durationDays) + " " + hours + " " + c.getString(R.string.durationHours);
    }

    public String formatDays(long ms) {
        // Truncates toward zero: 172,799,999 ms counts as 1 day.
        long days = ms / (24 * 60 * 60 * 1000);
        return days + " " + c.getString(R.string.days);
    }

    public String formatRelativeTime(long time) {
        // Values below 10^12 are taken as seconds and scaled to milliseconds before comparing with
        // now.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return "";
        }

        final long diff = now - time;
        if (diff < 60 * 1000) {
            return c.getString(R.string.justNow);
        } else if (diff < 2 * 60 * 1000) {
            return c.getString(R.string.minutesAgo);
        } else if (diff < 50 * 60 * 1000) {
            // Counts are truncated: a diff of 299,999 ms shows 4 minutes.
            return diff / (60 * 1000) + " " + c.getString(R.string.minutesAgo);
        } else if (diff < 90 * 60 * 1000) {
            // 50 to under 90 minutes collapses to a single hour phrase; beyond that the truncated
            // count shows, so 150 minutes shows 2.
            return c.getString(R.string.hourAgo);
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " " + c.getString(R.string.hoursAgo);
        } else if (diff < 48 * 60 * 60 * 1000) {
            return c.getString(R.string.yesterday);
        } else if (diff < 7 * 24 * 60 * 60 * 1000) {
            return diff / (24 * 60 * 60 * 1000) + " " + c.getString(R.string.daysAgo);
        } else if (diff < 8 * 24 * 60 * 60 * 1000) {
            return c.getString(R.string.weekAgo);
        } else if (diff < 30L * 24 * 60 * 60 * 1000) {
            return c.getString(R.string.weeksAgo);
        } else  if (diff < 12L * 30 * 24 * 60 * 60 * 1000) {
            return c.getString(R.string.monthsAgo);
        } else {
            return c.getString(R.string.longAgo);
        }
    }
}
