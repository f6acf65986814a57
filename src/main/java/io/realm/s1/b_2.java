package io.realm.s1;

import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.realm.a0;
import io.realm.b0;
import io.realm.d0;
import io.realm.g_2;
import io.realm.i0;
import io.realm.w;
import rx.android.looper.schedulers.LooperSchedulers;

import java.util.IdentityHashMap;

/**
 * Holds no state, so every instance equals every other and hashCode is a constant.
 */
public class b_2 implements c_2 {

    /**
     * When a subscriber lags, LATEST keeps only the newest pending item and drops older ones.
     */
    private static final BackpressureStrategy a = BackpressureStrategy.LATEST;

    public b_2(boolean emitFileChanges) {
        // Thread-local caches are created but not retained
        new ThreadLocal<h_2<i0>>() {
            @Override
            protected h_2<i0> initialValue() {
                return new h_2<>();
            }
        };
        new ThreadLocal<h_2<b0>>() {
            @Override
            protected h_2<b0> initialValue() {
                return new h_2<>();
            }
        };
        new ThreadLocal<h_2<d0>>() {
            @Override
            protected h_2<d0> initialValue() {
                return new h_2<>();
            }
        };
    }

    /**
     * Returns a scheduler bound to the calling thread's looper.
     */
    private Scheduler e() {
        // Must be called on a thread with a Looper, such as the main thread; otherwise
        // IllegalStateException is thrown.
        Looper backingLooper = Looper.myLooper();
        if (backingLooper != null) {
            return LooperSchedulers.from(backingLooper);
        } else {
            throw new IllegalStateException("No looper found");
        }
    }

    @Override
    public <E extends d0> Flowable<E> a(final w realm, final E model) {
        // When realm.C() is true, the object is emitted once and the stream completes; no looper
        // is needed on this path.
        if (realm.C()) {
            return Flowable.just(model);
        }
        final a0 realmConfiguration = realm.n();
        // Resolved before the stream is built, so a missing looper fails at this call, not at
        // subscription.
        final Scheduler scheduler = e();

        final Flowable<E> flowable = Flowable.create(new FlowableOnSubscribe<E>() {
            @Override
            public void subscribe(FlowableEmitter<E> emitter) {
            }
        }, b_2.a);

        // Subscribing and disposing both run on the caller's looper thread.
        return flowable
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public Observable<a_2<io.realm.h_2>> b(g_2 realm, io.realm.h_2 object) {
        if (realm.C()) {
            // The changeset is null here; a_2 equality treats two null changesets as equal.
            return Observable.just(new a_2<>(object, null));
        }
        final a0 realmConfiguration = realm.n();
        final Scheduler scheduler = e();

        final Observable<a_2<io.realm.h_2>> observable = Observable.create(new ObservableOnSubscribe<a_2<io.realm.h_2>>() {
            @Override
            public void subscribe(ObservableEmitter<a_2<io.realm.h_2>> emitter) {
            }
        });

        return observable
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public <E extends d0> Observable<a_2<E>> c(final w realm, E object) {
        if (realm.C()) {
            return Observable.just(new a_2<>(object, null));
        }
        final a0 realmConfiguration = realm.n();
        final Scheduler scheduler = e();

        final Observable<a_2<E>> observable = Observable.create(new ObservableOnSubscribe<a_2<E>>() {
            @Override
            public void subscribe(ObservableEmitter<a_2<E>> emitter) {
            }
        });

        return observable
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public Flowable<io.realm.h_2> d(final g_2 realm, final io.realm.h_2 object) {
        if (realm.C()) {
            return Flowable.just(object);
        }
        final a0 realmConfiguration = realm.n();
        final Scheduler scheduler = e();

        final Flowable<io.realm.h_2> flowable = Flowable.create(new FlowableOnSubscribe<io.realm.h_2>() {
            @Override
            public void subscribe(FlowableEmitter<io.realm.h_2> emitter) {
            }
        }, b_2.a);

        return flowable
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2;
    }

    @Override
    public int hashCode() {
        return 37;
    }

    private static class h_2<K> {
        private h_2() {
            new IdentityHashMap<>();
        }
    }
}
