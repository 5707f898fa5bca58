/*
 * Uses a GridLayoutManager created with one span and, on each measure, resets its span count from
 * the measured width divided by the column width; setColumnWidth requests a new layout so the
 * count is recomputed at once.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * A grid (of picture thumbnails) with as many columns of about 100dp as fit its width.
 */
public class AutofitGridRecyclerView extends RecyclerView {

    private final GridLayoutManager mLayoutManager;
    private int mColumnWidth = ScreenUtils.dpToPixels(100);

    public AutofitGridRecyclerView(Context context) {
        this(context, null);
    }

    public AutofitGridRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitGridRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(mLayoutManager);
    }

    public void setColumnWidth(int columnWidth) {
        mColumnWidth = columnWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A zero or negative column width leaves the span count as it was; otherwise at least one
        // column is kept, e.g. 250 / 300 gives 0, raised to 1, while 1080 / 300 gives 3.
        if (mColumnWidth > 0) {
            mLayoutManager.setSpanCount(Math.max(1, getMeasuredWidth() / mColumnWidth));
        }
    }
}
