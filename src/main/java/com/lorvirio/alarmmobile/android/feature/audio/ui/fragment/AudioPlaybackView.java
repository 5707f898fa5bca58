/*
 * Contract through which an AudioPlaybackPresenter drives the audio screen. It covers loading,
 * content and error states, the on or off view of the current zone, control buttons and volumes,
 * the source and favorite lists with their option dialogs, and navigation to the zone-choosing,
 * provisioning and zone-selection screens.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.presenter.AudioPlaybackPresenter;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.List;

/**
 * The audio screen: what a zone plays, its controls and volumes, and the sources and favorites it
 * can play.
 */
public interface AudioPlaybackView extends AlarmView<AudioPlaybackPresenter> {

    /**
     * Lets the presenter ask which zone the screen currently shows.
     */
    int getSelectedZoneId();

    void showProgressBar();

    void showMainContent();

    void showErrorMessage();

    void setIsRefreshing(boolean isRefreshing);

    void setClickable(boolean isClickable, boolean isPartOfZoneChange);

    /**
     * Takes the number of audio zones along with the zone and what it plays.
     */
    void updateZoneOnView(AudioZoneItem currentZoneItem, AudioSourceItem nowPlayingItem, int numberOfAudioZones);

    /**
     * Takes only the zone, with no playing item.
     */
    void updateZoneOffView(AudioZoneItem currentZoneItem);

    void updateControlButtonsView(AudioZoneItem currentZoneItem, AudioSourceItem nowPlayingItem, boolean canControl);

    void resetAutoScrollText();

    void initVolumeView(List<AudioZoneVolumeAdapterItem> zoneList, boolean canDrawZoneList);

    void updateVolumeView();

    void updateZoneVolumesAdapter();

    void showMultipleVolumesView(boolean isVisible, boolean isAnimated);

    void showSourceDetailsView();

    void showSelectSourcesView();

    void showSourcesAndFavoritesList(List<AudioSourceItem> sourceItems, List<AudioFavoriteItem> favoriteItems, String nowPlayingItemUniqueId,
                                     boolean showNowPlayingItem);

    void showNoFavoritesMessage();

    void showSourceOptionsDialog(AudioSourceItem audioSourceItem, AudioZoneItem currentZone);

    void showFavoriteOptionsDialog(AudioFavoriteItem audioFavoriteItem, AudioZoneItem currentZone, ConnectionTypeEnum connectionType);

    /**
     * Takes a unique id, the same kind of value showSourcesAndFavoritesList receives for the
     * playing item.
     */
    void launchAudioChooseZonesForSourcesFragment(String uniqueId);

    void launchAudioProvisioningFragment();

    /**
     * Takes a zone id; SelectAudioZoneOrRoomFragment.newInstance has an isZoneId flag for ids of
     * this kind.
     */
    void launchAudioSelectZoneOrRoomFragment(int audioZoneId);
}
