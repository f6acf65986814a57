package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm (its native core cannot run on a JVM): an in-memory store, one per
 * configuration name, holding managed copies of the objects written in a transaction, per class in
 * insertion order. Async transactions and queries run later on the main looper; change listeners
 * are called there once a query has loaded and after each commit that touches their class.
 * copyToRealmOrUpdate replaces the object with the same @PrimaryKey and adds any other (Realm
 * itself refuses classes without a key).
 */
public class Realm {
    private static final Map<String, Realm> instances = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /** The tables as the running transaction changes them; null outside a transaction. */
    private Map<Class<?>, List<RealmObject>> pending;
    private final Set<Class<?>> touched = new HashSet<>();
    /** Stored objects the running transaction replaced, by their replacement. */
    private final Map<RealmObject, RealmObject> replaced = new IdentityHashMap<>();
    /** RealmResults and RealmObjects that have had listeners added. */
    private final List<Object> observers = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Does nothing, unlike Realm, whose init must be called before any configuration or instance
     * is made.
     */
    public static void init(Context context) {
    }

    /**
     * Hands the same instance to every thread, unlike Realm, which keeps one instance per thread
     * and throws when it is used from another.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = instances.get(configuration.name);
        if (realm == null) {
            realm = new Realm();
            instances.put(configuration.name, realm);
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (pending != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        pending = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            pending.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            pending = null;
            touched.clear();
            replaced.clear();
            throw e;
        }
        // An update keeps the stored object, so what was read from it stays valid.
        for (List<RealmObject> rows : pending.values()) {
            for (int i = 0; i < rows.size(); i++) {
                RealmObject old = replaced.get(rows.get(i));
                if (old != null) {
                    copyFields(rows.get(i), old);
                    rows.set(i, old);
                }
            }
        }
        replaced.clear();
        for (Class<?> clazz : touched) {
            List<RealmObject> kept = pending.get(clazz);
            for (RealmObject row : table(tables, clazz)) {
                if (!containsSame(kept, row)) {
                    row.valid = false;
                }
            }
        }
        tables.clear();
        tables.putAll(pending);
        pending = null;
        final Set<Class<?>> changed = new HashSet<>(touched);
        touched.clear();
        post(new Runnable() {
            @Override
            public void run() {
                notifyObservers(changed);
            }
        });
    }

    /**
     * Runs the transaction later on the main looper and returns nothing, unlike Realm, which runs
     * it on a background thread and returns a RealmAsyncTask.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnError onError) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    executeTransaction(transaction);
                } catch (Throwable e) {
                    onError.onError(e);
                }
            }
        });
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        // The cast means only subclasses of RealmObject can be stored, unlike Realm, which also
        // stores classes that implement RealmModel with @RealmClass.
        RealmObject source = (RealmObject) object;
        if (source.realm == this) {
            touched.add(source.getClass());
            return object;
        }
        RealmObject copy = copy(source);
        List<RealmObject> rows = pending.get(copy.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            pending.put(copy.getClass(), rows);
        }
        Field key = primaryKey(copy.getClass());
        int index = -1;
        for (int i = 0; key != null && i < rows.size() && index < 0; i++) {
            if (get(key, rows.get(i)) != null && get(key, rows.get(i)).equals(get(key, copy))) {
                index = i;
            }
        }
        if (index < 0) {
            rows.add(copy);
        } else {
            RealmObject old = rows.set(index, copy);
            replaced.put(copy, replaced.containsKey(old) ? replaced.remove(old) : old);
        }
        touched.add(copy.getClass());
        @SuppressWarnings("unchecked") E managed = (E) copy;
        return managed;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    boolean delete(Class<?> clazz, List<?> rows) {
        checkInTransaction();
        List<RealmObject> table = pending.get(clazz);
        if (table == null || rows.isEmpty()) {
            return false;
        }
        for (Object row : rows) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    break;
                }
            }
        }
        touched.add(clazz);
        return true;
    }

    /** The stored objects of a class, as the running transaction sees them. */
    List<RealmObject> table(Class<?> clazz) {
        return table(pending != null ? pending : tables, clazz);
    }

    void observe(Object observer) {
        if (!containsSame(observers, observer)) {
            observers.add(observer);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    /** Shallow copy of the stored fields. */
    void copyFields(RealmObject from, RealmObject to) {
        for (Field field : fields(from.getClass())) {
            set(field, to, get(field, from));
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void notifyObservers(Set<Class<?>> changed) {
        for (Object observer : new ArrayList<>(observers)) {
            if (observer instanceof RealmResults) {
                RealmResults<?> results = (RealmResults<?>) observer;
                if (results.listeners.isEmpty()) {
                    observers.remove(observer);
                } else if (changed.contains(results.query.clazz)) {
                    results.notifyListeners();
                }
            } else {
                RealmObject object = (RealmObject) observer;
                if (object.listeners.isEmpty()) {
                    observers.remove(observer);
                } else if (changed.contains(object.getClass())) {
                    object.notifyListeners();
                }
            }
        }
    }

    /** A managed copy: nested objects and list elements are copied too, @Ignore fields are left out. */
    private RealmObject copy(RealmObject source) {
        if (source.realm == this) {
            return source;
        }
        RealmObject copy = newInstance(source.getClass());
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                // A nested object is copied into the field but gets no row in its own class's
                // table, so a query on that class does not find it, unlike Realm, which stores it
                // as a row.
                value = copy((RealmObject) value);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? copy((RealmObject) element) : element);
                }
                value = list;
            }
            set(field, copy, value);
        }
        copy.realm = this;
        copy.valid = true;
        return copy;
    }

    private void checkInTransaction() {
        if (pending == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static List<RealmObject> table(Map<Class<?>, List<RealmObject>> tables, Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        return rows != null ? rows : new ArrayList<RealmObject>();
    }

    private static boolean containsSame(List<?> list, Object object) {
        if (list != null) {
            for (Object item : list) {
                if (item == object) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The stored fields of a model class and its model superclasses. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
