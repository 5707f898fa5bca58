/*
 * Declares the callbacks a casting screen sends its presenter: a start, a source pick by list
 * position, per-zone tick, volume and mute edits by row position, a tick or untick of every row,
 * and the idle timeout that ends editing.
 */
package com.lorvirio.alarmmobile.android.feature.audio.presenter;

import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClient;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioCastingView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface AudioCastingPresenter extends AlarmPresenter<AudioCastingView, AudioClient> {

    void onStartCalled();

    void onSourceChanged(int position);

    void onZoneChecked(int position, boolean isChecked);

    void onZoneVolumeChanged(int position, int volume);

    void onZoneMuteClicked(int position, boolean isMute);

    void onSelectOrDeselectAllClicked(boolean select);

    void onTimeout();
}
