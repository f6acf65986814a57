/*
 * Persists Grade records in the shared Realm, either a whole list or one grade at a time, and
 * reads or clears them. Both writes run asynchronously and report failures only by printing the
 * stack trace. getAll returns results that load later.
 */
package net.prinezo.student.db;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;

import net.prinezo.student.model.Grade;

public class GradeRepository extends RealmHelper {

    private static GradeRepository instance;

    public static GradeRepository getInstance() {
        if (instance == null) {
            instance = new GradeRepository();
        }

        return instance;
    }

    /**
     * Clears every Grade synchronously. The RealmResults is captured as final so the transaction
     * callback can delete through it.
     */
    public void deleteAll() {
        final RealmResults<Grade> grades = realm.where(Grade.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                grades.deleteAllFromRealm();
            }
        });
    }

    public RealmResults<Grade> getAll() {
        return realm.where(Grade.class).findAllAsync();
    }

    /**
     * The whole list goes to copyToRealmOrUpdate in one executeTransactionAsync call, so there is
     * one error callback for the batch, not one per grade.
     */
    public void saveAll(final ArrayList<Grade> grades) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(grades);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Each call is its own asynchronous transaction, so saving grades in a loop queues separate
     * transactions. Each call returns before its write completes, and a failed write is printed
     * rather than passed back.
     */
    public void save(final Grade grade) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(grade);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
