/*
 * Callbacks the main payment screen sends to its presenter, on top of the base presenter contract.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import app.ui.base.Presenter;

public interface MainScreenPresenter extends Presenter<MainScreenView> {

    void onPause();

    void onResume();

    void onTimerExpired();

    void onBackPressed();

    void onCancelConfirmed();

    void onRetry();
}
