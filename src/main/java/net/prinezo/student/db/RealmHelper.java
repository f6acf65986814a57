package net.prinezo.student.db;

import io.realm.a0;
import io.realm.w;

import net.prinezo.student.Main;

public class RealmHelper {

    /**
     * This field is static, so each repository's constructor reassigns the single realm that all
     * repositories use. Main.context must be set before the first getInstance call.
     */
    public static w realm;

    public RealmHelper() {
        w.y0(Main.context);
        final a0.a_2 builder = new a0.a_2();
        builder.f("student.db");
        builder.g(210L);
        builder.a(true);
        builder.e(new SchemaMigration());
        builder.c();
        realm = w.w0(builder.b());
    }
}
