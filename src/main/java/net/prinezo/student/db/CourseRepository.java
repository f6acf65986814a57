/*
 * Keeps the Course table in the shared Realm: getAll queries it, saveAll inserts or updates a
 * list, and deleteAll clears it. getInstance returns a single lazily built instance, and all three
 * methods go through the static realm set by RealmHelper.
 */
package net.prinezo.student.db;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;

import net.prinezo.student.model.Course;

public class CourseRepository extends RealmHelper {

    private static CourseRepository instance;

    public static CourseRepository getInstance() {
        if (instance == null) {
            instance = new CourseRepository();
        }

        return instance;
    }

    /**
     * The query runs before the transaction, and executeTransaction commits on the calling thread,
     * so the rows are gone when this returns. An exception inside cancels the transaction and is
     * rethrown here.
     */
    public void deleteAll() {
        final RealmResults<Course> courses = realm.where(Course.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                courses.deleteAllFromRealm();
            }
        });
    }

    /**
     * The returned results stay empty until the asynchronous query completes.
     */
    public RealmResults<Course> getAll() {
        return realm.where(Course.class).findAllAsync();
    }

    /**
     * The whole list goes to copyToRealmOrUpdate in one executeTransactionAsync call. Errors only
     * reach the printing callback and are not passed on to the caller.
     */
    public void saveAll(final ArrayList<Course> courses) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(courses);
            }
                }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                }
            }
        );
    }
}
