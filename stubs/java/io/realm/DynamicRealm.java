/*
 * Has no members, unlike Realm's DynamicRealm, which offers schema access and queries.
 */
package io.realm;

/**
 * Stand-in for Realm's DynamicRealm, the type RealmMigration.migrate receives; the in-memory
 * Realm never calls a migration, so it has no members.
 */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
