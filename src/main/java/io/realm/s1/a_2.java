package io.realm.s1;

import io.realm.d0;
import io.realm.q;

/**
 * Pairs an object with its changeset. Equality and hash use both, and a null changeset equals only
 * another null changeset.
 */
public class a_2<E extends d0> {

    private final E a;
    private final q b;

    public a_2(E object, q changeset) {
        this.a = object;
        this.b = changeset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || a_2.class != o.getClass()) return false;

        a_2<?> that = (a_2<?>) o;

        // The object must not be null, because equals and hashCode call it directly.
        if (!a.equals(that.a)) return false;
        return b != null ? b.equals(that.b) : that.b == null;

    }

    @Override
    public int hashCode() {
        int result = a.hashCode();
        result = 31 * result + (b != null ? b.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ObjectChange{" +
                "object=" + a +
                ", changeset=" + b +
                '}';
    }
}
