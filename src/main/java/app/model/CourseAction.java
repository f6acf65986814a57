/*
 * Maps the integer codes 1, 2, 3 and -1 onto four constants; get reads a code, and getValue
 * returns it.
 */
package app.model;

public enum CourseAction {
    REGISTRATION(1),
    MODIFICATION(2),
    WITHDRAW(3),
    NOTHING(-1);

    private final int value;

    CourseAction(int action) {
        this.value = action;
    }

    /**
     * Unlisted codes such as 0 or 4 fall to NOTHING, so get never returns null.
     */
    public static CourseAction get(int action) {
        switch (action) {
            case 1:
                return REGISTRATION;
            case 2:
                return MODIFICATION;
            case 3:
                return WITHDRAW;
            case -1:
            default:
                return NOTHING;
        }
    }

    public int getValue() {
        return value;
    }
}
