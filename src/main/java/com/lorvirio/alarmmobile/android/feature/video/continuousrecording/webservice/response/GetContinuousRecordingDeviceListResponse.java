/*
 * Response holding the list of continuous-recording devices, plus an error flag and an error
 * message kept in separate fields. hasError reports only what setHasError stored; it is not
 * derived from the message.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetContinuousRecordingDeviceListResponse extends BaseResponse
{
    private boolean mHasError;
    private String mError;
    /**
     * Stays null until the setter runs, because no empty default list is created.
     */
    private ArrayList<ContinuousRecordingDevice> mContinuousRecordingDeviceList;

    public boolean hasError()
    {
        return mHasError;
    }

    public void setHasError(boolean hasError)
    {
        mHasError = hasError;
    }

    public void setError(String error)
    {
        mError = error;
    }

    public ArrayList<ContinuousRecordingDevice> getContinuousRecordingDeviceList()
    {
        return mContinuousRecordingDeviceList;
    }

    public void setContinuousRecordingDeviceList(ArrayList<ContinuousRecordingDevice> continuousRecordingDeviceList)
    {
        mContinuousRecordingDeviceList = continuousRecordingDeviceList;
    }
}
