/*
 * Holds the one alarm that cancel/verify responses carry, and bases equality and hashing on that
 * alarm alone.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * A response that carries the alarm the user can still cancel or verify (null when there is none).
 */
public abstract class BaseCancelVerifyResponse extends BaseResponse {
    private CancelableAlarm mCancelableAlarm;

    public CancelableAlarm getCancelableAlarm() {
        return mCancelableAlarm;
    }

    public void setCancelableAlarm(CancelableAlarm cancelableAlarm) {
        mCancelableAlarm = cancelableAlarm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs an exact class match, so two different response subclasses carrying the same alarm
        // are not equal.
        if (o == null || getClass() != o.getClass()) return false;

        BaseCancelVerifyResponse that = (BaseCancelVerifyResponse) o;
        // super.equals is not called, so inherited state such as the token status does not count;
        // two responses without an alarm are equal.
        return mCancelableAlarm != null ? mCancelableAlarm.equals(that.mCancelableAlarm) : that.mCancelableAlarm == null;
    }

    @Override
    public int hashCode() {
        // Follows the same rule as equals: 0 when there is no alarm.
        return mCancelableAlarm != null ? mCancelableAlarm.hashCode() : 0;
    }
}
