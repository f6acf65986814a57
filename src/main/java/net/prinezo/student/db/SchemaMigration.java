package net.prinezo.student.db;

import io.realm.c0;

public class SchemaMigration implements c0 {
    @Override
    public void a(io.realm.g_2 realm, long oldVersion, long newVersion) {
    }

    /**
     * Every instance equals every other one and shares one hash code, so a fresh instance from
     * each RealmHelper constructor is interchangeable with earlier ones.
     */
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
