/*
 * Points the module's progress color at the app's color resource.
 */
package sdk.core.app;

import net.prinezo.student.R;

public final class AppColor {
    public static final int progressColor = R.color.sdk_progress;
}
