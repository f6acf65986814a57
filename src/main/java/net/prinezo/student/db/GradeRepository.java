package net.prinezo.student.db;

import io.realm.i0;
import io.realm.w;

import java.util.ArrayList;

import net.prinezo.student.model.entity.Grade;

public class GradeRepository extends RealmHelper {

    private static GradeRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static GradeRepository getInstance() {
        if (instance == null) {
            instance = new GradeRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<Grade> grades = realm.B0(Grade.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                grades.h();
            }
        });
    }

    public i0<Grade> getAll() {
        return realm.B0(Grade.class).f();
    }

    /**
     * The whole list goes to e0 in one o0 call, so there is one error callback for the batch, not
     * one per grade.
     */
    public void saveAll(final ArrayList<Grade> grades) {
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.e0(grades);
            }
        }, new w.b_2.a_2() {
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    public void save(final Grade grade) {
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.b0(grade);
            }
        }, new w.b_2.a_2() {
            // The failure is only printed; save returns normally whether or not the grade was
            // written.
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
