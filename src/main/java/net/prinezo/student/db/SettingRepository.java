/*
 * Keeps one Setting record in the shared Realm. save removes every stored Setting and then writes
 * the given one, and get returns the first stored record as an object that loads asynchronously.
 */
package net.prinezo.student.db;

import io.realm.RealmResults;
import io.realm.Realm;

import net.prinezo.student.model.Setting;

public class SettingRepository extends RealmHelper {

    private static SettingRepository instance;

    public static SettingRepository getInstance() {
        if (instance == null) {
            instance = new SettingRepository();
        }

        return instance;
    }

    public void deleteAll() {
        final RealmResults<Setting> setting = realm.where(Setting.class).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                setting.deleteAllFromRealm();
            }
        });
    }

    /**
     * findFirstAsync returns an object that loads later. Its fields cannot be read until it is
     * loaded, nor afterward if no Setting exists, so callers check isLoaded and isValid.
     */
    public Setting get() {
        return realm.where(Setting.class).findFirstAsync();
    }

    /**
     * The delete commits synchronously first, so if the asynchronous write fails, no Setting
     * remains stored.
     */
    public void save(final Setting setting) {
        // delete old setting
        deleteAll();
        // deleteAll() is called before executeTransactionAsync, so its steps are issued ahead of
        // copyToRealmOrUpdate on the new setting.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(setting);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
