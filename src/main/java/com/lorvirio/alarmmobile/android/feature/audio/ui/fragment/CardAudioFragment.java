/*
 * Shows one audio zone on a dashboard card, with its current source, play state, mute state and a
 * volume panel, and sends play/pause, mute and volume commands for it. Data comes from a
 * GetAudioControllersResponse, either cached (checked in shouldRefreshCard) or pushed
 * (doHandleUpdate), kept in mLatestResponse. doRefreshCard rebuilds the zone and source lists from
 * it and picks the selected zone, then updateUI and updateZone repaint the views. init must run
 * before any refresh because it creates the binding, lists and polling helper, and onDestroyView
 * clears the binding.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.databinding.CardAudioFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioPollingAnimationHelper;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.MultipleZonesVolumeView;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.AdjustAudioVolumeRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.ChangeSourcePlayStateRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.MuteAudioZonesRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio card.
 */
public class CardAudioFragment extends AlarmCardFragment
{
    /**
     * Drives the progress bar and polling overlay while an audio command is pending; created in
     * init and used by updateUI and handleVolumeTimeout.
     */
    private AudioPollingAnimationHelper mPollingAnimationHelper;

    /**
     * Refilled by AudioUtils.initResponse on each refresh; the same list objects are reused rather
     * than replaced.
     */
    private ArrayList<AudioZoneItem> mAudioZones;
    private ArrayList<AudioSourceItem> mAudioSources;
    /**
     * Chosen in doRefreshCard; it is set whenever the zone list is non-empty, which updateZone and
     * the click handlers rely on.
     */
    private AudioZoneItem mSelectedZone;
    /**
     * Looked up for mSelectedZone in updateZone; null when that zone has no source, which switches
     * the card to the no-source text.
     */
    private AudioSourceItem mSelectedSource;
    /**
     * Serves both as the baseline for change detection in shouldRefreshCard and as the input to
     * doRefreshCard.
     */
    private GetAudioControllersResponse mLatestResponse;

    /**
     * Last value given to updatePlayState; decides whether a play/pause click sends PAUSE or PLAY,
     * and whether the mute glyph shows.
     */
    private boolean mIsPlaying;
    /**
     * Kept across refreshes so updateZone can restore the panel that was showing, without
     * animation.
     */
    private boolean mIsShowingVolume;

    /**
     * Null before init and after onDestroyView.
     */
    private CardAudioFragmentBinding mCardAudioFragmentBinding;

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new AudioDashboardCard();
    }

    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_audio_fragment;
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }

    @Override
    protected void init(View rootView)
    {
        mCardAudioFragmentBinding = CardAudioFragmentBinding.bind(rootView);

        mCardAudioFragmentBinding.audioSelector.audioItemArrow.setVisibility(View.GONE);
        mCardAudioFragmentBinding.audioSelector.audioItemText.setTextSize(16.0f);

        mCardAudioFragmentBinding.audioPlayPauseButtonContainer.setOnClickListener(v -> handlePlayPauseClick());
        mCardAudioFragmentBinding.audioVolumeButtonContainer.setOnClickListener(v -> showVolume(true, true));
        // The underline flag is ORed into the existing paint flags, so flags already set on the
        // text are kept.
        mCardAudioFragmentBinding.audioSourceText.setPaintFlags(mCardAudioFragmentBinding.audioSourceText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mCardAudioFragmentBinding.audioSourceText.setOnClickListener(v -> handleSourceClick());
        mCardAudioFragmentBinding.audioSelector.audioItemContainer.setOnClickListener(v -> handleZoneClick());
        // Only mute toggles, panel timeout and the speaker button act here; in-progress volume
        // edits are ignored and are sent only when the view times out.
        mCardAudioFragmentBinding.audioVolumeView.setMultipleZoneVolumesListener(new MultipleZonesVolumeView.MultipleZoneVolumesListener()
        {
            @Override
            public void onStartTrackingZoneVolumes()
            {
                // no-op
            }

            @Override
            public void onZoneVolumesChanged(SparseIntArray volumes, boolean didChange)
            {
                // no-op
            }

            @Override
            public void onZonesMuted(ArrayList<Integer> zones, boolean muted)
            {
                // Mute toggles only repaint locally; the mute request itself is sent from
                // handleVolumeTimeout.
                updateMuteState();
            }

            @Override
            public void onVolumeViewTimeout(SparseIntArray volumeChanges,
                                            ArrayList<Integer> mutedZoneIds,
                                            ArrayList<Integer> unmutedZoneIds)
            {
                handleVolumeTimeout(volumeChanges, mutedZoneIds, unmutedZoneIds);
            }

            @Override
            public void onMultipleZonesSpeakerButtonClicked()
            {
                handleSpeakerClick();
            }
        });

        // mProgressBarView comes from the base card.
        mPollingAnimationHelper = new AudioPollingAnimationHelper(mProgressBarView, mCardAudioFragmentBinding.audioPollingOverlay.getRoot());
        // With the baseline cleared, the next shouldRefreshCard returns true for any cached
        // response, so a freshly built view is always populated.
        mLatestResponse = null;
        mAudioZones = new ArrayList<>();
        mAudioSources = new ArrayList<>();
    }

    /**
     * Returns false when nothing is cached, true on the first response, and otherwise true only
     * when the cached response is not equal to the previous one. It always stores the cached
     * response, which doRefreshCard then reads.
     */
    @Override
    protected boolean shouldRefreshCard()
    {
        GetAudioControllersResponse response = getCachedResponse(GetAudioControllersResponse.class);

        if (response == null)
        {
            return false;
        }
        else if (mLatestResponse == null)
        {
            mLatestResponse = response;
            return true;
        }
        else
        {
            // Update view only if this response has any new changes.
            boolean responseHasChanged = !mLatestResponse.equals(response);
            mLatestResponse = response;

            return responseHasChanged;
        }
    }

    @Override
    protected void doRefreshCard()
    {
        // Update internal data from latest response.
        AudioUtils.initResponse(mLatestResponse, mAudioSources, mAudioZones, null);

        // With no zones the card is hidden and updateUI is skipped, so no code below touches
        // mSelectedZone.
        if (mAudioZones.isEmpty())
        {
            toggleCard(false);
        }
        else
        {
            toggleCard(true);
            mSelectedZone = null;

            // The stored value is compared against zone device ids below; 0 is used when there is
            // no selector.
            int selectedIndex = deviceSelector != null ? deviceSelector.getSelectedIndex(AudioZoneItem.class) : 0;

            // The first zone becomes the fallback, and a later zone whose device id matches
            // overrides it. Example: ids 5, 9, 12 with stored 9 picks 9; stored 40 keeps 5. With
            // duplicate ids, the last match wins.
            for (AudioZoneItem zone : mAudioZones)
            {
                // If selected index is not valid use first zone in list
                if (mSelectedZone == null || selectedIndex == zone.getDeviceId())
                {
                    mSelectedZone = zone;
                }
            }

            // true asks the polling helper to include a volume fetch.
            updateUI(true);
        }
    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    /**
     * Only results of GetAudioControllersRequest, matched by canonical class name, reach this
     * card.
     */
    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        return GetAudioControllersRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void doHandlePollingStarted(Bundle bundle)
    {
        // A missing flag counts as true; the repaint passes false, so no volume fetch is requested
        // for polling started elsewhere.
        if (bundle.getBoolean("EXTRA_SHOULD_UPDATE_VIEW", true))
        {
            updateUI(false);
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle bundle)
    {
        // A pushed response replaces the baseline directly, skipping the equality check in
        // shouldRefreshCard; other response types are ignored.
        if (response instanceof GetAudioControllersResponse)
        {
            mLatestResponse = (GetAudioControllersResponse) response;
            doRefreshCard();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The listener is detached and the volume views cleaned up before super runs; the binding
        // is cleared only afterwards.
        if (mCardAudioFragmentBinding != null)
        {
            mCardAudioFragmentBinding.audioVolumeView.onViewDestroyed();
            mCardAudioFragmentBinding.audioVolumeView.setMultipleZoneVolumesListener(null);
            mCardAudioFragmentBinding.audioVolumeContainer.onViewDestroyed();
        }

        super.onDestroyView();

        mCardAudioFragmentBinding = null;
    }

    private void updateUI(boolean isVolumeFetchNeeded)
    {
        // Volume editing is enabled only when the write permission check passes; it is
        // re-evaluated on every repaint.
        mCardAudioFragmentBinding.audioVolumeView.setEnabled(hasSufficientPermissions(new AudioWritePermissionChecker()));

        updateZone();

        // The animation follows the application-wide polling state rather than this card's own
        // requests, so it also reflects commands sent from other screens.
        if (AudioUtils.isPollingForAudioCommand(getAlarmApplication()))
        {
            mPollingAnimationHelper.startPolling(isVolumeFetchNeeded);
        }
        else
        {
            mPollingAnimationHelper.stopPolling();
        }
    }

    private void updateZone()
    {
        // Requires mSelectedZone to be set, which doRefreshCard guarantees before calling
        // updateUI.
        final boolean isPoweredOn = mSelectedZone.isPowered();
        // The source is matched by the zone's controller device id and remote source id.
        mSelectedSource = AudioUtils.getSource(mAudioSources, mSelectedZone.getControllerDeviceId(), mSelectedZone.getRemoteSourceId());

        if (deviceSelector != null)
        {
            // Writes the selection back so the next doRefreshCard picks the same zone.
            deviceSelector.setSelectedIndex(AudioZoneItem.class, mSelectedZone.getDeviceId());
        }

        // Every zone playing the selected source goes into the volume panel; its size also feeds
        // the zone selector text.
        List<AudioZoneVolumeAdapterItem> zoneVolumeList = new ArrayList<>();

        // Collect the zones playing the selected source for the volume view
        if (mSelectedZone != null && mSelectedSource != null)
        {
            for (AudioZoneItem zone : mAudioZones)
            {
                if (AudioUtils.zoneIsPlayingSource(zone, mSelectedSource))
                {
                    zoneVolumeList.add(new AudioZoneVolumeAdapterItem(zone));
                }
            }
        }

        if (mSelectedSource == null)
        {
            // No source for this zone, show the no source text
            mCardAudioFragmentBinding.audioNoSourceText.setVisibility(View.VISIBLE);
            mCardAudioFragmentBinding.audioContentContainer.setVisibility(View.INVISIBLE);
            mCardAudioFragmentBinding.audioVolumeContainer.setVisibility(View.INVISIBLE);
        }
        else
        {
            mCardAudioFragmentBinding.audioNoSourceText.setVisibility(View.INVISIBLE);
            mCardAudioFragmentBinding.audioContentContainer.setVisibility(View.VISIBLE);
            // A powered-off zone hides metadata and the volume button and shows the press-play
            // prompt with the default thumbnail.
            mCardAudioFragmentBinding.audioSourceMetadataContainer.setVisibility(isPoweredOn ? View.VISIBLE : View.GONE);
            mCardAudioFragmentBinding.audioVolumeButtonContainer.setVisibility(isPoweredOn ? View.VISIBLE : View.GONE);

            if (!isPoweredOn)
            {
                mCardAudioFragmentBinding.audioSourceText.setText(R.string.audio_zone_off_press_play);
                mCardAudioFragmentBinding.audioSourceGlyph.setImageResource(R.drawable.audio_default_thumb);
            }
            else
            {
                AudioUtils.updateSourceFavoriteView(this,
                                                    mSelectedSource,
                                                    mCardAudioFragmentBinding.audioSourceText,
                                                    mCardAudioFragmentBinding.audioContentCreatorText,
                                                    mCardAudioFragmentBinding.audioSourceGlyph,
                                                    false);
            }

            ViewUtils.postSelectOnTextViews(1000, mCardAudioFragmentBinding.audioSourceText, mCardAudioFragmentBinding.audioContentCreatorText);

            // The volume view is rebuilt from the current zones on every repaint, before
            // updateMuteState reads its mute state.
            mCardAudioFragmentBinding.audioVolumeView.init(zoneVolumeList, mCardAudioFragmentBinding.audioVolumeContainer);
            mCardAudioFragmentBinding.audioVolumeView.setSpeakerClickable(true);

            // The card counts as playing only when the zone is powered and the source reports
            // playing.
            updatePlayState(isPoweredOn && mSelectedSource.isPlaying());
            updateMuteState();
            // Reapplies the stored panel state without animation, so a refresh does not close an
            // open volume panel.
            showVolume(mIsShowingVolume, false);
        }

        // Show zone selector text
        mCardAudioFragmentBinding.audioSelector.audioItemText.setText(AudioUtils.getZoneSelectorText(getContext(), mSelectedSource, mSelectedZone, zoneVolumeList.size()));
    }

    private void updatePlayState(final boolean isPlaying)
    {
        mIsPlaying = isPlaying;
        mCardAudioFragmentBinding.audioPlayBarsView.show(isPlaying);

        // When the zone is off the button is enabled even for a non-controllable source, because
        // the click then opens the source screen instead of sending a command.
        final boolean enabled = hasSufficientPermissions(new AudioWritePermissionChecker())
                && (mSelectedSource.isControllable() || !mSelectedZone.isPowered());

        mCardAudioFragmentBinding.audioPlayPauseButtonGlyph.setImageResource(AudioUtils.getPlayStateControlGlyph(mSelectedZone, mSelectedSource));
        mCardAudioFragmentBinding.audioPlayPauseButtonContainer.setContentDescription(getString(AudioUtils.getPlayPauseContainerTalkBackDescription(mSelectedZone, mSelectedSource)));
        mCardAudioFragmentBinding.audioPlayPauseButtonContainer.setEnabled(enabled);
        mCardAudioFragmentBinding.audioPlayPauseButtonGlyph.setEnabled(enabled);
        // The mute glyph shows only when the zone is muted and playing; updateMuteState may
        // override this using the volume view's state.
        mCardAudioFragmentBinding.audioPlayStatusMuteGlyph.setVisibility(mSelectedZone.isMuted() && mIsPlaying ? View.VISIBLE : View.GONE);
    }

    private void updateMuteState()
    {
        // Mute is read from the volume view, which holds unsent toggles, not from the zone.
        // mIsPlaying must already be updated, so this runs after updatePlayState.
        boolean isMuted = mCardAudioFragmentBinding.audioVolumeView.isMuted();
        mCardAudioFragmentBinding.audioVolumeView.setTextVisibility(isMuted ? View.VISIBLE : View.INVISIBLE);
        mCardAudioFragmentBinding.audioPlayStatusMuteGlyph.setVisibility(isMuted && mIsPlaying ? View.VISIBLE : View.GONE);
    }

    private void showVolume(boolean show, boolean animate)
    {
        mIsShowingVolume = show;
        final ViewGroup incomingView = show ? mCardAudioFragmentBinding.audioVolumeContainer : mCardAudioFragmentBinding.audioContentContainer;
        final ViewGroup outgoingView = show ? mCardAudioFragmentBinding.audioContentContainer : mCardAudioFragmentBinding.audioVolumeContainer;

        // The panel fades over 300 ms when animated and switches at once otherwise; the outgoing
        // view is left INVISIBLE, so it keeps its space.
        ViewUtils.crossfadeViews(incomingView, outgoingView, View.INVISIBLE, animate ? 300 : 0);
        mCardAudioFragmentBinding.audioVolumeContainer.setListening(show);
        if (getAlarmActivity() != null)
        {
            // While the panel shows, the activity forwards touch events to it; hiding the panel
            // clears the observer with null. This is skipped when there is no activity.
            getAlarmActivity().setTouchEventObserver(show ? mCardAudioFragmentBinding.audioVolumeContainer : null);
        }
    }

    private void handlePlayPauseClick()
    {
        // For a powered-off zone, play opens the source screen, the same as tapping the source
        // text.
        if (!mSelectedZone.isPowered())
        {
            handleSourceClick();
        }
        else
        {
            doChangeSourcePlayStateRequest(mSelectedSource, mIsPlaying ? SourcePlayStateEnum.PAUSE : SourcePlayStateEnum.PLAY);
        }
    }

    private void handleSourceClick()
    {
        Bundle args = new Bundle();
        // The flag is set as the fragment results before the launch; nothing opens when the card
        // has no fragment to launch.
        args.putBoolean("EXTRA_START_EXPANDED", false);
        setFragmentResults(args);

        //  Launch the card's fragment
        if (mDashboardCard.getFragmentToLaunch() != null)
        {
            startNewFragment(mDashboardCard.getFragmentToLaunch(), true);
        }
    }

    private void handleZoneClick()
    {
        // The zone picker is scoped to the selected zone's controller.
        SelectAudioZoneOrRoomFragment fragment = SelectAudioZoneOrRoomFragment.newInstance(false, mSelectedZone.getControllerDeviceId());
        startNewFragment(fragment, true);
    }

    private void handleSpeakerClick()
    {
        // The casting screen opens only when the selected source supports it, and it receives the
        // source's unique id.
        if (mSelectedSource.supportsCastingScreen())
        {
            final String uniqueId = mSelectedSource == null ? null : mSelectedSource.getUniqueId();
            final AudioCastingFragment fragment = AudioCastingFragment.newInstance(uniqueId);
            startNewFragment(fragment, true);
        }
    }

    private void handleVolumeTimeout(SparseIntArray volumeChanges, ArrayList<Integer> mutedZoneIds, ArrayList<Integer> unmutedZoneIds)
    {
        boolean didDoPollingRequest = false;
        // The panel is hidden first, even when nothing changed.
        showVolume(false, true);

        // Perform mute request
        if (!mutedZoneIds.isEmpty() || !unmutedZoneIds.isEmpty())
        {
            // Mute and volume changes go as separate requests to the selected source's controller.
            // Example: muted [3] with no volume changes sends one mute request and starts polling;
            // when all inputs are empty, nothing is sent.
            doMuteAudioZonesRequest(mSelectedSource.getControllerDeviceId(), mutedZoneIds, unmutedZoneIds);
            didDoPollingRequest = true;
        }

        // Perform volumes request
        if (volumeChanges.size() > 0)
        {
            doAdjustAudioVolumeRequest(mSelectedSource.getControllerDeviceId(), volumeChanges);
            didDoPollingRequest = true;
        }

        if (didDoPollingRequest)
        {
            // Polling starts only if at least one request was queued, and it asks for a volume
            // fetch so the panel reflects the server state.
            mPollingAnimationHelper.startPolling(true);
        }
    }

    private void doChangeSourcePlayStateRequest(AudioSourceItem source, SourcePlayStateEnum playState)
    {
        // The request takes a list, but only the single source's remote id is sent.
        final ArrayList<String> sourceId = new ArrayList<>();
        sourceId.add(source.getRemoteSourceId());
        ChangeSourcePlayStateRequest changeSourcePlayStateRequest = new ChangeSourcePlayStateRequest(getSelectedCustomerId(),
                                                                                                     source.getControllerDeviceId(),
                                                                                                     sourceId,
                                                                                                     playState,
                                                                                                     true);

        changeSourcePlayStateRequest.setListener(new ChangeSourcePlayStateRequestListener(changeSourcePlayStateRequest, getAlarmApplication()));
        // The request is queued on the application's request processor; its listener gets the
        // request and the application.
        getAlarmApplication().getRequestProcessor().queueRequest(changeSourcePlayStateRequest);
    }

    private void doAdjustAudioVolumeRequest(int deviceId, SparseIntArray volumeLevels)
    {
        AdjustAudioVolumeRequest adjustAudioVolumeRequest = new AdjustAudioVolumeRequest(getSelectedCustomerId(), deviceId, volumeLevels, true);
        adjustAudioVolumeRequest.setListener(new AdjustAudioVolumeRequestListener(adjustAudioVolumeRequest, getAlarmApplication(), false));
        getAlarmApplication().getRequestProcessor().queueRequest(adjustAudioVolumeRequest);
    }

    private void doMuteAudioZonesRequest(int deviceId, ArrayList<Integer> muteZoneIds, ArrayList<Integer> unmuteZoneIds)
    {
        MuteAudioZonesRequest adjustAudioVolumeRequest = new MuteAudioZonesRequest(getSelectedCustomerId(), deviceId, muteZoneIds, unmuteZoneIds, true);
        adjustAudioVolumeRequest.setListener(new MuteAudioZonesRequestListener(adjustAudioVolumeRequest, getAlarmApplication(), false));
        getAlarmApplication().getRequestProcessor().queueRequest(adjustAudioVolumeRequest);
    }
}
