/*
 * Integer arithmetic for Persian dates: persianDateToDayNumber maps a year, zero-based month and
 * day to a running day number, and dayNumberToPersianDate inverts it, calling the forward function
 * to anchor the year and month.
 */
package app.persiancalendar.math;

public class PersianCalendarUtil {
    /**
     * The remainder takes the divisor's sign, so floorModulo(-1, 7) is 6 where -1 % 7 is -1.
     */
    public static long floorModulo(double x, double y) {
        return (long) (x - y * Math.floor(x / y));
    }

    // Returns the date packed as (year << 16) | (month << 8) | day, with a zero-based month
    public static long dayNumberToPersianDate(long dayNumber) {
        double depoch = dayNumber - persianDateToDayNumber(475, 0, 1);
        long cycle1 = floorModulo(depoch, 1029983);
        long cyear = (cycle1 != 1029982) ? (long) Math.floor((cycle1 * 2816.0 + 1031337.0) / 1028522.0) : 2820;
        long year = (long) Math.floor(depoch / 1029983.0) * 2820 + 474 + cyear;
        long yday = (dayNumber + 1) - persianDateToDayNumber(year, 0, 1);
        double daysInMonths;
        double monthLength;
        // Past day 186 (six months of 31) the 30-day formula applies: yday 200 gives ceil(194/30)
        // - 1 = 6.
        if (yday > 186) {
            daysInMonths = yday - 6;
            monthLength = 30.0;
        } else {
            daysInMonths = yday;
            monthLength = 31.0;
        }
        int month = (int) (Math.ceil(daysInMonths / monthLength) - 1.0);
        int day = (int) (dayNumber - (persianDateToDayNumber(year, month, 1) - 1));
        return day | (year << 16 | month << 8);
    }

    public static long persianDateToDayNumber(long year, int month, int date) {
        double epbase = year - 474;
        long epyear = 474 + floorModulo(epbase, 2820);
        // Month start offset: 31 days per index below 7, then 30 per index plus 6, so month 7
        // gives 216.
        long mf = (month < 7) ? month * 31 : ((month * 30) + 6);
        return (epyear - 1) * 365 + (long) Math.floor((epyear * 682 - 110) / 2816.0) + 1948320
                + (long) Math.floor(epbase / 2820.0) * 1029983 + mf + date;
    }

}
