package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.BasePresentableFactory;
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of device items into their presentables with a factory, keeping the order.
 */
public class PresentableListCreator<I, P, F extends BasePresentableFactory<I, P>> {

    private final F mFactory;

    public PresentableListCreator(F factory) {
        mFactory = factory;
    }

    public F getFactory() {
        return mFactory;
    }

    /**
     * With the factory's own parameters. A null list gives an empty one.
     */
    public ArrayList<P> createPresentableList(List<? extends I> items) {
        return createPresentableList(items, mFactory.getParams());
    }

    public ArrayList<P> createPresentableList(List<? extends I> items, PresentableParams params) {
        ArrayList<P> presentables = new ArrayList<>();
        if (items == null) {
            return presentables;
        }
        for (I item : items) {
            presentables.add(mFactory.newPresentable(item, params));
        }
        return presentables;
    }
}
