/*
 * Holds one list of recording schedule items, filled through the setter.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetRecordingSchedules: the recording schedules of a camera.
 */
public class GetRecordingSchedulesResponse extends BaseResponse
{
    /**
     * Empty until set, so the getter never returns null unless null is passed in.
     */
    private ArrayList<RecordingsListItem> mRecordingsList = new ArrayList<>();

    public ArrayList<RecordingsListItem> getRecordingsList()
    {
        return mRecordingsList;
    }

    public void setRecordingsList(ArrayList<RecordingsListItem> value)
    {
        mRecordingsList = value;
    }
}
