package net.prinezo.student.db;

import io.realm.i0;
import io.realm.w;

import java.util.ArrayList;

import net.prinezo.student.model.entity.Attendance;

public class AttendanceRepository extends RealmHelper {

    private static AttendanceRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static AttendanceRepository getInstance() {
        if (instance == null) {
            instance = new AttendanceRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<Attendance> attendances = realm.B0(Attendance.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                attendances.h();
            }
        });
    }

    public i0<Attendance> getAll() {
        return realm.B0(Attendance.class).f();
    }

    /**
     * The whole list goes to e0 in one o0 call. Failures only reach the printing callback, so the
     * caller is never told.
     */
    public void saveAll(final ArrayList<Attendance> attendances) {
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.e0(attendances);
            }
        }, new w.b_2.a_2() {
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
