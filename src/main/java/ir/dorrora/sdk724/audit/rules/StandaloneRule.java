/*
 * An audit rule whose check fails while a debugger is attached, reporting the fixed code and
 * message given here.
 */
package ir.dorrora.sdk724.audit.rules;

import android.os.Debug;

final class StandaloneRule implements AuditRule {

	@Override
	public String getMessage() {
		return "A debugger is attached to the app.";
	}

	@Override
	public String getCode() {
		return "SA|";
	}

	@Override
	public boolean check() {
		// Passes when the app runs on its own, with no debugger attached.
		return !Debug.isDebuggerConnected();
	}
}
