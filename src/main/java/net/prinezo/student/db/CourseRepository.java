package net.prinezo.student.db;

import io.realm.i0;
import io.realm.w;

import java.util.ArrayList;

import net.prinezo.student.model.entity.Course;

public class CourseRepository extends RealmHelper {

    private static CourseRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static CourseRepository getInstance() {
        if (instance == null) {
            instance = new CourseRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<Course> courses = realm.B0(Course.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                courses.h();
            }
        });
    }

    public i0<Course> getAll() {
        return realm.B0(Course.class).f();
    }

    /**
     * The whole list goes to e0 in one o0 call. Errors only reach the printing callback and are
     * not passed on to the caller.
     */
    public void saveAll(final ArrayList<Course> courses) {
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.e0(courses);
            }
                }, new w.b_2.a_2() {
                @Override
                public void a(Throwable error) {
                    error.printStackTrace();
                }
            }
        );
    }
}
