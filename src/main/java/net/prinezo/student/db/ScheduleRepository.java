/*
 * Holds Announcement rows in the shared Realm and replaces the whole set on each save. getAll
 * returns results that load asynchronously, deleteAll clears synchronously, and saveAll combines
 * the two so the stored rows match the latest list.
 */
package net.prinezo.student.db;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;

import net.prinezo.student.model.Announcement;

public class ScheduleRepository extends RealmHelper {

    private static ScheduleRepository instance;

    public static ScheduleRepository getInstance() {
        if (instance == null) {
            instance = new ScheduleRepository();
        }

        return instance;
    }

    public void deleteAll() {
        final RealmResults<Announcement> announcements = realm.where(Announcement.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                announcements.deleteAllFromRealm();
            }
        });
    }

    public RealmResults<Announcement> getAll() {
        return realm.where(Announcement.class).findAllAsync();
    }

    /**
     * deleteAll commits on the calling thread before the insert is queued. Because of that, the
     * removal is not undone if the asynchronous insert then fails, and no Announcement rows
     * remain.
     */
    public void saveAll(final ArrayList<Announcement> announcements) {
        // delete all old schedules
        deleteAll();
        // deleteAll() is called before executeTransactionAsync, so its steps are issued ahead of
        // handing the new list to copyToRealmOrUpdate.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(announcements);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
