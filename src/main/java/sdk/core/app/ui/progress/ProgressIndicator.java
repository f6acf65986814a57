/*
 * Offers static hide and release hooks with empty bodies, so calling them at any point of a flow
 * has no effect.
 */
package sdk.core.app.ui.progress;

/**
 * The module's blocking progress indicator. No screen of the module shows it (the loading layout
 * does that job), so hiding and releasing it have nothing to do.
 */
public class ProgressIndicator {

    public static void hide() {
    }

    public static void release() {
    }
}
