package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface ScenesEditAudioDevicePresenter extends AlarmPresenter<ScenesEditAudioDeviceView, AlarmNoClient> {

    /**
     * In add mode actionTypeOrZoneId is the action type (2 turn off, 3 play, 30 mute); in edit mode
     * it is the zone whose action is edited.
     */
    void onCreateViewCalled(int actionTypeOrZoneId, String selectedUniqueId, boolean isEditMode);

    void onStartCalled();

    int getActionType();

    void onSourceOrFavoriteClicked();

    void onSourceOrFavoriteChanged(AudioSourceFavoriteItem selectedItem);

    void onZoneChecked(int position, boolean isChecked);

    void onZoneVolumeChanged(int position, int volume);

    void onZoneWarningDialogConfirmClicked(int position);

    void onZoneWarningDialogCancelClicked(int position);

    void onDoneMenuItemClicked();
}
