/*
 * Opens the app's Realm file with a fixed name and schema version and keeps it in a static field
 * that every repository subclass reads. Each subclass construction runs this constructor again and
 * replaces that field with a fresh instance built from the same configuration.
 */
package net.prinezo.student.db;

import android.os.Trace;

import io.realm.RealmConfiguration;
import io.realm.Realm;

import net.prinezo.student.Main;

public class RealmHelper {

    public static Realm realm;

    public RealmHelper() {
        Realm.init(Main.context);
        final RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("student.db");
        builder.schemaVersion(210L);
        builder.allowWritesOnUiThread(true);
        builder.migration(new SchemaMigration());
        builder.deleteRealmIfMigrationNeeded();
        realm = Realm.getInstance(builder.build());
    }

    /**
     * Marks a section of the system trace (Trace.beginSection / endSection).
     */
    public static class Tracer {
        public static void begin() {
            Trace.beginSection("RealmHelper");
        }

        public static void end() {
            Trace.endSection();
        }
    }
}
