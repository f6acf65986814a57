/*
 * Passes only when the package named by the native seed value is installed and PackageManager
 * reports the same name back. A NameNotFoundException leaves the result false.
 */
package ir.dorrora.sdk724.audit.rules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ir.dorrora.sdk724.jni.Sdk724Native;

final class GPSInstallRule implements AuditRule {
	private Context context;

	GPSInstallRule(Context context) {
		this.context = context;
	}

	@Override
	public String getMessage() {
		return "This device is using a custom cooked ROM. Restore your device to the original ROM.";
	}

	@Override
	public String getCode() {
		return "GP|";
	}

	@Override
	public boolean check() {
		boolean valid = false;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(seedTwentyOne(), 0);
			// The seed is fetched a second time here, so both calls to seedTwentyOne must return
			// the same string for the comparison to hold.
			valid = packageInfo.packageName.equals(seedTwentyOne());
		} catch (PackageManager.NameNotFoundException e) {
			//can't find package
		}
		return valid;
	}

	// the native library's value, from its stand-in
	protected String seedTwentyOne() {
		return Sdk724Native.value("seedTwentyOne");
	}
}
