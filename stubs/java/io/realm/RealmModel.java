package io.realm;

/**
 * Stand-in for Realm's RealmModel: the type of every class the in-memory Realm stores.
 */
public interface RealmModel {
}
