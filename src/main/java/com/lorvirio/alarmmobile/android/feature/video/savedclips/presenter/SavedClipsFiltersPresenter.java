/*
 * Declares what the saved clips filter screen reports to its presenter: taps on the date and time
 * fields, changes to option checkboxes and camera radios, time-frame changes, description text,
 * the protected toggle and the recommended checkbox. It also declares the lifecycle hooks
 * onCreate, onFragmentViewCreated and onSaveInstanceState. The start and end date accessors let
 * the date and time pickers read and write the range being edited. AlarmNoClient is its client
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsFiltersView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

import java.util.Date;

public interface SavedClipsFiltersPresenter extends AlarmPresenter<SavedClipsFiltersView, AlarmNoClient> {
    void onStartDateClicked();

    void onStartTimeClicked();

    void onEndDateClicked();

    void onEndTimeClicked();

    void onCreate(Bundle savedInstanceState);

    void onApplyClicked();

    void onCheckChanged(boolean isChecked, int filterOptionId);

    void onCameraRadioCheckedChange(boolean isChecked, String cameraId);

    void setStartDate(Date date);

    Date getStartDate();

    void setEndDate(Date date);

    Date getEndDate();

    void onRecommendedCheckClicked();

    void onTimeFrameCheckChanged(TimeFrameFilterEnum current, boolean isChecked);

    void afterTextChanged(String description);

    void onProtectCheckedChanged(boolean isChecked);

    void onSaveInstanceState(Bundle bundle);

    void onFragmentViewCreated();
}
