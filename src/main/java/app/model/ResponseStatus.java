/*
 * Pairs each status constant with a string equal to its own name, so get turns a status text into
 * a constant and getValue turns it back. Every constant has its own case in get, so passing any
 * constant's getValue result to get returns that same constant.
 */
package app.model;

public enum ResponseStatus {
    UNKNOWN("UNKNOWN"),
    OK("OK"),
    FAIL("FAIL"),
    USER_IS_INACTIVE("USER_IS_INACTIVE"),
    USER_NOT_FOUND("USER_NOT_FOUND"),
    INVALID_PHONE_NUMBER("INVALID_PHONE_NUMBER"),
    INVALID_CODE("INVALID_CODE"),
    EXPIRED_CODE_DATE("EXPIRED_CODE_DATE"),
    SESSION_IS_INACTIVE("SESSION_IS_INACTIVE"),
    INVALID_SESSION_ID("INVALID_SESSION_ID"),
    APPLICATION_IS_INACTIVE("APPLICATION_IS_INACTIVE"),
    APPLICATION_VERSION_IS_INACTIVE("APPLICATION_VERSION_IS_INACTIVE"),
    UNIVERSITY_IS_INACTIVE("UNIVERSITY_IS_INACTIVE"),
    NO_POLICY("NO_POLICY"),
    COLLEGE_CONNECTION_REFUSED("COLLEGE_CONNECTION_REFUSED"),
    COLLEGE_SERVICE_UNAVAILABLE("COLLEGE_SERVICE_UNAVAILABLE"),
    /**
     * FAIL and FAILED are separate constants with separate strings, and get keeps them apart.
     */
    FAILED("FAILED"),
    CAN_NOT_CONVERT_COLLEGE_BODY("CAN_NOT_CONVERT_COLLEGE_BODY"),

    INVALID_TOKEN("INVALID_TOKEN"),

    MAXIMUM_NUMBER_OF_EXCEEDED("MAXIMUM_NUMBER_OF_EXCEEDED"),

    PURCHASE_NEEDED("PURCHASE_NEEDED");

    /**
     * Always equal to the constant's name, so getValue and name() give the same text here.
     */
    private final String value;

    ResponseStatus(String responseStatus) {
        this.value = responseStatus;
    }

    /**
     * Matching is exact and case-sensitive, so "ok" or " OK" matches no case and yields UNKNOWN. A
     * null status throws NullPointerException, because a switch on a String dereferences it.
     */
    public static ResponseStatus get(String status) {
        switch (status) {
            case "OK":
                return OK;
            case "FAIL":
                return FAIL;
            case "USER_IS_INACTIVE":
                return USER_IS_INACTIVE;
            case "USER_NOT_FOUND":
                return USER_NOT_FOUND;
            case "INVALID_PHONE_NUMBER":
                return INVALID_PHONE_NUMBER;
            case "INVALID_CODE":
                return INVALID_CODE;
            case "EXPIRED_CODE_DATE":
                return EXPIRED_CODE_DATE;
            case "SESSION_IS_INACTIVE":
                return SESSION_IS_INACTIVE;
            case "INVALID_SESSION_ID":
                return INVALID_SESSION_ID;
            case "APPLICATION_IS_INACTIVE":
                return APPLICATION_IS_INACTIVE;
            case "APPLICATION_VERSION_IS_INACTIVE":
                return APPLICATION_VERSION_IS_INACTIVE;
            case "UNIVERSITY_IS_INACTIVE":
                return UNIVERSITY_IS_INACTIVE;
            case "NO_POLICY":
                return NO_POLICY;
            case "COLLEGE_CONNECTION_REFUSED":
                return COLLEGE_CONNECTION_REFUSED;
            case "COLLEGE_SERVICE_UNAVAILABLE":
                return COLLEGE_SERVICE_UNAVAILABLE;
            case "FAILED":
                return FAILED;
            case "CAN_NOT_CONVERT_COLLEGE_BODY":
                return CAN_NOT_CONVERT_COLLEGE_BODY;
            case "INVALID_TOKEN":
                return INVALID_TOKEN;
            case "MAXIMUM_NUMBER_OF_EXCEEDED":
                return MAXIMUM_NUMBER_OF_EXCEEDED;
            case "PURCHASE_NEEDED":
                return PURCHASE_NEEDED;
            // UNKNOWN is also the fallback for any unmatched text, so callers cannot tell the
            // literal "UNKNOWN" from an unrecognised string.
            case "UNKNOWN":
            default:
                return UNKNOWN;
        }
    }

    public String getValue() {
        return value;
    }

}
