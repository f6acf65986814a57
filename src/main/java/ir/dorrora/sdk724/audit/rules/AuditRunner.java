/*
 * Runs the same six rules as the reporter, built from the given Activity, but stops at the first
 * failure and keeps only that rule's message for getReport. A passing run leaves the report empty.
 * reset clears the report and drops the singleton, so getInstance builds a new one.
 */
package ir.dorrora.sdk724.audit.rules;

import android.app.Activity;

import java.util.LinkedList;

public final class AuditRunner {
	private static AuditRunner instance;
	private String report = "";

	private AuditRunner() {
	}

	public static AuditRunner getInstance() {
		if (instance == null)
			instance = new AuditRunner();
		return instance;
	}

	private LinkedList<AuditRule> buildRules(Activity activity) {
		LinkedList<AuditRule> rules = new LinkedList<>();
		rules.add(new AllowBackupRule(activity));
		rules.add(new BackupAgentRule(activity));
		rules.add(new EmulatorRule(activity));
		rules.add(new ExecutionPathRule(activity));
		rules.add(new GPSInstallRule(activity));
		rules.add(new StandaloneRule());
		return rules;
	}

	public boolean check(Activity activity) {
		report = "";
		LinkedList<AuditRule> rules = buildRules(activity);

		// stops at the first failing rule and keeps its message
		for (AuditRule rl : rules) {
			// The list order decides which message is kept: if both the backup flag and the
			// emulator rule fail, only the AllowBackup message is stored.
			if (!rl.check()) {
				report += rl.getMessage();
				return false;
			}
		}
		return true;
	}

	public String getReport() {
		return report;
	}

	public void reset() {
		report = null;
		instance = null;
	}
}
