/*
 * Loads the audio controllers response, from the cache on start or by request when none is cached
 * or on refresh. It picks the zone the view asks for, then derives the source that zone plays and
 * every zone sharing that source. showResponse is the one place that rebuilds this state and
 * redraws the screen. The button and dialog callbacks read mCurrentZone and mNowPlaying to build
 * client requests, then make the view unclickable; showResponse re-enables it unless a command is
 * still being polled. Volume edits change rows locally and are sent only from onVolumeViewTimeout.
 */
package com.lorvirio.alarmmobile.android.feature.audio.presenter;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClient;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClientImpl;
import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioPlaybackView;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio screen of one zone: shows what it plays (or that it is off), plays, pauses and skips
 * the source, plays another source or favorite in this zone, in chosen zones or in all zones, and
 * sets the volumes of the zones playing the source (sent once the volume panel goes idle).
 */
public class AudioPlaybackPresenterImpl extends AlarmPresenterImpl<AudioPlaybackView, AudioClient> implements AudioPlaybackPresenter {

    /**
     * The three lists are filled together by AudioUtils.initResponse on each response and cover
     * every controller.
     */
    private final List<AudioZoneItem> mZones = new ArrayList<>();
    private final List<AudioSourceItem> mSources = new ArrayList<>();
    private final List<AudioFavoriteItem> mFavorites = new ArrayList<>();
    /**
     * One row per zone, on any controller, that plays mNowPlaying; handed to the view's volume
     * panel.
     */
    private final List<AudioZoneVolumeAdapterItem> mZoneVolumes = new ArrayList<>();
    /**
     * Null until a response with at least one zone arrives while a view is attached; several
     * callbacks return early while it is null.
     */
    private AudioZoneItem mCurrentZone;
    /**
     * The source the current zone plays, or null when AudioUtils.getSource finds none.
     */
    private AudioSourceItem mNowPlaying;
    /**
     * Kept across responses, so a refresh redraws the panel expanded or collapsed as the user left
     * it.
     */
    private boolean mIsShowingZoneVolumes;

    public AudioPlaybackPresenterImpl(AlarmApplication application) {
        super(application);
    }

    @Override
    protected AudioClient createClient() {
        return new AudioClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStartCalled() {
        // With no cached response a request is sent and the progress bar is shown; the answer
        // comes back through onUpdate.
        GetAudioControllersResponse response = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        if (response == null) {
            if (isViewAttached()) {
                getView().showProgressBar();
            }
            getClient().doGetAudioControllersRequest();
        } else {
            showResponse(response);
        }
    }

    @Override
    public void doRefreshCalled() {
        // Always asks the server, unlike onStartCalled.
        getClient().doGetAudioControllersRequest();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        super.onUpdate(response, bundle);
        if (response instanceof GetAudioControllersResponse) {
            showResponse((GetAudioControllersResponse) response);
        }
    }

    @Override
    public void onPlayPauseButtonClicked() {
        if (mCurrentZone == null) {
            return;
        }
        if (!mCurrentZone.isPowered() || mNowPlaying == null) {
            // An off zone is turned on by picking something to play.
            if (isViewAttached()) {
                getView().showSelectSourcesView();
            }
            return;
        }
        // A playing source is paused; any other state is sent PLAY.
        sendPlayState(mNowPlaying.isPlaying() ? SourcePlayStateEnum.PAUSE : SourcePlayStateEnum.PLAY);
    }

    @Override
    public void onPrevButtonClicked() {
        // The skip buttons do nothing when the source reports it cannot skip in that direction.
        if (mNowPlaying != null && mNowPlaying.canSkipBack()) {
            sendPlayState(SourcePlayStateEnum.PREVIOUS);
        }
    }

    @Override
    public void onNextButtonClicked() {
        if (mNowPlaying != null && mNowPlaying.canSkip()) {
            sendPlayState(SourcePlayStateEnum.NEXT);
        }
    }

    @Override
    public void onSourceOptionsButtonClicked() {
        if (mNowPlaying != null) {
            onSourceOptionsButtonClicked(mNowPlaying);
        }
    }

    @Override
    public void onChangeSourceButtonClicked() {
        if (isViewAttached()) {
            getView().showSelectSourcesView();
        }
    }

    @Override
    public void onSourceOptionsButtonClicked(AudioSourceItem sourceItem) {
        if (isViewAttached()) {
            getView().showSourceOptionsDialog(sourceItem, mCurrentZone);
        }
    }

    @Override
    public void onFavoriteOptionsButtonClicked(AudioFavoriteItem favoriteItem) {
        // The controller is read from the cached response because the dialog needs its connection
        // type; without a cache or a matching controller no dialog opens.
        AudioControllerItem controller = getController(favoriteItem.getControllerDeviceId());
        if (isViewAttached() && controller != null) {
            getView().showFavoriteOptionsDialog(favoriteItem, mCurrentZone, controller.getConnectionType());
        }
    }

    @Override
    public void onSourceItemSelected(AudioSourceItem sourceItem) {
        // A plain pick from the list behaves as PLAY_NOW, which targets only the current zone.
        onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum.PLAY_NOW, sourceItem);
    }

    @Override
    public void onFavoriteItemSelected(AudioFavoriteItem favoriteItem) {
        onFavoriteOptionsDialogResult(SourceDetailsDialogOutcomeEnum.PLAY_NOW, favoriteItem);
    }

    @Override
    public void onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum outcome, AudioSourceItem sourceItem) {
        if (sourceItem == null || mCurrentZone == null) {
            return;
        }
        // PLAY_MULTIPLE sends nothing here; it opens the zone chooser with the item's unique id.
        if (outcome == SourceDetailsDialogOutcomeEnum.PLAY_MULTIPLE) {
            if (isViewAttached()) {
                getView().launchAudioChooseZonesForSourcesFragment(sourceItem.getUniqueId());
            }
            return;
        }
        ADCAnalyticsUtilsActions.feature("Audio", "Feature Screen", "Change Source");
        // The request goes to the source's own controller; any outcome other than PLAY_ALL targets
        // only the current zone.
        getClient().doChangeAudioSourceRequest(sourceItem.getControllerDeviceId(), sourceItem.getRemoteSourceId(),
                getTargetZoneIds(outcome, sourceItem.getControllerDeviceId()));
        setWaitingForCommand(true);
    }

    @Override
    public void onFavoriteOptionsDialogResult(SourceDetailsDialogOutcomeEnum outcome, AudioFavoriteItem favoriteItem) {
        if (favoriteItem == null || mCurrentZone == null) {
            return;
        }
        if (outcome == SourceDetailsDialogOutcomeEnum.PLAY_MULTIPLE) {
            if (isViewAttached()) {
                getView().launchAudioChooseZonesForSourcesFragment(favoriteItem.getUniqueId());
            }
            return;
        }
        ADCAnalyticsUtilsActions.feature("Audio", "Feature Screen", "Activate Favorite");
        // Same flow as for sources, but the favorite is identified by its unique id instead of a
        // remote source id.
        getClient().doActivateFavoriteRequest(favoriteItem.getControllerDeviceId(), favoriteItem.getUniqueId(),
                getTargetZoneIds(outcome, favoriteItem.getControllerDeviceId()));
        setWaitingForCommand(true);
    }

    @Override
    public void onZoneClicked() {
        if (isViewAttached() && mCurrentZone != null) {
            getView().launchAudioSelectZoneOrRoomFragment(mCurrentZone.getDeviceId());
        }
    }

    @Override
    public void onSettingsMenuItemClicked() {
        if (isViewAttached()) {
            getView().launchAudioProvisioningFragment();
        }
    }

    /**
     * Shows or hides the volume row of each zone playing the source.
     */
    @Override
    public void onSpeakerButtonClicked() {
        // The flag flips even without a view, so the next showResponse draws the new state.
        mIsShowingZoneVolumes = !mIsShowingZoneVolumes;
        if (isViewAttached()) {
            getView().showMultipleVolumesView(mIsShowingZoneVolumes, true);
        }
    }

    @Override
    public void onStartTrackingVolumeCalled() {
        if (isViewAttached()) {
            getView().resetAutoScrollText();
        }
    }

    @Override
    public void onAllZonesVolumeChanged(SparseIntArray zoneVolumes, boolean zoneChangeRequiresUpdate) {
        // Nothing is sent here; volume changes reach the controller only from onVolumeViewTimeout.
        if (zoneChangeRequiresUpdate && isViewAttached()) {
            getView().updateZoneVolumesAdapter();
        }
    }

    @Override
    public void onAllZonesMuteClicked(ArrayList<Integer> mutedAudioZoneIds, boolean isMuted, boolean areZoneVolumesShown) {
        if (areZoneVolumesShown && isViewAttached()) {
            getView().updateZoneVolumesAdapter();
        }
    }

    @Override
    public void onSingleZoneVolumeChanged(AudioZoneVolumeAdapterItem zoneItem, int volume, boolean isFinal) {
        // Only the row and the volume view change; the request is built later from the panel's
        // accumulated values.
        zoneItem.setVolume(volume);
        if (isViewAttached()) {
            getView().updateVolumeView();
        }
    }

    @Override
    public void onSingleZoneMuteClicked(AudioZoneVolumeAdapterItem zoneItem, boolean shouldMute) {
        zoneItem.setMuted(shouldMute);
        if (isViewAttached()) {
            getView().updateVolumeView();
        }
    }

    /**
     * The volume panel went idle: its mutes and volume changes are sent to the source's controller.
     */
    @Override
    public void onVolumeViewTimeout(SparseIntArray zoneVolumes, ArrayList<Integer> mutedAudioZoneIds, ArrayList<Integer> unmutedAudioZoneIds) {
        // Without a playing source there is no controller to address, so the edits are dropped.
        if (mNowPlaying == null) {
            return;
        }
        boolean sent = false;
        // Mutes go out before volumes; each request is skipped when its input is empty, and the
        // view is locked only if one went out.
        if (!mutedAudioZoneIds.isEmpty() || !unmutedAudioZoneIds.isEmpty()) {
            getClient().doMuteAudioZonesRequest(mNowPlaying.getControllerDeviceId(), mutedAudioZoneIds, unmutedAudioZoneIds);
            sent = true;
        }
        if (zoneVolumes.size() > 0) {
            getClient().doAdjustAudioVolumeRequest(mNowPlaying.getControllerDeviceId(), zoneVolumes);
            sent = true;
        }
        if (sent) {
            setWaitingForCommand(true);
        }
    }

    private void showResponse(GetAudioControllersResponse response) {
        // The lists are filled even with no view attached, but mCurrentZone and the state derived
        // from it are recomputed only when a view is attached.
        AudioUtils.initResponse(response, mSources, mZones, mFavorites);
        if (!isViewAttached()) {
            return;
        }
        getView().setIsRefreshing(false);
        // A response without zones opens provisioning instead of this screen.
        if (mZones.isEmpty()) {
            getView().launchAudioProvisioningFragment();
            return;
        }
        // Starts from the first zone and takes the last zone whose id matches the view's
        // selection. Example: zones 11 and 12 with 12 selected gives zone 12; an unknown id keeps
        // zone 11.
        int selectedZoneId = getView().getSelectedZoneId();
        mCurrentZone = mZones.get(0);
        for (AudioZoneItem zone : mZones) {
            if (zone.getDeviceId() == selectedZoneId) {
                mCurrentZone = zone;
            }
        }
        // Looked up by the zone's controller and remote source id, so a zone whose source is not
        // in mSources leaves mNowPlaying null.
        mNowPlaying = AudioUtils.getSource(mSources, mCurrentZone.getControllerDeviceId(), mCurrentZone.getRemoteSourceId());

        mZoneVolumes.clear();
        // Zones on every controller are checked, not only those on the current zone's controller.
        for (AudioZoneItem zone : mZones) {
            if (AudioUtils.zoneIsPlayingSource(zone, mNowPlaying)) {
                mZoneVolumes.add(new AudioZoneVolumeAdapterItem(zone));
            }
        }

        getView().showMainContent();
        // Write permission decides whether the control buttons are usable.
        boolean canControl = hasSufficientPermissions(new AudioWritePermissionChecker());
        // A zone that is off or plays nothing known shows the off view and the source picker; its
        // control buttons are still updated below when mNowPlaying is set.
        if (mCurrentZone.isPowered() && mNowPlaying != null) {
            getView().updateZoneOnView(mCurrentZone, mNowPlaying, mZoneVolumes.size());
            // The per-zone panel is offered only when more than one zone plays the source.
            getView().initVolumeView(mZoneVolumes, mZoneVolumes.size() > 1);
            getView().showMultipleVolumesView(mIsShowingZoneVolumes, false);
            getView().showSourceDetailsView();
        } else {
            getView().updateZoneOffView(mCurrentZone);
            getView().showSelectSourcesView();
        }
        if (mNowPlaying != null) {
            getView().updateControlButtonsView(mCurrentZone, mNowPlaying, canControl);
        }

        // The picker lists only sources and favorites of the current zone's controller. Example:
        // with controllers 7 and 8 and the current zone on 7, the items of 8 are left out.
        List<AudioSourceItem> sources = new ArrayList<>();
        for (AudioSourceItem source : mSources) {
            if (source.getControllerDeviceId() == mCurrentZone.getControllerDeviceId()) {
                sources.add(source);
            }
        }
        List<AudioFavoriteItem> favorites = new ArrayList<>();
        for (AudioFavoriteItem favorite : mFavorites) {
            if (favorite.getControllerDeviceId() == mCurrentZone.getControllerDeviceId()) {
                favorites.add(favorite);
            }
        }
        if (sources.isEmpty() && favorites.isEmpty()) {
            getView().showNoFavoritesMessage();
        } else {
            getView().showSourcesAndFavoritesList(sources, favorites, mNowPlaying != null ? mNowPlaying.getUniqueId() : null,
                    mCurrentZone.isPowered());
        }
        getView().setClickable(!AudioUtils.isPollingForAudioCommand(mAlarmApplication), false);
    }

    private void sendPlayState(SourcePlayStateEnum playState) {
        // Needs mNowPlaying; every caller checks it first.
        getClient().doChangeSourcePlayStateRequest(mNowPlaying.getControllerDeviceId(), mNowPlaying.getRemoteSourceId(), playState);
        setWaitingForCommand(false);
    }

    /**
     * isPartOfZoneChange becomes the view's second setClickable argument: source, favorite and
     * volume changes pass true, play-state commands pass false.
     */
    private void setWaitingForCommand(boolean isPartOfZoneChange) {
        if (isViewAttached()) {
            getView().setClickable(false, isPartOfZoneChange);
        }
    }

    /**
     * PLAY_NOW: the current zone; PLAY_ALL: every zone of the controller.
     */
    private ArrayList<Integer> getTargetZoneIds(SourceDetailsDialogOutcomeEnum outcome, int controllerDeviceId) {
        // Example: PLAY_ALL for controller 7, with zones 11 and 12 on 7 and zone 21 on 8, gives
        // [11, 12].
        ArrayList<Integer> zoneIds = new ArrayList<>();
        if (outcome == SourceDetailsDialogOutcomeEnum.PLAY_ALL) {
            for (AudioZoneItem zone : mZones) {
                if (zone.getControllerDeviceId() == controllerDeviceId) {
                    zoneIds.add(zone.getDeviceId());
                }
            }
        } else {
            // Requires mCurrentZone; both dialog callbacks return early without it.
            zoneIds.add(mCurrentZone.getDeviceId());
        }
        return zoneIds;
    }

    private AudioControllerItem getController(int controllerDeviceId) {
        // Reads the cached response, because controllers themselves are not kept in fields.
        GetAudioControllersResponse response = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        if (response != null) {
            for (AudioControllerItem controller : response.getAudioControllersList()) {
                if (controller.getId() == controllerDeviceId) {
                    return controller;
                }
            }
        }
        return null;
    }
}
