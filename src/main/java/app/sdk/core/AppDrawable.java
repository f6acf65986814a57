/*
 * Holds the resource id of the selected-item background drawable as a constant.
 */
package app.sdk.core;

import net.prinezo.student.R;

public final class AppDrawable {
    public static final int selectedItemBackground = R.drawable.sdk_selected_item_background;
}
