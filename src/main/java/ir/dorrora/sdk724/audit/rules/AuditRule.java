/*
 * Contract for one audit check: check returns true when it passes, and getCode and getMessage
 * describe a failure.
 */
package ir.dorrora.sdk724.audit.rules;

public interface AuditRule {
	String getMessage();

	String getCode();

	boolean check();
}
