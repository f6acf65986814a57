/*
 * Turns the text-encoded JSON arrays of the session answer into Java lists: one of payment method
 * names and one of supported card prefixes. Malformed text or a missing key raises JSONException
 * to the caller.
 */
package ir.dorrora.sdk724.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import sdk.payment.core.model.SupportedCard;

/**
 * The lists inside the session answer are JSON arrays written as text.
 */
public class ResponseParser {

    /** E.g. "[\"card\"]". */
    public static ArrayList<String> parsePaymentList(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** E.g. "[{\"bin\":\"603799\",\"type\":5}]". */
    public static ArrayList<SupportedCard> parseBankList(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        ArrayList<SupportedCard> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each entry must have both "bin" and "type"; a single missing key aborts the whole
            // list instead of skipping that entry.
            JSONObject bank = array.getJSONObject(i);
            list.add(new SupportedCard(bank.getString("bin"), bank.getInt("type")));
        }
        return list;
    }
}
