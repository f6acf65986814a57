/*
 * Declares two plain enum constants with no fields or methods.
 */
package app.model;

public enum AuthStep {
    REQUEST_SMS,
    VALIDATE,

}
