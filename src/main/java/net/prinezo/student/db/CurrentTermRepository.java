package net.prinezo.student.db;

import io.realm.RealmQuery;
import io.realm.i0;
import io.realm.w;

import net.prinezo.student.model.entity.CourseTakenList;

public class CurrentTermRepository extends RealmHelper {

    private static CurrentTermRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static CurrentTermRepository getInstance() {
        if (instance == null) {
            instance = new CurrentTermRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<CourseTakenList> courses = realm.B0(CourseTakenList.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                courses.h();
            }
        });
    }

    /**
     * The field is named by a string, so renaming termCode on CourseTakenList means changing this
     * literal too.
     */
    public CourseTakenList findByTermCode(int termCode) {
        RealmQuery<CourseTakenList> query = realm.B0(CourseTakenList.class);
        query.c("termCode", termCode);
        return query.g();
    }

    public void save(final CourseTakenList courseList) {
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.b0(courseList);
            }
        }, new w.b_2.a_2() {
            // Failures are only printed; save returns normally and the caller gets no signal.
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
