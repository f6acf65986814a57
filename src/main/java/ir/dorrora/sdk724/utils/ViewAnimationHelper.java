/*
 * Reveals a view group and attaches the show layout animation from AnimRes to it.
 */
package ir.dorrora.sdk724.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import sdk.payment.core.AnimRes;

public class ViewAnimationHelper {

    /**
     * The group is made visible and fully opaque first. The layout animation is only attached
     * here, and it plays on the group's children at its next layout pass.
     */
    public static void showWithAnimation(Activity activity, ViewGroup view){
        if(view.getVisibility() != View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }

        view.setAlpha(1.0f);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, AnimRes.layoutShow);

        view.setLayoutAnimation(controller);
    }

}
