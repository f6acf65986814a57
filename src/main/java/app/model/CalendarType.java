/*
 * Declares two plain enum constants with no fields or methods.
 */
package app.model;

public enum CalendarType {
    GREGORIAN,
    JALALI
}
