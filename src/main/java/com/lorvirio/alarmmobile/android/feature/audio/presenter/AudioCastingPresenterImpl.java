/*
 * Keeps the sources that can play in several zones, one editable row per zone of the chosen
 * source's controller, and the user's edits to those rows. showResponse fills the lists from a
 * controllers response, taken from the cache on start or fresh through onUpdate, and picks the
 * source; buildZoneItems then turns that source's zones into rows. The edit callbacks change rows
 * by position and call changed(), which turns listening on in the view. onTimeout compares each
 * row with its zone as last loaded and sends up to three requests.
 */
package com.lorvirio.alarmmobile.android.feature.audio.presenter;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClient;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClientImpl;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioCastingView;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioCastingAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a source in the zones the user ticks: ticks, volumes and mutes are collected while the
 * user works and sent together once the screen goes idle.
 */
public class AudioCastingPresenterImpl extends AlarmPresenterImpl<AudioCastingView, AudioClient> implements AudioCastingPresenter {

    /**
     * Only sources whose supportsPlayMultiple() is true; positions passed to onSourceChanged index
     * this list.
     */
    private final List<AudioSourceItem> mSources = new ArrayList<>();
    /**
     * Every zone filled in by AudioUtils.initResponse; onTimeout compares rows against these as
     * the last loaded state.
     */
    private final List<AudioZoneItem> mZones = new ArrayList<>();
    /**
     * Rows for the zones on the selected source's controller, in mZones order; this same list is
     * handed to the view adapter, so callback positions index it.
     */
    private final List<AudioCastingAdapterItem> mZoneItems = new ArrayList<>();
    /**
     * Starts as the constructor's id and follows onSourceChanged, so a later response keeps the
     * same source selected while it is still listed.
     */
    private String mSelectedSourceUniqueId;
    /**
     * Null until showResponse runs with a view attached and at least one source; onTimeout sends
     * nothing while it is null.
     */
    private AudioSourceItem mSelectedSource;

    public AudioCastingPresenterImpl(AlarmApplication application, String selectedSourceUniqueId) {
        super(application);
        mSelectedSourceUniqueId = selectedSourceUniqueId;
    }

    @Override
    protected AudioClient createClient() {
        return new AudioClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStartCalled() {
        // The cached response is shown as is and no request is made here, so fresh data arrives
        // only through onUpdate.
        showResponse(mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class));
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        super.onUpdate(response, bundle);
        if (response instanceof GetAudioControllersResponse) {
            showResponse((GetAudioControllersResponse) response);
        }
    }

    @Override
    public void onSourceChanged(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < mSources.size()) {
            mSelectedSource = mSources.get(position);
            mSelectedSourceUniqueId = mSelectedSource.getUniqueId();
            // Rebuilding the rows discards any edits not yet sent for the previous source's
            // controller.
            buildZoneItems();
        }
    }

    @Override
    public void onZoneChecked(int position, boolean isChecked) {
        if (position >= 0 && position < mZoneItems.size()) {
            // Only the row changes; nothing is sent until onTimeout.
            mZoneItems.get(position).setChecked(isChecked);
            changed();
        }
    }

    @Override
    public void onZoneVolumeChanged(int position, int volume) {
        if (position >= 0 && position < mZoneItems.size()) {
            mZoneItems.get(position).setVolume(volume);
            changed();
        }
    }

    @Override
    public void onZoneMuteClicked(int position, boolean isMute) {
        if (position >= 0 && position < mZoneItems.size()) {
            mZoneItems.get(position).setMuted(isMute);
            changed();
        }
    }

    @Override
    public void onSelectOrDeselectAllClicked(boolean select) {
        // Sets every row, including rows already in the requested state, and refreshes the view
        // once at the end.
        for (AudioCastingAdapterItem item : mZoneItems) {
            item.setChecked(select);
        }
        changed();
    }

    /**
     * Sends what changed: the source to the zones newly ticked, then volumes and mutes of the
     * ticked zones.
     */
    @Override
    public void onTimeout() {
        // Listening is switched off before the early return, so it ends even when there is nothing
        // to send.
        if (isViewAttached()) {
            getView().setListening(false);
        }
        if (mSelectedSource == null) {
            return;
        }
        ArrayList<Integer> newZones = new ArrayList<>();
        SparseIntArray volumes = new SparseIntArray();
        ArrayList<Integer> muted = new ArrayList<>();
        ArrayList<Integer> unmuted = new ArrayList<>();
        for (AudioCastingAdapterItem item : mZoneItems) {
            // Looked up for every row; a row whose zone is missing from mZones can still be sent
            // as newly ticked but gets no volume or mute change.
            AudioZoneItem zone = findZone(item.getDeviceId());
            if (item.isNewlyChecked()) {
                newZones.add(item.getDeviceId());
            }
            // Unticked rows add nothing further: volume and mute edits are sent only for ticked
            // zones.
            if (!item.isChecked() || zone == null) {
                continue;
            }
            // Example: a zone last loaded at 40 whose row now reads 55 adds the pair (device id,
            // 55); a row still at 40 adds nothing.
            if (zone.getVolume() != item.getVolume()) {
                volumes.put(item.getDeviceId(), item.getVolume());
            }
            // A row whose mute flag differs from its zone goes to muted or unmuted according to
            // the row's new state.
            if (zone.isMuted() != item.isMuted()) {
                (item.isMuted() ? muted : unmuted).add(item.getDeviceId());
            }
        }
        int controllerId = mSelectedSource.getControllerDeviceId();
        boolean sent = false;
        // Requests go in this order: source change for newly ticked zones, then volumes, then
        // mutes, each to the selected source's controller and each only when it has entries.
        if (!newZones.isEmpty()) {
            getClient().doChangeAudioSourceRequest(controllerId, mSelectedSource.getRemoteSourceId(), newZones);
            sent = true;
        }
        if (volumes.size() > 0) {
            getClient().doAdjustAudioVolumeRequest(controllerId, volumes);
            sent = true;
        }
        if (!muted.isEmpty() || !unmuted.isEmpty()) {
            getClient().doMuteAudioZonesRequest(controllerId, muted, unmuted);
            sent = true;
        }
        // The view is made unclickable only when a request went out; the rows keep their values
        // until a new response or source change rebuilds them.
        if (sent && isViewAttached()) {
            getView().setClickable(false, true);
        }
    }

    private void changed() {
        // Each edit refreshes the adapter and turns listening on; onTimeout turns listening off
        // again.
        if (isViewAttached()) {
            getView().updateAudioZonesAdapter();
            getView().setListening(true);
        }
    }

    private void showResponse(GetAudioControllersResponse response) {
        List<AudioSourceItem> allSources = new ArrayList<>();
        // Null is passed for favorites; mZones is filled directly, while sources go through a
        // local list so only play-multiple ones reach mSources.
        AudioUtils.initResponse(response, allSources, mZones, null);
        mSources.clear();
        for (AudioSourceItem source : allSources) {
            if (source.supportsPlayMultiple()) {
                mSources.add(source);
            }
        }
        // With no view attached the lists are updated, but the selection and the rows are left as
        // they were.
        if (!isViewAttached()) {
            return;
        }
        if (mSources.isEmpty()) {
            getView().showNoAudioControllersView();
            return;
        }
        int selectedPosition = 0;
        // The last source whose id matches wins and the first source is the fallback. Example: ids
        // a, b, c with b selected gives position 1; an unknown id gives 0, while
        // mSelectedSourceUniqueId keeps the unknown id.
        for (int i = 0; i < mSources.size(); i++) {
            if (mSources.get(i).getUniqueId().equals(mSelectedSourceUniqueId)) {
                selectedPosition = i;
            }
        }
        mSelectedSource = mSources.get(selectedPosition);
        getView().setAudioSourcesAdapter(mSources, selectedPosition);
        buildZoneItems();
        // Controls stay disabled while AudioUtils reports an audio command still being polled.
        getView().setClickable(!AudioUtils.isPollingForAudioCommand(mAlarmApplication), false);
    }

    /**
     * Requires mSelectedSource to be set; both callers assign it first.
     */
    private void buildZoneItems() {
        mZoneItems.clear();
        for (AudioZoneItem zone : mZones) {
            // Only zones on the source's controller are listed; onTimeout sends every request to
            // that controller.
            if (zone.getControllerDeviceId() == mSelectedSource.getControllerDeviceId()) {
                // The second argument tells the row whether AudioUtils.zoneIsPlayingSource finds
                // its zone already playing this source.
                mZoneItems.add(new AudioCastingAdapterItem(zone, AudioUtils.zoneIsPlayingSource(zone, mSelectedSource)));
            }
        }
        if (isViewAttached()) {
            getView().setAudioZonesAdapter(mZoneItems);
        }
    }

    /**
     * Linear search by device id; returns null when the zone is absent from the last response.
     */
    private AudioZoneItem findZone(int deviceId) {
        for (AudioZoneItem zone : mZones) {
            if (zone.getDeviceId() == deviceId) {
                return zone;
            }
        }
        return null;
    }
}
