/*
 * Keeps one lazily made holder; clear() drops the static instance so the next getInstance builds a
 * fresh one.
 */
package sdk.core.app.model;

/**
 * The per-flow session slot that resetState clears with the rest of the flow's state.
 */
public class SessionHolder {

    private static SessionHolder instance;

    public static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    /**
     * Objects already fetched stay alive and unchanged.
     */
    public void clear() {
        instance = null;
    }
}
