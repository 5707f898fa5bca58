/*
 * Holds three values of independent types with value semantics: equals and hashCode combine all
 * three fields, each compared with null allowed, so a Triplet can serve as a map key as long as
 * its fields do not change. The fields are protected and not final, so a subclass can change them
 * after construction.
 */
package com.lorvirio.alarmmobile.android.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Three values kept together.
 */
public class Triplet<L, M, R> implements Serializable {

    protected L mLeft;
    protected M mMiddle;
    protected R mRight;

    public Triplet(L left, M middle, R right) {
        mLeft = left;
        mMiddle = middle;
        mRight = right;
    }

    public L getLeft() {
        return mLeft;
    }

    public M getMiddle() {
        return mMiddle;
    }

    public R getRight() {
        return mRight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than comparing classes, so an instance of a subclass can equal a
        // plain Triplet holding the same three values.
        if (!(o instanceof Triplet)) {
            return false;
        }
        Triplet<?, ?, ?> other = (Triplet<?, ?, ?>) o;
        return Objects.equals(mLeft, other.mLeft) && Objects.equals(mMiddle, other.mMiddle) && Objects.equals(mRight, other.mRight);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mLeft, mMiddle, mRight);
    }

    @Override
    public String toString() {
        return "(" + mLeft + ", " + mMiddle + ", " + mRight + ")";
    }
}
