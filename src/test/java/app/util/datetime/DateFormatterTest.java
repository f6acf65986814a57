/*
 * Checks DateFormatter in Jalali mode under Robolectric: Persian dates parsed and formatted both
 * ways, whole-unit durations and day names, and the range each relative time text covers. The time
 * constants are milliseconds.
 */
package app.util.datetime;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import app.model.CalendarType;
import app.persiancalendar.PersianCalendar;
import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private Context context;
    private DateFormatter formatter;

    @Before
    public void setUp() {
        // calendarType is static, so it is set before each test builds its formatter.
        AppSettings.calendarType = CalendarType.JALALI;
        context = RuntimeEnvironment.getApplication();
        formatter = new DateFormatter(context);
    }

    @Test
    public void persianDatesConvertBothWays() {
        // Nowruz 1402 is 21 March 2023
        long nowruz = DateFormatter.parseDate("1402/01/01");
        Calendar tehran = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"));
        tehran.setTimeInMillis(nowruz);
        assertEquals(2023, tehran.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, tehran.get(Calendar.MONTH));
        assertEquals(21, tehran.get(Calendar.DAY_OF_MONTH));
        // The test expects a parsed date to fall at 08:00 Tehran time rather than at midnight.
        assertEquals(8, tehran.get(Calendar.HOUR_OF_DAY));
        assertEquals("1402/01/01", DateFormatter.formatDate(nowruz));

        // the first six months have 31 days
        PersianCalendar cal = new PersianCalendar();
        cal.setPersianDate(1402, 6, 31);
        assertEquals("1402/06/31", cal.formatPersianDate());
        // Day 31 of month 6 plus one day's milliseconds must read as day 1 of month 7.
        cal.setTimeInMillis(cal.getTimeInMillis() + DAY);
        assertEquals("1402/07/01", cal.formatPersianDate());

        long welcome = DateFormatter.parseDateTime("1396/06/11-08:00");
        assertEquals("1396/06/11 " + DateFormatter.formatTime(welcome), DateFormatter.formatDateTime(welcome));
        // A month and day without zero padding are refused with -1, and -1 formats back to an
        // empty string.
        assertEquals(-1, DateFormatter.parseDate("1402/1/1"));
        assertEquals("", DateFormatter.formatDate(-1));
    }

    @Test
    public void durationsKeepWholeDaysAndHours() {
        // 90,000,000 ms is 25 hours, so one day and one hour.
        assertEquals("1 روز و 1 ساعت", formatter.formatDuration(90_000_000L));
        // One millisecond short of two days still gives one whole day.
        assertEquals("1 روز", formatter.formatDays(2 * DAY - 1));
        // Day numbers run from 1 to 7; 8 gives an empty string.
        assertEquals("شنبه", formatter.getDayName(1));
        assertEquals("جمعه", formatter.getDayName(7));
        assertEquals("", formatter.getDayName(8));
    }

    @Test
    public void relativeTimesPickTheirRange() {
        long now = System.currentTimeMillis();
        // Each case sits just past a range edge, e.g. 5 minutes and 1 s, so a change in where a
        // range starts shows up here.
        assertEquals("لحظاتی پیش", formatter.formatRelativeTime(now - 10_000));
        assertEquals("5 دقیقه پیش", formatter.formatRelativeTime(now - 5 * MINUTE - 1000));
        assertEquals("3 ساعت پیش", formatter.formatRelativeTime(now - 3 * HOUR - 1000));
        assertEquals("دیروز", formatter.formatRelativeTime(now - 30 * HOUR));
        assertEquals("4 روز پیش", formatter.formatRelativeTime(now - 4 * DAY - 1000));
        assertEquals("چند هفته پیش", formatter.formatRelativeTime(now - 10 * DAY));
        assertEquals("چند ماه پیش", formatter.formatRelativeTime(now - 60 * DAY));
        assertEquals("مدت‌ها پیش", formatter.formatRelativeTime(now - 400 * DAY));
        // seconds are taken as seconds
        assertEquals("دیروز", formatter.formatRelativeTime((now - 30 * HOUR) / 1000));
        // A time in the future gives an empty string.
        assertEquals("", formatter.formatRelativeTime(now + HOUR));
    }
}
