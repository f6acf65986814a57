package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList: a plain list; the in-memory Realm copies its elements when the
 * owning object is stored.
 */
public class RealmList<E> extends ArrayList<E> {
}
