/*
 * Declares five plain enum constants with no fields or methods.
 */
package app.model;

public enum AppSection {
    SETTING,
    EXAMS,
    HOME,
    EDUCATION,
    FINANCIAL
}
