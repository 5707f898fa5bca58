/*
 * Callbacks through which a ScenesEditAudioDevicePresenter drives the scene audio editing screen:
 * it switches among the turn-on, turn-off and mute zone views, opens the source picker and its
 * warning dialogs, refreshes zone rows, and ends the screen through finishFragment with an
 * ActionSet.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Editing the audio action of a scene: play a source in zones, turn zones off or mute them.
 */
public interface ScenesEditAudioDeviceView extends AlarmView<ScenesEditAudioDevicePresenter> {

    /**
     * canSoloPlay is handed on as given; the interface sets no rule on it.
     */
    void showTurnOnZonesView(boolean canSoloPlay);

    void showTurnOffZonesView();

    void showMuteZonesView();

    /**
     * Takes the same location and item list that SelectAudioSourceDialog.newInstance accepts.
     */
    void showSelectSourceOrFavoriteDialog(String location, ArrayList<AudioScenesAdapterItem> scenesAdapterItems);

    void showNoSelectedSourceOrFavoriteDialog();

    void showZoneActionExistWarningDialog(String sourceText, String zoneName, int adapterPosition);

    void updateSelectedSourceOrFavorite(AudioSourceFavoriteItem selectedItem);

    void setAudioZonesAdapter(List<AudioZoneAdapterItem> adapterItems);

    /**
     * Redraws one row of the list last handed to setAudioZonesAdapter.
     */
    void updateAudioZonesAdapterItem(int position);

    void finishFragment(boolean updateSummary, ActionSet actionSet);

    void showNoConnectionView();
}
