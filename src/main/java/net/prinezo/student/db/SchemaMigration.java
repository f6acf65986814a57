/*
 * Supplies the migration for RealmHelper's configuration. migrate changes nothing, and equality by
 * class lets configurations built with separate instances compare equal.
 */
package net.prinezo.student.db;

import io.realm.RealmMigration;

public class SchemaMigration implements RealmMigration {
    @Override
    public void migrate(io.realm.DynamicRealm realm, long oldVersion, long newVersion) {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        return o instanceof SchemaMigration;
    }

    @Override
    public int hashCode() {
        return SchemaMigration.class.hashCode();
    }
}
