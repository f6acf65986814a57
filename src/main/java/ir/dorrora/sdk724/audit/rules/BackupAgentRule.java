/*
 * Passes only when the application declares no backup agent; TextUtils.isEmpty treats a null or
 * empty backupAgentName as absent.
 */
package ir.dorrora.sdk724.audit.rules;

import android.content.Context;
import android.text.TextUtils;

final class BackupAgentRule implements AuditRule {

	private Context context;

	BackupAgentRule(Context context) {
		this.context = context;
	}

	@Override
	public String getMessage() {
		return "Backup Agent has been set in the AndroidManifest.xml";
	}

	@Override
	public String getCode() {
		return "BA|";
	}

	@Override
	public boolean check() {
		return TextUtils.isEmpty(context.getApplicationInfo().backupAgentName);
	}
}
