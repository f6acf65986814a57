/*
 * Stores Attendance rows in the shared Realm from RealmHelper and reads them back, through one
 * lazily created instance. Deletion runs synchronously on the calling thread. Saving runs on
 * Realm's background executor, and reading returns results that fill in later.
 */
package net.prinezo.student.db;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;

import net.prinezo.student.model.Attendance;

public class AttendanceRepository extends RealmHelper {

    private static AttendanceRepository instance;

    /**
     * Created lazily without locking, so the first call should come from one thread. Constructing
     * the instance runs RealmHelper's constructor, which reopens the shared static realm.
     */
    public static AttendanceRepository getInstance() {
        if (instance == null) {
            instance = new AttendanceRepository();
        }

        return instance;
    }

    public void deleteAll() {
        final RealmResults<Attendance> attendances = realm.where(Attendance.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                attendances.deleteAllFromRealm();
            }
        });
    }

    /**
     * findAllAsync returns at once with results that load later, so callers check isLoaded or add
     * a change listener before reading them.
     */
    public RealmResults<Attendance> getAll() {
        return realm.where(Attendance.class).findAllAsync();
    }

    /**
     * The whole list goes to copyToRealmOrUpdate in one executeTransactionAsync call. Failures only
     * reach the printing callback, so the caller is never told.
     */
    public void saveAll(final ArrayList<Attendance> attendances) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(attendances);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
