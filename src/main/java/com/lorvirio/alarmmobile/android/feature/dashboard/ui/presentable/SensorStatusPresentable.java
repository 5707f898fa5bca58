/*
 * Wraps a SensorStatusItem as a list row with a bypass checkbox, consulting UberPollingManager so
 * that a pending bypass or unbypass request shows its target state. The checked state is fixed at
 * construction and afterwards changes only through setChecked, while the polling queries read the
 * manager's current set on each call.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.security.util.SensorImageRetriever;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.PollingIdProvider;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;

import java.util.Set;

public class SensorStatusPresentable implements RecyclableListItemPresentable, PollingIdProvider {

    private SensorStatusItem mSensorStatusItem;
    private boolean mIsChecked;
    private UberPollingManager mUberPollManager;

    public SensorStatusPresentable(SensorStatusItem item, UberPollingManager uberPollManager) {
        mSensorStatusItem = item;
        mUberPollManager = uberPollManager;
        // While a bypass request is pending for this sensor, the checkbox shows the desired state;
        // otherwise it is checked only when the sensor supports bypass and is bypassed. Example: a
        // sensor outside the polling set that is bypassed but lacks bypass support starts
        // unchecked.
        mIsChecked = mUberPollManager.getPollingSensorsForBypassIds().contains(
                mSensorStatusItem.getId())
                ? mUberPollManager.getDesiredSensorForBypassState(mSensorStatusItem.getId())
                : mSensorStatusItem.supportsBypass() && mSensorStatusItem.isSensorBypassed();
    }

    @Override
    public String getPrimaryText() {
        return mSensorStatusItem.getDeviceName();
    }

    public CharSequence getContentDescription() {
        return getPrimaryText() + "\n" + getPrimaryDeviceStatusText();
    }

    public String getPrimaryDeviceStatusText() {
        return mSensorStatusItem.getPrimaryDeviceStatusText();
    }

    public String getSecondaryDeviceStatusText() {
        return mSensorStatusItem.getSecondaryDeviceStatusText();
    }

    public boolean isSensorBypassed() {
        // Ignores pending requests, unlike mIsChecked; both conditions are required.
        return mSensorStatusItem.supportsBypass()
                && mSensorStatusItem.isSensorBypassed();
    }

    public int getDeviceStatus() {
        return mSensorStatusItem.getDeviceStatus();
    }

    public int getGlyphResId() {
        // A new retriever is made on each call; the glyph depends on device type, status and
        // roles.
        SensorImageRetriever sensorImageRetriever = new SensorImageRetriever();
        return sensorImageRetriever.getSensorGlyphFromDevice(
                mSensorStatusItem.getDeviceType(),
                mSensorStatusItem.getDeviceStatus(),
                mSensorStatusItem.getDeviceRoles());
    }

    public int getColor() {
        // Status 3 gets the open-sensor colour; every other status gets the closed one.
        return mSensorStatusItem.getDeviceStatus() == 3
                ? R.color.open_sensor
                : R.color.closed_sensor;
    }

    public int getPartitionId() {
        return mSensorStatusItem.getPartitionDeviceId();
    }

    public int getSensorId() {
        return mSensorStatusItem.getId();
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public boolean supportsBypass() {
        return mSensorStatusItem.supportsBypass();
    }

    @Override
    public Set<Integer> getPollingIds() {
        return mUberPollManager.getPollingSensorsForBypassIds();
    }

    @Override
    public boolean isPolling() {
        return isPollingForId(mSensorStatusItem.getId());
    }

    @Override
    public boolean isPollingForId(int id) {
        return mUberPollManager.getPollingSensorsForBypassIds().contains(id);
    }

    public boolean isPollingForBypass() {
        // Splits a pending request by direction: bypass when the desired state is true, unbypass
        // when it is false; both methods return false when nothing is pending for this sensor.
        return isPolling() && mUberPollManager.getDesiredSensorForBypassState(getSensorId());
    }

    public boolean isPollingForUnbypass() {
        return isPolling() && !mUberPollManager.getDesiredSensorForBypassState(getSensorId());
    }
}
