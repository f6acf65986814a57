/*
 * Declares three plain enum constants with no fields or methods.
 */
package app.model;

public enum ValidationResult {
    VALID,
    INVALID,
    SHOW_MESSAGE
}
