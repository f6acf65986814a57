package io.realm.s1;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.realm.d0;
import io.realm.g_2;
import io.realm.h_2;
import io.realm.w;

/**
 * Methods a and d return Flowables of the object; b and c return Observables of a_2 pairs.
 */
public interface c_2 {

    <E extends d0> Flowable<E> a(final w realm, final E model);

    Observable<a_2<h_2>> b(g_2 realm, h_2 object);

    <E extends d0> Observable<a_2<E>> c(final w realm, E object);

    Flowable<h_2> d(final g_2 realm, final h_2 object);
}
