/*
 * GregorianCalendar that also caches the Persian year, month and day of its instant, with the zone
 * pinned to GMT at construction. Every change through set, setTimeInMillis or setTimeZone calls
 * recomputeFields, which rebuilds those cached fields from the instant via PersianCalendarUtil;
 * setPersianDate goes the other way. formatPersianDate only reads the cache.
 */
package app.persiancalendar;

import app.persiancalendar.math.PersianCalendarUtil;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PersianCalendar extends GregorianCalendar {
    private static final long JALALI_EPOCH = 210866803200000L;
    private static final long DAY_IN_MILLIS = 86400000L;

    private String separator;
    private int year, month, day;

    public PersianCalendar() {
        super();
        separator = "/";
        setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private long dayNumberToMillis(long dayNumber) {
        // Adds back the current time of day, found with floorModulo on the existing millis, so
        // changing the date keeps the clock time.
        return -JALALI_EPOCH + dayNumber * DAY_IN_MILLIS + PersianCalendarUtil.floorModulo(getTimeInMillis() - -JALALI_EPOCH, DAY_IN_MILLIS);
    }

    private String twoDigits(int n) {
        // Pads to two digits, so 7 becomes "07" while 1402 stays "1402".
        return (n <= 9) ? ("0" + n) : String.valueOf(n);
    }

    public void setPersianDate(int year, int month, int date) {
        this.year = year;
        this.month = month;
        this.day = date;
        // Month is handed over zero-based, and a year at or below zero is moved up one, which
        // recomputeFields undoes: -1 goes in as 0.
        setTimeInMillis(dayNumberToMillis(PersianCalendarUtil.persianDateToDayNumber(year <= 0 ? year + 1 : year, month - 1, date)));
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    protected void recomputeFields() {
        long dayNumber = (long) Math.floor(getTimeInMillis() - -JALALI_EPOCH) / DAY_IN_MILLIS;
        // unpack (year << 16) | (month << 8) | day
        long d = PersianCalendarUtil.dayNumberToPersianDate(dayNumber);
        long year = (d >> 16);
        // With year 1402, month index 6 and day 15 packed, masking 0xff00 and shifting 8 gives 6,
        // and masking 0xff gives 15.
        int month = (int) (0xff00 & d) >> 8;
        int day = (int) (0xff & d);
        this.year = (int) ((year <= 0) ? year - 1 : year);
        this.month = month;
        this.day = day;
    }

    @Override
    public void set(int field, int value) {
        super.set(field, value);
        recomputeFields();
    }

    @Override
    public void setTimeInMillis(long millis) {
        super.setTimeInMillis(millis);
        recomputeFields();
    }

    @Override
    public void setTimeZone(TimeZone zone) {
        super.setTimeZone(zone);
        recomputeFields();
    }

    @Override
    public String toString() {
        String superToStr = super.toString();
        superToStr = superToStr.substring(0, superToStr.length() - 1);
        return superToStr + ",PersianDate=" + formatPersianDate() + "]";
    }

    public int getPersianMonth() {
        return month + 1;
    }

    public String formatPersianDate() {
        return twoDigits(year) + separator + twoDigits(getPersianMonth()) + separator + twoDigits(day);
    }
}
