package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.presenter.AudioCastingPresenter;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioCastingAdapterItem;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.List;

/**
 * Choosing the zones a source plays in, and their volumes.
 */
public interface AudioCastingView extends AlarmView<AudioCastingPresenter> {

    void setAudioSourcesAdapter(List<AudioSourceItem> sources, int selectedPosition);

    void setAudioZonesAdapter(List<AudioCastingAdapterItem> audioCastingAdapterItems);

    void updateAudioZonesAdapter();

    void showNoAudioControllersView();

    void setClickable(boolean clickable, boolean waitForNetworkResult);

    /**
     * While listening, changes are collected until the user is idle (then the presenter's
     * onTimeout sends them).
     */
    void setListening(boolean isListening);
}
