/*
 * A device pager page that, on refresh, can swap its status area for a one-time greeting. init
 * looks up the greeting text and status layout. refresh lets the superclass update first, then
 * checks the presentable for a greeting. When there is one, it fills in the text, hands both views
 * to a crossfade and clears the greeting on the presentable.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewUtils;

/**
 * @param <D> Device
 */
public class AdtPartitionPresentablePagerPage<D extends DevicePresentable> extends DevicePresentablePagerPage<D> {

    private LinearLayout mStatusLayout;
    private TextView mGreetingText;

    public AdtPartitionPresentablePagerPage(D devicePresentable, Context context, PagingStateAdapter pagingStateAdapter, int position) {
        super(devicePresentable, context, pagingStateAdapter, position);
    }

    @Override
    protected void init() {
        super.init();

        // These lookups come after super.init() and read mView as it is left by that call.
        mGreetingText = mView.findViewById(R.id.greeting_text);
        mStatusLayout = mView.findViewById(R.id.device_description_layout);
    }

    @Override
    protected void startPolling() {
        // Only mIcon gets the pulse, and the superclass version is not called.
        mProgressPulseAnimation.startPolling(mIcon);
    }


    @Override
    public void refresh(D newDevicePresentable) {
        super.refresh(newDevicePresentable);

        // The cast throws ClassCastException if the device is not a PartitionPresentable.
        PartitionPresentable partitionPresentable = (PartitionPresentable) newDevicePresentable;
        if (partitionPresentable.shouldShowGreeting()) {
            // Visibility is set before the crossfade, so both views start from a known state.
            mStatusLayout.setVisibility(View.INVISIBLE);
            mGreetingText.setVisibility(View.VISIBLE);
            mGreetingText.setText(partitionPresentable.getGreeting());

            ViewUtils.crossfadeViews(mStatusLayout, mGreetingText, View.INVISIBLE, 600, 1000, new FastOutSlowInInterpolator());

            // The greeting is cleared right after it is shown. Whether a later refresh shows it
            // again depends on what shouldShowGreeting returns then.
            partitionPresentable.clearGreeting();
        }
    }
}
