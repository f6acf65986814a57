/*
 * Keeps the application in a process-wide instance between init and release.
 */
package ir.dorrora.sdk724.data;

import android.app.Application;

/**
 * Holds the application for the payment screen's lifetime; release drops it.
 */
public class DataCache {

    private static DataCache instance;
    private Application application;

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * After release the next getInstance builds a new instance with no application, so init must
     * run again.
     */
    public void release() {
        application = null;
        instance = null;
    }
}
