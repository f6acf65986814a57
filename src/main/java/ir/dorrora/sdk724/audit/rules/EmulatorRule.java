/*
 * Flags an emulator when either the build properties or telephony look emulated, and check negates
 * that, so true means a real device. The build test joins seven Build fields and searches the
 * lowercased text for marker substrings. The telephony test reads the network operator name and
 * probes a file only when telephony throws.
 */
package ir.dorrora.sdk724.audit.rules;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

final class EmulatorRule implements AuditRule {
	private Context context;

	EmulatorRule(Context context) {
		this.context = context;
	}

	private static boolean isEmulator(Context context) {
		return hasEmulatorBuild() || hasEmulatorTelephony(context);
	}

	private static boolean hasEmulatorTelephony(Context context) {
		//Telephony
		try {
			TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			String operator = telephonyManager.getNetworkOperatorName();
			// The operator name is lowercased first, so "Android" in any case matches.
			if (operator.toLowerCase().equals("android")) {
				return true;
			}
		} catch (Exception e) {
			//Files, checked only when telephony is unavailable
			try {
				File file = new File("/init.goldfish.rc");
				if (file.exists())
					return true;
			} catch (Exception ignored) {
			}
		}

		return false;
	}

	private static boolean hasEmulatorBuild() {
		StringBuilder info = new StringBuilder();
		info.append(Build.FINGERPRINT);
		info.append(Build.DEVICE);
		info.append(Build.MODEL);
		info.append(Build.BRAND);
		info.append(Build.PRODUCT);
		info.append(Build.MANUFACTURER);
		info.append(Build.HARDWARE);
		String summary = info.toString();
		// Markers are searched in the lowercased summary, so a model such as "Pixel_X86" matches
		// "x86". Broad markers like "sdk", "test" and "unknown" can match anywhere in the seven
		// joined fields, even across the border between two fields.
		String summary_lowercase = summary.toLowerCase();

		return summary_lowercase.contains("generic")
				|| summary_lowercase.contains("unknown")
				|| summary_lowercase.contains("UNKNOWN")
				|| summary_lowercase.contains("google_sdk")
				|| summary_lowercase.contains("Emulator")
				|| summary_lowercase.contains("Android SDK built for x86")
				|| summary_lowercase.contains("Genymotion")
				|| summary_lowercase.contains("sdk_google_phone_x86")
				|| summary_lowercase.contains("sdk")
				|| summary_lowercase.contains("x86")
				|| summary_lowercase.contains("sdk_x86")
				|| summary_lowercase.contains("goldfish")
				|| summary_lowercase.contains("test")
				|| summary_lowercase.contains("ranchu");
	}

	@Override
	public String getMessage() {
		return "Emulated environment is detected. Consider using a legitimate Android device";
	}

	@Override
	public String getCode() {
		return "EM|";
	}

	@Override
	public boolean check() {
		return !isEmulator(context);
	}
}
