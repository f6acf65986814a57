/*
 * Holds switches for optional payment features; the one shown always returns false.
 */
package ir.dorrora.sdk724.utils;

public class FeatureFlags {

    /**
     * Paying from a wallet balance: off, since the session answer carries no balance.
     */
    public static boolean isBalancePaymentEnabled() {
        return false;
    }
}
