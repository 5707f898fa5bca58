/*
 * Shows one device page in a pager: its icon, description, status text, accessibility text and a
 * polling pulse animation. init binds the views after the superclass has set up mView. refresh
 * updates the texts and icon from mItem after the superclass refresh. It then starts or clears the
 * pulse on the icon and status text according to whether the given presentable is polling.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.view.wrapper.ProgressPulseAnimationWrapper;

public class DevicePresentablePagerPage<D extends DevicePresentable> extends PresentablePagerPage<D>
{
    protected ImageView mIcon;
    protected ProgressPulseAnimationWrapper mProgressPulseAnimation;
    private TextView mDeviceDescription;
    private TextView mDeviceStatusDescription;

    public DevicePresentablePagerPage(D presentable, Context parentContext, PagingStateAdapter parentStateAdapter, int pagingIndex)
    {
        super(presentable, parentContext, parentStateAdapter, pagingIndex);
    }

    /**
     * The superclass init runs first because the lookups below read mView.
     */
    @Override
    protected void init()
    {
        super.init();

        mIcon = mView.findViewById(R.id.device_icon);
        mDeviceDescription = (TextView)mView.findViewById(R.id.device_description);
        mDeviceStatusDescription = (TextView)mView.findViewById(R.id.device_status_description);

        mProgressPulseAnimation = new ProgressPulseAnimationWrapper();
    }

    /**
     * The displayed fields are read from mItem after the superclass refresh, but the polling
     * decision uses the argument directly.
     */
    public void refresh(D presentable)
    {
        super.refresh(presentable);

        mIcon.setImageResource(mItem.getIconHd());
        mDeviceDescription.setText(mItem.getDeviceDescription());
        mDeviceStatusDescription.setText(mItem.getDeviceStatusDescription());

        mView.setContentDescription(mItem.getContentDescription());
        setActionDescription(mItem.getActionDescription());

        if (presentable.isDevicePolling())
        {
            startPolling();
        }
        else
        {
            clearPolling();
        }
    }

    /**
     * An empty action description makes the page non-clickable; otherwise the text is given to
     * TalkBack as the action description.
     */
    private void setActionDescription(CharSequence actionDescription)
    {
        if (actionDescription.length() == 0)
        {
            mView.setClickable(false);
        }
        else
        {
            AccessibilityExtensionsKt.setTalkBackActionDescription(mView, actionDescription);
        }
    }

    protected void clearPolling()
    {
        mProgressPulseAnimation.clearPolling(true);
    }

    /**
     * The pulse is driven on both the icon and the status text.
     */
    protected void startPolling()
    {
        mProgressPulseAnimation.startPolling(mIcon, mDeviceStatusDescription);
    }
}
