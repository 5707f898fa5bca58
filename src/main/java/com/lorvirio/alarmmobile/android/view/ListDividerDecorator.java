/*
 * Gets a divider drawable from the theme's listDivider or from a subclass. getItemOffsets reserves
 * the divider's intrinsic height below each item for which hasDivider is true, and onDraw paints
 * the divider in that space. Subclasses change which items get one by overriding hasDivider, which
 * both methods consult. With a null drawable, no space is reserved and nothing is drawn.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below every item of a vertical list.
 */
public class ListDividerDecorator extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public ListDividerDecorator(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    protected ListDividerDecorator(Drawable divider) {
        mDivider = divider;
    }

    /**
     * Whether the item at the adapter position gets a divider below it.
     */
    protected boolean hasDivider(int position, int itemCount) {
        // Items with no adapter position, such as ones being removed, get neither space nor a
        // line.
        return position != RecyclerView.NO_POSITION;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (mDivider != null && hasDivider(position, state.getItemCount())) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Includes the bottom margin and translationY, so the line follows the item during
            // move animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(canvas);
        }
    }
}
