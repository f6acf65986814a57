/*
 * Removes every database the app has by deleting each name that databaseList reports; if there are
 * none, it does nothing.
 */
package net.prinezo.student.util;

import android.content.Context;

public class DatabaseUtil {
    /**
     * Deletes every database file the app holds.
     */
    public static void clearDatabase(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
