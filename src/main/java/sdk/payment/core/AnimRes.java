/*
 * Names the module's layout animation resource.
 */
package sdk.payment.core;

import net.prinezo.student.R;

public final class AnimRes {
    /** A layoutAnimation. */
    public static final int layoutShow = R.anim.sdk_layout_show;
}
