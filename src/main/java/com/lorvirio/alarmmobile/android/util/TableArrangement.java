/*
 * Splits a count of items into grid rows, capping the row width and then narrowing it until the
 * last row is more than half full. The constructor stores the total and runs the calculation once;
 * the getters only read the results. Non-positive inputs are logged and leave the row width and
 * row count at zero.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Allocation for 2D display of items. This object is coded to make grids look as symmetric
 * as possible.
 */
public class TableArrangement {
    private int mMaxItemsPerRow;
    private int mNumOfRows;
    private int mTotalItems;

    public TableArrangement(int totalItems, int maxItemsAllowed) {
        mTotalItems = totalItems;
        calculateArrangement(totalItems, maxItemsAllowed);

    }

    private void calculateArrangement(int totalItems, int maxItemsAllowed) {
        if (maxItemsAllowed <= 0) {
            BaseLogger.w("Non-positive maxItemsPerRow(" + maxItemsAllowed + ")");
            return;
        }

        if (totalItems <= 0) {
            BaseLogger.w("Non-positive totalItems(" + totalItems + ")");
            return;
        }

        int remainder = totalItems % maxItemsAllowed;

        mMaxItemsPerRow = Math.min(maxItemsAllowed, totalItems);

        // Example: 7 items with at most 5 per row leaves remainder 2, which is at most 5/2, so the
        // width drops to 4 with remainder 3, which ends the loop; the rows hold 4 and 3. A width
        // of 1 always leaves remainder 0, so the loop ends.
        if (remainder > 0) {
            // Shrink rows until the last row is more than half full
            while (remainder > 0 && mMaxItemsPerRow / 2 >= remainder) {
                mMaxItemsPerRow--;
                remainder = totalItems % mMaxItemsPerRow;
            }
        }

        // Ceiling division, so a partial last row counts as a row.
        if (totalItems % mMaxItemsPerRow == 0) {
            mNumOfRows = totalItems / mMaxItemsPerRow;
        } else {
            mNumOfRows = (totalItems / mMaxItemsPerRow) + 1;
        }
    }

    public int getMaxItemsPerRow() {
        return mMaxItemsPerRow;
    }

    public int getNumOfRows() {
        return mNumOfRows;
    }

    public int getTotalItems() {
        return mTotalItems;
    }
}
