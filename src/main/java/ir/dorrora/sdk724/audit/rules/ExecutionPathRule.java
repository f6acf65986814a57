/*
 * Passes only when the canonical path of the app's files directory begins with "/data/data". A
 * null or empty path fails the rule, including one left null by an exception.
 */
package ir.dorrora.sdk724.audit.rules;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

final class ExecutionPathRule implements AuditRule {
	private Context context;

	ExecutionPathRule(Context context) {
		this.context = context;
	}

	private boolean isPathInvalid() {
		String path = getFilesPath();
		return (TextUtils.isEmpty(path) || !path.startsWith("/data/data"));
	}

	private String getFilesPath() {
		String path = null;
		try {
			File file = context.getFilesDir();
			// The canonical form follows symlinks, so the prefix is tested on the real location
			// rather than the alias.
			path = file.getCanonicalFile().getAbsoluteFile().getPath();
		} catch (Exception ignored) {
		}
		return path;
	}

	@Override
	public String getMessage() {
		return "Application execution path is not acceptable. Avoid moving the application to external storage";
	}

	@Override
	public String getCode() {
		return "EP|";
	}

	@Override
	public boolean check() {
		return !isPathInvalid();
	}
}
