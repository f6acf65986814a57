/*
 * Copies each element of a RealmResults into a new ArrayList in index order. Null input gives an
 * empty list.
 */
package net.prinezo.student.util;

import io.realm.RealmResults;

import java.util.ArrayList;

public class RealmUtil {
    public static ArrayList toArrayList(RealmResults data) {
        ArrayList arrayList = new ArrayList();
        if (data == null) return arrayList;
        for (int i = 0; i < data.size(); ++i) {
            arrayList.add(data.get(i));
        }
        return arrayList;
    }
}
