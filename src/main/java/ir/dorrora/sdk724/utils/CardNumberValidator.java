/*
 * Checks a 16-digit card number with the Luhn checksum. Digits at even indexes from the left are
 * doubled and added to the undoubled odd-index digits, and the total must be a multiple of 10.
 */
package ir.dorrora.sdk724.utils;

import android.text.TextUtils;

public class CardNumberValidator {

    private static int digitValue(char c) {
        return Integer.parseInt(String.valueOf(c));
    }

    /**
     * Doubles a digit and subtracts 9 from two-digit results, which equals adding their digits: 7
     * gives 14, then 5.
     */
    private static int doubleDigit(int input) {
        int t = 2 * input;
        return (t > 9 ? t - 9 : t);
    }

    public static boolean isValidLuhn(String cardNumber) {

        // Input that is empty, holds a non-digit or is not exactly 16 characters is rejected
        // before digitValue can be reached.
        if (TextUtils.isEmpty(cardNumber) || !TextUtils.isDigitsOnly(cardNumber) || cardNumber.length() != 16)
            return false;

        int[] evenNumbers = {doubleDigit(digitValue(cardNumber.charAt(0))),
                doubleDigit(digitValue(cardNumber.charAt(2))),
                doubleDigit(digitValue(cardNumber.charAt(4))),
                doubleDigit(digitValue(cardNumber.charAt(6))),
                doubleDigit(digitValue(cardNumber.charAt(8))),
                doubleDigit(digitValue(cardNumber.charAt(10))),
                doubleDigit(digitValue(cardNumber.charAt(12))),
                doubleDigit(digitValue(cardNumber.charAt(14)))};


        int[] oddNumbers = {digitValue(cardNumber.charAt(1)),
                digitValue(cardNumber.charAt(3)),
                digitValue(cardNumber.charAt(5)),
                digitValue(cardNumber.charAt(7)),
                digitValue(cardNumber.charAt(9)),
                digitValue(cardNumber.charAt(11)),
                digitValue(cardNumber.charAt(13)),
                digitValue(cardNumber.charAt(15))};

        int evenNumbersSum = 0;

        for (int i = 0; i < evenNumbers.length; i++) {
            evenNumbersSum = evenNumbersSum + evenNumbers[i];
        }

        int oddNumbersSum = 0;

        for (int i = 0; i < oddNumbers.length; i++) {
            oddNumbersSum = oddNumbersSum + oddNumbers[i];
        }


        // Example: for 4111111111111111 the even sum is 8 plus seven 2s, which is 22, and the odd
        // sum is 8. The total of 30 leaves remainder 0, so the number passes.
        return ((oddNumbersSum + evenNumbersSum) % 10) == 0;

    }
}
