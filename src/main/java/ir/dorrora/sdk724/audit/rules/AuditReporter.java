/*
 * Runs a fixed list of six audit rules against a stored Context and joins the codes of every
 * failing rule into one string. setContext must come before buildReport, because the rules are
 * rebuilt from that field on each call. reset drops the singleton so the next getInstance starts
 * fresh.
 */
package ir.dorrora.sdk724.audit.rules;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AuditReporter {
	private static AuditReporter instance;
	private String report = "";

	private AuditReporter() {
	}

	public static AuditReporter getInstance() {
		if (instance == null)
			instance = new AuditReporter();
		return instance;
	}

	private List<AuditRule> buildRules() {
		List<AuditRule> rules = new ArrayList<>();
		rules.add(new AllowBackupRule(context));
		rules.add(new BackupAgentRule(context));
		rules.add(new EmulatorRule(context));
		rules.add(new ExecutionPathRule(context));
		rules.add(new GPSInstallRule(context));
		rules.add(new StandaloneRule());
		return rules;
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	// collects the codes of all failing rules
	public String buildReport() {
		List<AuditRule> rules = buildRules();
		// The report is cleared on each run so codes from an earlier run don't pile up. With the
		// backup-agent and emulator rules failing, the result is "BA|EM|", in list order.
		report = "";

		for (AuditRule rl : rules) {
			if (!rl.check()) {
				report += rl.getCode();
			}
		}
		return report;
	}

	public void reset() {
		context = null;
		report = null;
		instance = null;
	}
}
