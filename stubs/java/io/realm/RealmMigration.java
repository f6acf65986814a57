package io.realm;

/**
 * Stand-in for Realm's RealmMigration. The in-memory Realm starts empty on each launch, so there
 * is never an older schema to migrate.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
