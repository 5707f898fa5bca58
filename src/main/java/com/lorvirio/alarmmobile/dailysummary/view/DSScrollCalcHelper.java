/*
 * Computes horizontal scroll distances for a row of event items. Each item's width depends on
 * whether the event has a media URL. scrollBy measures the items from startIndex up to endIndex
 * and the items after that, and from these it derives how far to scroll. The event list is held by
 * reference, so later changes to it affect the results.
 */
package com.lorvirio.alarmmobile.dailysummary.view;

import android.text.TextUtils;

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

import java.util.ArrayList;

public class DSScrollCalcHelper {

    private int mItemHeight;
    private int mItemMargin;
    private int mContainerWidth;
    private ArrayList<DSEvent> mEvents;

    public DSScrollCalcHelper(int itemHeight, int itemMargin, int containerWidth, ArrayList<DSEvent> events) {
        this.mItemHeight = itemHeight;
        this.mItemMargin = itemMargin;
        this.mContainerWidth = containerWidth;
        this.mEvents = events;
    }

    private int getWidth(int start, int end) {
        int width = 0;
        for (int i = start; i < end; i++) {
            width += getItemWidth(i);
        }
        return width;
    }

    private int getItemWidth(int position) {
        int itemWidth;
        if (!TextUtils.isEmpty(mEvents.get(position).getMediaUrl())) {
            // Integer arithmetic: with height 100 an item is 125 wide with media and 50 without,
            // and the margin is added to either.
            itemWidth = mItemHeight * 5 / 4;
        } else {
            itemWidth = mItemHeight * 1 / 2;
        }
        return itemWidth + mItemMargin;
    }


    private int scrollMax(int startPosition) {
        int maxScrollWidth = getWidth(startPosition, mEvents.size());
        // The total width of the items from startPosition to the end, capped at the container
        // width.
        return maxScrollWidth > mContainerWidth ? mContainerWidth : maxScrollWidth;
    }

    public int scrollBy(int startIndex, int endIndex) {
        int deltaPadding;
        int max = scrollMax(endIndex);
        int scrolledArea = getWidth(startIndex, endIndex);
        int trailingPadding = mContainerWidth - scrolledArea;
        // max never exceeds the container width, so the first branch only runs when max equals it,
        // and then it returns scrolledArea. Example: items 135 wide, container 400, six events,
        // scrollBy(0, 2): max is 400 and scrolledArea is 270, giving 270. With scrollBy(0, 5) the
        // remaining width is 135, so the result is 135.
        deltaPadding = max >= mContainerWidth ? max - trailingPadding : max;
        return deltaPadding;
    }
}
