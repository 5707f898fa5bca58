package com.lorvirio.alarmmobile.android.feature.common.view;

import android.view.View;

/**
 * One page of a dashboard card's pager, showing one item (e.g. one device).
 */
public interface CardPagerPage<T> {

    View getPage();

    /**
     * Redraws the page with the item it holds.
     */
    void refresh();

    /**
     * Takes the updated item and redraws the page with it.
     */
    void refresh(T item);
}
