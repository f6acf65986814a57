/*
 * Stores Term records in the shared Realm and finds one by term code. saveAll writes a list
 * asynchronously and only prints its errors, getAll and findByTermCode return results that load
 * later, and deleteAll clears every Term synchronously.
 */
package net.prinezo.student.db;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;

import net.prinezo.student.model.Term;

public class TermRepository extends RealmHelper {

    private static TermRepository instance;

    public static TermRepository getInstance() {
        if (instance == null) {
            instance = new TermRepository();
        }

        return instance;
    }

    public void deleteAll() {
        final RealmResults<Term> terms = realm.where(Term.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                terms.deleteAllFromRealm();
            }
        });
    }

    public RealmResults<Term> getAll() {
        return realm.where(Term.class).findAllAsync();
    }

    /**
     * "termCode" must match the Term model's field name. The result is never null; if no Term has
     * the code, it is invalid once loading ends, so check isLoaded and isValid before use.
     */
    public Term findByTermCode(int termCode) {
        RealmQuery<Term> query = realm.where(Term.class);
        query.equalTo("termCode", termCode);
        return query.findFirstAsync();
    }

    public void saveAll(final ArrayList<Term> terms) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(terms);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
