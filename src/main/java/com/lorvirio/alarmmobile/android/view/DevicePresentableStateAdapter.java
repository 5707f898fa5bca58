/*
 * Connects one DevicePresentable to a view that is both an AdapterView and a PollingView. The
 * constructor registers this adapter with the view and caches the malfunction colour. Most getters
 * forward directly to the current presentable. setItemAndUpdate swaps in a new presentable and
 * calls updateView, which refreshes the view and then starts or clears its polling animation. As a
 * PollingIdProvider it reports only this device's id.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.android.listener.CardClickListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.PollingIdProvider;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashSet;
import java.util.Set;

public class DevicePresentableStateAdapter<V extends AdapterView & PollingView, D extends DevicePresentable<S>, S> implements PollingIdProvider, StateAdapter<V, S>
{
    protected V mDeviceView;
    protected D mPresentable;
    /**
     * Resolved once in the constructor from the view's context, so a later context change does not
     * update it.
     */
    private int mMalfunctionColor;

    /**
     * The colour lookup goes through deviceView.getView().getContext(), so the view must already
     * have a backing View at construction time.
     */
    public DevicePresentableStateAdapter(V deviceView, D presentable)
    {
        mDeviceView = deviceView;
        mPresentable = presentable;

        mDeviceView.setAdapter(this);
        mMalfunctionColor = ContextCompat.getColor(mDeviceView.getView().getContext(), R.color.alert_orange);
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        // A new single-element set is built on every call, holding only this device's id.
        Set<Integer> pollingIds = new HashSet<>();
        pollingIds.add(getDeviceId());

        return pollingIds;
    }

    @Override
    public boolean isPolling()
    {
        return mPresentable.isDevicePolling();
    }

    /**
     * The answer is the same for any id passed in, namely whether this device is polling.
     */
    @Override
    public boolean isPollingForId(int id)
    {
        return isPolling();
    }

    public V getView()
    {
        return mDeviceView;
    }

    /**
     * The view is refreshed first and then its polling state is set, so the pulse reflects the
     * presentable that was just drawn.
     */
    public void updateView()
    {
        mDeviceView.update();

        if (isPolling())
        {
            mDeviceView.startPolling();
        }
        else
        {
            mDeviceView.clearPolling();
        }
    }

    public S getState()
    {
        return getDeviceStatus();
    }

    /**
     * A null item is logged, including the previous presentable's id when there is one, and the
     * old presentable and view are left unchanged.
     */
    public void setItemAndUpdate(D item)
    {
        if (item == null)
        {
            String logMessage = "Null item unexpectedly passed to DeviceStateAdapter's " +
                    "setItemAndUpdate() method. This shouldn't have happened. ";
            if (mPresentable != null)
            {
                logMessage += " presentableId = " + mPresentable.getId();
            }
            BaseLogger.e(logMessage);
        }
        else
        {
            mPresentable = item;
            updateView();
        }
    }

    public int getDeviceId()
    {
        return mPresentable.getId();
    }

    public @ColorRes int getDeviceStatusColor()
    {
        return mPresentable.getDeviceStatusColor();
    }

    public @ColorRes int getDeviceStatusTextColor()
    {
        return mPresentable.getDeviceStatusDescriptionColor();
    }

    public CharSequence getDeviceName()
    {
        return mPresentable.getDeviceDescription();
    }

    public CharSequence getDeviceStatusText()
    {
        return mPresentable.getDeviceStatusDescription();
    }

    public CharSequence getContentDescription()
    {
        return mPresentable.getContentDescription();
    }

    /**
     * The string is resolved with the context passed in, not with the view's context.
     */
    public CharSequence getAccessibilityInstruction(Context context)
    {
        return context.getResources().getString(mPresentable.getAccessibilityInstructionRes());
    }

    public @DrawableRes int getDeviceStatusGlyph()
    {
        return mPresentable.getIconHd();
    }

    public @ColorInt int getMalfunctionColor()
    {
        return mMalfunctionColor;
    }

    public boolean isEnabled()
    {
        return mPresentable.isEnabled();
    }

    /**
     * supportsRemoteControl is checked at click time on the current presentable, so a swap through
     * setItemAndUpdate applies to later clicks, and the listener receives the current device
     * status.
     */
    public void setCardClickListener(final CardClickListener<S> listener)
    {
        if (mDeviceView != null && mDeviceView.getView() != null)
        {
            mDeviceView.getView().setOnClickListener(v -> {
                if (mPresentable.supportsRemoteControl())
                {
                    listener.cardClicked(getDeviceStatus());
                }
            });
        }
    }

    public S getDeviceStatus()
    {
        return mPresentable.getDeviceStatus();
    }

    public boolean isDeviceInMalfunction()
    {
        return mPresentable.isInMalfunction();
    }

    public boolean hasDeviceErrorText()
    {
        return mPresentable.hasDeviceErrorText();
    }

    public @StringRes int getDeviceMalfunctionText()
    {
        return mPresentable.getDeviceErrorStringResId();
    }
}
