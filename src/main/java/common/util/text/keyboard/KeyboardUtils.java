/*
 * Formats amount strings for display.
 */
package common.util.text.keyboard;

public class KeyboardUtils {

    /**
     * Groups the digits of an amount by thousands, e.g. "1250000" gives "1,250,000". Text that is
     * not a whole number is returned as it is.
     */
    public static String formatAmount(String amount) {
        try {
            return String.format(java.util.Locale.US, "%,d", Long.parseLong(amount));
        } catch (NumberFormatException e) {
            // Null, decimals such as "12.5" and values past the long range all land here and come
            // back unchanged.
            return amount;
        }
    }
}
