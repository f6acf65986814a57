/*
 * Declares three plain enum constants with no fields or methods.
 */
package app.model;

public enum ErrorType {
    NULL_POINTER,
    INTERNET_CONNECTION_FAILED,
    ON_FAILURE
}
