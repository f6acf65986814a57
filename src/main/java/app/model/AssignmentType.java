/*
 * Maps integer codes 1 to 6 onto six constants and back: get turns a code into a constant, and
 * getValue returns the code a constant was built with.
 */
package app.model;

public enum AssignmentType {
    NOT_ASSIGNED(1),
    PROFESSOR_TEMPORARY(2),
    PROFESSOR_FINALLY(3),
    EDUCATION_FINALLY(4),
    AUTOMATIC_FINALLY(5),
    SYSTEMATIC_FINALLY(6);

    private final int value;

    AssignmentType(int status) {
        this.value = status;
    }

    /**
     * Any code outside 2 to 6, such as 0 or 7, falls through to NOT_ASSIGNED, so get never returns
     * null.
     */
    public static AssignmentType get(int status) {
        switch (status) {
            case 2:
                return PROFESSOR_TEMPORARY;
            case 3:
                return PROFESSOR_FINALLY;
            case 4:
                return EDUCATION_FINALLY;
            case 5:
                return AUTOMATIC_FINALLY;
            case 6:
                return SYSTEMATIC_FINALLY;
            case 1:
            default:
                return NOT_ASSIGNED;
        }
    }

    public int getValue() {
        return value;
    }
}
