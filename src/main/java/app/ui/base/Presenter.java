/*
 * A presenter is given its view by attachView and lets it go with detachView.
 */
package app.ui.base;

public interface Presenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
