/*
 * Adds a single poll flag to the base cancel/verify response, and the flag takes part in equality
 * and hashing.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

public class CancelVerifyAlarmResponse extends BaseCancelVerifyResponse {
    /**
     * Stays false until setShouldPoll is called, because a Java boolean field defaults to false.
     */
    private boolean mShouldPoll;

    public boolean shouldPoll() {
        return mShouldPoll;
    }

    public void setShouldPoll(boolean shouldPoll) {
        mShouldPoll = shouldPoll;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base response's fields must match before the flag is compared.
        if (!super.equals(o)) return false;

        CancelVerifyAlarmResponse that = (CancelVerifyAlarmResponse) o;

        return mShouldPoll == that.mShouldPoll;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the base hash with 1 or 0 for the flag. For example, a base hash of 7 with the
        // flag true gives 31*7+1 = 218.
        result = 31 * result + (mShouldPoll ? 1 : 0);
        return result;
    }
}
