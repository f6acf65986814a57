package app.ui.base;

/**
 * What every screen of the payment module is to its presenter.
 */
public interface BaseView {
}
