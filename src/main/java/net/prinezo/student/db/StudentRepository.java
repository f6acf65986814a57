package net.prinezo.student.db;

import io.realm.i0;
import io.realm.w;

import net.prinezo.student.model.entity.College;

public class StudentRepository extends RealmHelper {

    private static StudentRepository instance;

    /**
     * The first call builds the instance, which runs RealmHelper's constructor and replaces the
     * shared static realm that every repository reads.
     */
    public static StudentRepository getInstance() {
        if (instance == null) {
            instance = new StudentRepository();
        }

        return instance;
    }

    public void fetch() {
        // The result is built outside the callback and held as final so the anonymous class passed
        // to n0 can use it.
        final i0<College> college = realm.B0(College.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                college.h();
            }
        });
    }

    public College get() {
        return realm.B0(College.class).g();
    }

    public void save(final College college) {
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.b0(college);
            }
        });
    }
}
