/*
 * Checks whether the app's manifest allows backup by reading the ApplicationInfo flags from
 * PackageManager. check returns true only when the backup flag is clear, and a failed package
 * lookup leaves the result false.
 */
package ir.dorrora.sdk724.audit.rules;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class AllowBackupRule implements AuditRule {
	private Context context;

	AllowBackupRule(Context context) {
		this.context = context;
	}

	@Override
	public String getMessage() {
		return "AllowBackup is set to true in the AndroidManifest!";
	}

	@Override
	public String getCode() {
		return "AB|";
	}

	@Override
	public boolean check() {
		// passes only when backup is not allowed
		boolean allowBackup = false;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			// The variable ends up true when FLAG_ALLOW_BACKUP is unset, so a mask result of 0 is
			// what makes the rule pass.
			allowBackup = ((info.applicationInfo.flags & ApplicationInfo.FLAG_ALLOW_BACKUP) == 0);
		} catch (PackageManager.NameNotFoundException e) {
			//can't be found
		}
		return allowBackup;
	}
}
