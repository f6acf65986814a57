package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's RealmQuery over the in-memory Realm: equality conditions on fields, read
 * when the results are read.
 */
public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final Map<Field, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only Integer values are taken, unlike Realm, whose equalTo has overloads for other field
     * types and for case-insensitive strings.
     */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.put(Realm.field(clazz, fieldName), value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The results' listeners are called once the query has loaded, later on the main looper. */
    public RealmResults<E> findAllAsync() {
        // These results read the store live from the start, unlike Realm, whose async results stay
        // empty until the background load is done.
        final RealmResults<E> results = new RealmResults<>(this);
        Realm.post(new Runnable() {
            @Override
            public void run() {
                results.notifyListeners();
            }
        });
        return results;
    }

    /**
     * Never null: the object stays invalid until the query has loaded, later on the main looper,
     * and after that whenever no object matches.
     */
    public E findFirstAsync() {
        final E object = realm.newInstance(clazz);
        final RealmObject pending = (RealmObject) object;
        pending.realm = realm;
        pending.query = this;
        Realm.post(new Runnable() {
            @Override
            public void run() {
                pending.notifyListeners();
            }
        });
        return object;
    }

    /** The stored objects that meet every condition, in insertion order. */
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            boolean matches = true;
            for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                Object value = Realm.get(condition.getKey(), row);
                matches &= value == null ? condition.getValue() == null : value.equals(condition.getValue());
            }
            if (matches) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }
}
