package net.prinezo.student.db;

import io.realm.i0;
import io.realm.w;

import net.prinezo.student.model.entity.Setting;

public class SettingRepository extends RealmHelper {

    private static SettingRepository instance;

    /**
     * The first call also runs RealmHelper's constructor, which replaces the realm shared by every
     * other repository.
     */
    public static SettingRepository getInstance() {
        if (instance == null) {
            instance = new SettingRepository();
        }

        return instance;
    }

    public void fetch() {
        final i0<Setting> setting = realm.B0(Setting.class).e();
        realm.n0(new w.b_2() {
            @Override
            public void a(w realm) {
                setting.h();
            }
        });
    }

    public Setting get() {
        return realm.B0(Setting.class).g();
    }

    public void save(final Setting setting) {
        // delete old setting
        fetch();
        // fetch() is called before o0, so its steps are issued ahead of b0 on the new setting.
        realm.o0(new w.b_2() {
            @Override
            public void a(w realm) {
                realm.b0(setting);
            }
        }, new w.b_2.a_2() {
            // Failures are only printed; save gives the caller no signal.
            @Override
            public void a(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
