/*
 * Shows one trouble's text in a list row, with a trailing arrow for troubles that should offer
 * navigation, and forwards row taps to the click listener along with the bound item.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Viewholder for a trouble item in a list.
 */
public class TroubleItemViewHolder
        extends BaseRecyclableItemViewHolder<TroubleItemPresentable, OnRecyclerViewClickListener<TroubleItemPresentable>> {

    public TextView mTroubleDescription;
    public ImageView mArrow;

    public TroubleItemViewHolder(final View view) {
        super(view);

        mTroubleDescription = (TextView) view.findViewById(R.id.trouble_description);
        mArrow = (ImageView) view.findViewById(R.id.trouble_arrow);
    }

    @Override
    public void onBind(final TroubleItemPresentable itemPresentable, final OnRecyclerViewClickListener<TroubleItemPresentable> onRecyclerViewClickListener) {

        mTroubleDescription.setText(itemPresentable.getPrimaryText());

        // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without an arrow
        // lay out alike.
        mArrow.setVisibility(itemPresentable.shouldArrowBeVisible() ? View.VISIBLE : View.INVISIBLE);

        // The listener and item are captured on each bind, so a tap reports the item bound at that
        // time.
        if (onRecyclerViewClickListener != null) {
            // Make entire row clickable
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onRecyclerViewClickListener.onItemClicked(itemPresentable);
                }
            });
        }

    }
}
