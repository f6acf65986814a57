package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmObject. An object the in-memory Realm stores or hands out is managed;
 * it stays valid until it is deleted, and observing it needs it managed.
 */
public abstract class RealmObject implements RealmModel {
    transient Realm realm;
    transient boolean valid;
    /** Set on the object findFirstAsync hands out: it shows the stored object the query found. */
    transient RealmQuery<?> query;
    transient RealmObject row;
    final transient List<RealmChangeListener> listeners = new ArrayList<>();

    public final boolean isValid() {
        if (query != null) {
            return row != null && row.valid;
        }
        return realm == null || valid;
    }

    /**
     * A null listener is added without a check, unlike Realm, which throws
     * IllegalArgumentException at once.
     */
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (realm == null) {
            throw new IllegalArgumentException("Only managed RealmObjects can be observed.");
        }
        listeners.add(listener);
        realm.observe(this);
    }

    public final void removeAllChangeListeners() {
        listeners.clear();
    }

    @SuppressWarnings("unchecked")
    void notifyListeners() {
        if (query != null && row == null) {
            List<?> rows = query.rows();
            row = rows.isEmpty() ? null : (RealmObject) rows.get(0);
        }
        if (query != null && isValid()) {
            realm.copyFields(row, this);
        }
        for (RealmChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
