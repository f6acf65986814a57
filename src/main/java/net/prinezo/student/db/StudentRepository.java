/*
 * Stores College records in the shared Realm through one lazily created instance. Unlike the other
 * repositories, save runs executeTransaction on the calling thread with no error callback, so a
 * failed write throws to the caller.
 */
package net.prinezo.student.db;

import io.realm.RealmResults;
import io.realm.Realm;

import net.prinezo.student.model.College;

public class StudentRepository extends RealmHelper {

    private static StudentRepository instance;

    public static StudentRepository getInstance() {
        if (instance == null) {
            instance = new StudentRepository();
        }

        return instance;
    }

    public void deleteAll() {
        // The result is built outside the callback and held as final so the anonymous class passed
        // to executeTransaction can use it.
        final RealmResults<College> college = realm.where(College.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                college.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns an object that loads asynchronously. Callers check isLoaded and isValid before
     * reading its fields.
     */
    public College get() {
        return realm.where(College.class).findFirstAsync();
    }

    public void save(final College college) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(college);
            }
        });
    }
}
