/*
 * A mutable pair whose two values are only ever replaced together, through a single setter. equals
 * and hashCode use both values, with null allowed. Because both depend on fields that can change,
 * a tuple changed after being added to a hash-based collection will not be found there under its
 * new values.
 */
package com.lorvirio.alarmmobile.android.util.collection;

import java.util.Objects;

/**
 * Two values that are replaced together.
 */
public class AdcMutableTuple<F, S> {

    private F mFirst;
    private S mSecond;

    public AdcMutableTuple(F first, S second) {
        mFirst = first;
        mSecond = second;
    }

    public F getFirst() {
        return mFirst;
    }

    public S getSecond() {
        return mSecond;
    }

    public void setFirstAndSecond(F first, S second) {
        mFirst = first;
        mSecond = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdcMutableTuple)) {
            return false;
        }
        AdcMutableTuple<?, ?> other = (AdcMutableTuple<?, ?>) o;
        return Objects.equals(mFirst, other.mFirst) && Objects.equals(mSecond, other.mSecond);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFirst, mSecond);
    }
}
