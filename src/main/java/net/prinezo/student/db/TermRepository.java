package net.prinezo.student.db;

import io.realm.RealmQuery;
import io.realm.i0;
import io.realm.w;

import java.util.ArrayList;

import net.prinezo.student.model.entity.Term;

public class TermRepository extends RealmHelper {

    private static TermRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static TermRepository getInstance() {
        if (instance == null) {
            instance = new TermRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<Term> terms = realm.B0(Term.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                terms.h();
            }
        });
    }

    public i0<Term> getAll() {
        return realm.B0(Term.class).f();
    }

    /**
     * The field is named by a string, so renaming termCode on Term means changing this literal
     * too.
     */
    public Term findByTermCode(int termCode) {
        RealmQuery<Term> query = realm.B0(Term.class);
        query.c("termCode", termCode);
        return query.g();
    }

    public void saveAll(final ArrayList<Term> terms) {
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.e0(terms);
            }
        }, new w.b_2.a_2() {
            // Failures are only printed; the caller gets no signal that the terms were not stored.
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
