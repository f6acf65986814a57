package net.prinezo.student.db;

import io.realm.i0;
import io.realm.w;

import java.util.ArrayList;

import net.prinezo.student.model.entity.Announcement;

public class ScheduleRepository extends RealmHelper {

    private static ScheduleRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static ScheduleRepository getInstance() {
        if (instance == null) {
            instance = new ScheduleRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<Announcement> holidays = realm.B0(Announcement.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                holidays.h();
            }
        });
    }

    public i0<Announcement> getAll() {
        return realm.B0(Announcement.class).f();
    }

    public void saveAll(final ArrayList<Announcement> announcements) {
        // delete all old schedules
        fetch();
        // fetch() is called before o0, so its steps are issued ahead of handing the new list to
        // e0.
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.e0(announcements);
            }
        }, new w.b_2.a_2() {
            // Failures are only printed here; saveAll returns normally and the caller is never
            // told.
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
