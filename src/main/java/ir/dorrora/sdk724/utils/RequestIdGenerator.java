/*
 * Makes request ids from random UUID strings, so each call gives a fresh value.
 */
package ir.dorrora.sdk724.utils;

import java.util.UUID;

public class RequestIdGenerator {

    /** A new random id for each request. */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
