/*
 * Saves and looks up CourseTakenList records by term code in the shared Realm. Writes use
 * executeTransactionAsync and only print their errors. Reads return objects that load
 * asynchronously, and deleteAll clears every record synchronously.
 */
package net.prinezo.student.db;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import net.prinezo.student.model.CourseTakenList;

public class CurrentTermRepository extends RealmHelper {

    private static CurrentTermRepository instance;

    public static CurrentTermRepository getInstance() {
        if (instance == null) {
            instance = new CurrentTermRepository();
        }

        return instance;
    }

    public void deleteAll() {
        final RealmResults<CourseTakenList> courses = realm.where(CourseTakenList.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                courses.deleteAllFromRealm();
            }
        });
    }

    /**
     * The string "termCode" must match the model's field name, or the query throws. findFirstAsync
     * returns an unloaded object rather than null; if no row matches, it is invalid once loaded,
     * so callers check isLoaded and isValid.
     */
    public CourseTakenList findByTermCode(int termCode) {
        RealmQuery<CourseTakenList> query = realm.where(CourseTakenList.class);
        query.equalTo("termCode", termCode);
        return query.findFirstAsync();
    }

    /**
     * copyToRealmOrUpdate matches on the model's primary key and replaces a stored list with the
     * same key. The call returns before the background write finishes.
     */
    public void save(final CourseTakenList courseList) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(courseList);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
