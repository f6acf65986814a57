/*
 * Lists the kinds of college and maps their text names back to constants, with UNKNOWN for
 * anything else.
 */
package app.model;

public enum CollegeType {
    UNKNOWN("UNKNOWN"),
    PEZESHKI("PEZESHKI"),
    OLOM("OLOM"),
    GHAIR_ENTEFAI("GHAIR_ENTEFAI"),
    PAYAMNOOR("PAYAMNOOR"),
    ELMI_KARBORDI("ELMI_KARBORDI"),
    FANI_HERFEI("FANI_HERFEI");

    /**
     * Each constant's type equals its own name, so get(c.getType()) returns c.
     */
    private final String type;

    CollegeType(String type) {
        this.type = type;
    }

    /**
     * Unrecognised strings fall back to UNKNOWN, but a null status throws NullPointerException
     * from the string switch.
     */
    public static CollegeType get(String status) {
        // Matching is exact and case-sensitive, so "olom" returns UNKNOWN while "OLOM" returns
        // OLOM.
        switch (status) {
            case "PEZESHKI":
                return PEZESHKI;
            case "OLOM":
                return OLOM;
            case "GHAIR_ENTEFAI":
                return GHAIR_ENTEFAI;
            case "PAYAMNOOR":
                return PAYAMNOOR;
            case "ELMI_KARBORDI":
                return ELMI_KARBORDI;
            case "FANI_HERFEI":
                return FANI_HERFEI;
            // "UNKNOWN" and every other string share the default branch.
            case "UNKNOWN":
            default:
                return UNKNOWN;
        }
    }

    public String getType() {
        return type;
    }
}
