package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

/**
 * A ListDividerDecorator that leaves the last item without a divider.
 */
public class ListDividerNoLineAtLastItemDecorator extends ListDividerDecorator {

    public ListDividerNoLineAtLastItemDecorator(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return super.hasDivider(position, itemCount) && position < itemCount - 1;
    }
}
