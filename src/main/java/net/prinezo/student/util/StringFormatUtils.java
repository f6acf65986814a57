/*
 * Static helpers that turn numbers, phone strings, JWTs, grades and term codes into display or
 * canonical forms. The methods share no state. getTermName reads string resources through
 * Main.context, so that context must be set before it is called.
 */
package net.prinezo.student.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import app.network.model.response.TokenPayload;
import net.prinezo.student.Main;
import net.prinezo.student.R;

public class StringFormatUtils {

    /**
     * insert a thousands separator every 3 digits
     */
    public static String formatNumber(int number) {
        // Groups are built from the low end: 1234567 gives 567, then 234, then 1 padded to 001,
        // making "001,234,567," before cleanup.
        String s = "";
        while (number != 0) {
            String str = (number % 1000) + "";

            if (str.length() == 1)
                str = "00" + str;
            else if (str.length() == 2)
                str = "0" + str;
            s = str + "," + s;

            number = number / 1000;
        }

        // Drops the trailing comma and the top group's zero padding, so the example becomes
        // "1,234,567". Zero never enters the loop and returns "0".
        if (s.length() > 0) {
            s = s.substring(0, s.length() - 1);
            if (s.startsWith("00"))
                s = s.substring(2);
            else if (s.startsWith("0"))
                s = s.substring(1);
        }

        return !s.equals("") ? s : "0";
    }

    /**
     * recognize given string is mobile number
     */
    public static boolean isMobileNumber(String phone) {
        // Accepts three shapes: 10 characters starting with 9, 11 starting with 0, or 13 starting
        // with +989. A null phone throws.
        return (phone.length() == 10 && phone.trim().startsWith("9")) ||
                (phone.length() == 11 && phone.trim().startsWith("0")) ||
                (phone.length() == 13 && phone.trim().startsWith("+989"));
    }

    /**
     * convert given phone number to international phone
     */
    public static String toInternationalPhone(String phone) {
        // phone must be non-blank, since charAt(0) is read after trimming. Worked example:
        // "09123456789" and "+989123456789" both give "+989123456789".
        String finalPhone = phone.trim();
        if (finalPhone.charAt(0) == '0')
            finalPhone = finalPhone.substring(1);
        else if (finalPhone.startsWith("+989"))
            finalPhone = finalPhone.substring(3);

        // Input starting with neither prefix, such as "9123456789", just gets "+98" added and
        // gives the same result.
        return "+98" + finalPhone;
    }

    /**
     * decode given jwt string into payload object
     */
    public static TokenPayload decodeJwtPayload(String jwt) {
        String payload = "";
        // The JWT must split into exactly three dot-separated parts, and the middle one is
        // URL-safe Base64 JSON. Only the encoding exception is caught, so bad Base64 or JSON
        // throws to the caller.
        if (jwt.split("\\.").length == 3) {
            byte[] data = Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE);
            try {
                payload = new String(data, "UTF-8");
                Gson gson = new Gson();
                return gson.fromJson(payload, TokenPayload.class);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * normalize given string
     * replace arabic kaf and ye with persian kaf and ye
     */
    public static String normalizePersianChars(String s) {
        if (s != null)
            return s.replaceAll("ي", "ی").replaceAll("ك", "ک").trim();
        else
            return null;
    }

    public static String formatGrade(float grade) {
        // -1 marks a missing grade. Whole values drop the decimal, so 18.0 gives "18" while 17.5
        // stays "17.5".
        if (grade == -1)
            return "--";
        else {
            int temp = (int) grade;
            if (temp == grade)
                return temp + "";
            else
                return grade + "";
        }
    }

    public static String getTermName(int term) {
        String termNumber = term + "";
        String base = Main.context.getString(R.string.term_of);
        // The last digit picks the ordinal and the leading digits give the year, so 982 yields
        // term_of, second, then "98", and 1401 gives first and "140". Codes of any other length
        // return an empty string.
        if (termNumber.endsWith("1"))
            base += " " + Main.context.getString(R.string.first);
        else if (termNumber.endsWith("2"))
            base += " " + Main.context.getString(R.string.second);
        else
            base += " " + Main.context.getString(R.string.third);

        if (termNumber.length() == 3)
            base += " " + termNumber.substring(0, 2);
        else if (termNumber.length() == 4)
            base += " " + termNumber.substring(0, 3);
        else
            return "";

        return base;
    }
}
