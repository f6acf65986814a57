package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener: called on the main looper once an async query has
 * loaded and after each commit that touches the observed class.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
