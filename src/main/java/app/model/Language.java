/*
 * convert returns the constant whose exact, case-sensitive name equals the string, or null for no
 * match or null input.
 */
package app.model;

public enum Language {
    DEVICE,
    ENGLISH,
    PERSIAN;

    public static Language convert(String language) {
        for (Language l : Language.values()) {
            if (l.toString().equals(language)) {
                return l;
            }
        }
        return null;
    }
}
