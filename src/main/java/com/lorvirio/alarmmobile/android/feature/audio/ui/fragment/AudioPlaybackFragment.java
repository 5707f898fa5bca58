/*
 * Presents the audio playback screen and passes user actions to the presenter, which calls back
 * into the view methods here to redraw it. onCreateView inflates the top-level binding, binds the
 * expanded bottom sheet's root a second time as the content binding, wires click, scroll and
 * volume listeners, and builds the bottom sheet manager and polling animation helper. Both
 * bindings are nulled again in onDestroyView, so view methods are meant to be called only while
 * the view exists. Two inner adapters share the fragment's presenter: one lists favorites followed
 * by sources, the other lists per-zone volume rows. While the presenter marks the screen not
 * clickable, the list is disabled, pull-to-refresh is off and the sheet and scroll listeners are
 * detached until it becomes clickable again.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.databinding.AudioContentBinding;
import com.lorvirio.alarmmobile.android.databinding.AudioPlaybackFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.AudioSingleZoneVolumeItemBinding;
import com.lorvirio.alarmmobile.android.databinding.AudioSourceFavoriteItemBinding;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioPollingAnimationHelper;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClient;
import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.audio.presenter.AudioPlaybackPresenter;
import com.lorvirio.alarmmobile.android.feature.audio.presenter.AudioPlaybackPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.audio.ui.dialog.AudioOptionsBottomSheetDialogFragment;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.BottomSheetTransitionManager;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.MultipleZonesVolumeView;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment for the audio playback feature. It switches between a progress bar, an error message and the main content, has an
 * expanding / collapsing bottom sheet, and a volume view that can show either a single volume control or the volumes of all zones.
 */
public class AudioPlaybackFragment extends AlarmMvpFragment<AudioClient, AudioPlaybackView, AudioPlaybackPresenter> implements AudioPlaybackView {

    /**
     * Set in onCreateOptionsMenu; the settings item's click is routed to the presenter.
     */
    public Menu mMenu;
    public MenuItem mSettingsButton;
    /**
     * Kept as a field so setClickable can detach it by passing null to the manager and later
     * re-attach this same instance.
     */
    private BottomSheetTransitionManager.Listener mBottomSheetTransitionsListener;
    /**
     * Created in onCreateView, so the scroll listener, showMainContent and setClickable read its
     * state only after the view has been built.
     */
    private BottomSheetTransitionManager mBottomSheetTransitionsManager;
    // Adapter for the sources and favorites list
    private AudioSourcesAndFavoritesAdapter mAudioSourcesAndFavoritesAdapter;
    // Adapter for volume recycler view editing
    private AudioZoneVolumesAdapter mAudioZoneVolumesAdapter;
    // Top level binding class for the main bottom level views, the expanded bottom sheet, and the multiple zone volume view
    private AudioPlaybackFragmentBinding mAudioPlaybackFragmentBinding;
    // Binding class for the main content within the Audio Content View
    private AudioContentBinding mAudioContentBinding;
    /**
     * Enables pull-to-refresh only while the sheet is collapsed and the list is at its top; held
     * so setClickable and onDestroyView can remove it.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Drives the polling progress bar and the overlays on both the expanded and the collapsed
     * sheet; started and stopped from setClickable.
     */
    private AudioPollingAnimationHelper mPollingAnimationHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The two adapters below belong to the fragment instance, not to its view, so they outlive
        // onDestroyView, which only detaches them from their recycler views.
        super.onCreate(savedInstanceState);

        //initialize the adapters
        mAudioSourcesAndFavoritesAdapter = new AudioSourcesAndFavoritesAdapter();
        mAudioZoneVolumesAdapter = new AudioZoneVolumesAdapter();
    }

    // API Methods

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class's return value is not used; the binding's root is returned at the end
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        mAudioPlaybackFragmentBinding = AudioPlaybackFragmentBinding.inflate(inflater, container, false);
        // The expanded sheet's root is bound again as AudioContentBinding, so playback controls
        // and volume views are reached through mAudioContentBinding while sheet-level fields such
        // as the change source button are reached through the top-level binding.
        mAudioContentBinding = AudioContentBinding.bind(mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.getRoot());
        // The string resource is parsed as HTML, so it may carry markup.
        mAudioPlaybackFragmentBinding.audioNoFavoritesContainer.audioFavoritesText.setText(
                BaseStringUtils.fromHtml(getString(R.string.audio_no_favorites)));
        // The expanded play button here and the collapsed one below both call the same presenter
        // method.
        mAudioContentBinding.audioPlayButton.setOnClickListener(view -> getPresenter().onPlayPauseButtonClicked());
        mAudioContentBinding.audioPrevButton.setOnClickListener(view -> getPresenter().onPrevButtonClicked());
        mAudioContentBinding.audioNextButton.setOnClickListener(view -> getPresenter().onNextButtonClicked());
        mAudioContentBinding.audioSourceOptionsButton.setOnClickListener(view -> getPresenter().onSourceOptionsButtonClicked());
        mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.audioChangeSourceButton.setOnClickListener(view -> getPresenter()
                .onChangeSourceButtonClicked());
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonCollapsed.setOnClickListener(view -> getPresenter()
                .onPlayPauseButtonClicked());

        // The all-zones volume view reports tracking start, level changes, mutes, timeouts and
        // speaker taps, each handed straight to the presenter.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setMultipleZoneVolumesListener(new MultipleZonesVolumeView.MultipleZoneVolumesListener() {
            @Override
            public void onStartTrackingZoneVolumes() {
                getPresenter().onStartTrackingVolumeCalled();
            }

            @Override
            public void onZoneVolumesChanged(SparseIntArray zoneVolumes, boolean zoneChangeRequiresUpdate) {
                getPresenter().onAllZonesVolumeChanged(zoneVolumes, zoneChangeRequiresUpdate);
            }

            @Override
            public void onZonesMuted(ArrayList<Integer> mutedAudioZoneIds, boolean isMuted) {
                // The third argument tells the presenter whether the per-zone volume list is shown
                // at the moment of the tap, read from the recycler view's visibility.
                getPresenter().onAllZonesMuteClicked(mutedAudioZoneIds, isMuted,
                                                     mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.getVisibility() == View.VISIBLE);
            }

            @Override
            public void onVolumeViewTimeout(SparseIntArray zoneVolumes, ArrayList<Integer> mutedAudioZoneIds, ArrayList<Integer> activeAudioZoneIds) {
                getPresenter().onVolumeViewTimeout(zoneVolumes, mutedAudioZoneIds, activeAudioZoneIds);

            }

            @Override
            public void onMultipleZonesSpeakerButtonClicked() {
                getPresenter().onSpeakerButtonClicked();
            }
        });

        mAudioPlaybackFragmentBinding.audioSelector.audioItemContainer.setOnClickListener(view -> getPresenter().onZoneClicked());

        // Vertical and not reversed, so position 0 is at the top, which isScrolledToTop relies on.
        LinearLayoutManager audioSourcesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setLayoutManager(audioSourcesLayoutManager);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setAdapter(mAudioSourcesAndFavoritesAdapter);
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only while collapsed: when expanded, the sheet listener decides whether refresh
                // is enabled, so scrolling the list behind the sheet must not switch refresh back
                // on.
                if (mBottomSheetTransitionsManager.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(AudioPlaybackFragment.this.isScrolledToTop(recyclerView));
                }
            }
        };
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.addOnScrollListener(mScrollListener);

        // The default LinearLayoutManager is also vertical; the per-zone volume rows stack top to
        // bottom.
        LinearLayoutManager singleZoneVolumesLayoutManager = new LinearLayoutManager(getContext());
        mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setLayoutManager(singleZoneVolumesLayoutManager);
        mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setAdapter(mAudioZoneVolumesAdapter);

        // Defaults to expanded; a pending fragment result can override this with its
        // EXTRA_START_EXPANDED flag, and the results are cleared after reading so the flag is
        // consumed once.
        boolean bottomSheetExpandedExtra = true;

        if (getFragmentResults() != null) {
            bottomSheetExpandedExtra = getFragmentResults().getBoolean("EXTRA_START_EXPANDED", true);
            clearFragmentResults();
        }
        // The manager receives the container and both sheet roots plus the starting state, and
        // from then on its getState is what the scroll listener and showMainContent compare
        // against STATE_COLLAPSED.
        mBottomSheetTransitionsManager = new BottomSheetTransitionManager(mAudioPlaybackFragmentBinding.audioBottomSheetContainer,
                                                                          mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.getRoot(),
                                                                          mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.getRoot(),
                                                                          bottomSheetExpandedExtra);
        // On expand, refresh stays enabled only if a refresh is already running, so a running
        // spinner is not cut off; on collapse it is enabled outright, even if the list is scrolled
        // down, until the next scroll event re-evaluates it.
        mBottomSheetTransitionsListener = new BottomSheetTransitionManager.Listener() {
            @Override
            public void onExpanded() {
                mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.isRefreshing());
            }

            @Override
            public void onCollapsed() {
                mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(true);
            }
        };
        mBottomSheetTransitionsManager.setListener(mBottomSheetTransitionsListener);
        // The helper gets the polling progress bar and one overlay from each sheet, so both sheet
        // states are covered while polling.
        mPollingAnimationHelper = new AudioPollingAnimationHelper(mAudioPlaybackFragmentBinding.audioPollingProgressBar,
                                                                  mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.audioPollingOverlayExpanded.getRoot(),
                                                                  mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPollingOverlayCollapsed.getRoot());
        return mAudioPlaybackFragmentBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mMenu = menu;
        // The settings glyph button is built with both the read and the write audio permission
        // checkers, and its click goes to the presenter.
        mSettingsButton = initializeMenuGlyphButton(menu, R.id.settings_menu_item, R.string.audio_settings,
                                                    R.string.audio_settings, R.drawable.icn_cog, new AudioReadPermissionChecker(),
                                                    new AudioWritePermissionChecker(),
                                                    view -> getPresenter().onSettingsMenuItemClicked());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so the presenter can reload or resume each time the
        // screen returns.
        getPresenter().onStartCalled();
    }

    @Override
    public boolean canRefresh() {
        // Pull-to-refresh is offered on this screen; whether the gesture is live at a given moment
        // is set by the setEnabled calls throughout this class.
        return true;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        // The same swipe layout whose enabled state the sheet listener, scroll listener and show
        // methods toggle.
        return mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout;
    }

    @Override
    public boolean locksToPortrait() {
        // Phones are held in portrait; tablets may rotate.
        return !getAlarmApplication().isTablet();
    }

    // View Delegate Methods

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent intent) {
        // Request codes match those passed to AudioOptionsBottomSheetDialogFragment.newInstance
        // below: 0 for the source options dialog and 1 for the favorite options dialog. Only
        // result code 0 is acted on, and then the intent is expected to carry an EXTRA_ARGS
        // bundle; any other request or result code does nothing here.
        super.onDialogFinished(requestCode, resultCode, intent);
        switch (requestCode) {
            case 0:
                if (resultCode == 0) {
                    Bundle bundle = intent.getBundleExtra("EXTRA_ARGS");
                    // SELECTED_ROW is turned into an outcome enum and passed with the AUDIO_SOURCE
                    // parcelable the dialog returned.
                    getPresenter().onSourceOptionsDialogResult(SourceDetailsDialogOutcomeEnum.fromInt(bundle.getInt("SELECTED_ROW")),
                                                               bundle.getParcelable("AUDIO_SOURCE"));
                }
                break;
            case 1:
                if (resultCode == 0) {
                    Bundle bundle = intent.getBundleExtra("EXTRA_ARGS");
                    // Same as the source case, but the parcelable is read under AUDIO_FAVORITE and
                    // sent to the favorite handler.
                    getPresenter().onFavoriteOptionsDialogResult(SourceDetailsDialogOutcomeEnum.fromInt(bundle.getInt("SELECTED_ROW")),
                                                                 bundle.getParcelable("AUDIO_FAVORITE"));
                }
                break;
        }

    }

    @Override
    public void setIsRefreshing(boolean isRefreshing) {
        // Only the spinner is changed here; whether a new pull is possible is governed by the
        // swipe layout's enabled state.
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void setClickable(boolean isClickable, boolean isPartOfZoneChange) {
        // Becoming clickable re-enables and rebinds the list rows, re-attaches the sheet and
        // scroll listeners and stops polling. Pull-to-refresh is not switched back on here; it
        // waits for the next scroll, sheet transition or showMainContent call.
        if (isClickable) {
            mAudioSourcesAndFavoritesAdapter.setEnabled(true);
            mBottomSheetTransitionsManager.setListener(mBottomSheetTransitionsListener);
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.addOnScrollListener(mScrollListener);
            mPollingAnimationHelper.stopPolling();
        } else {
            // Becoming not clickable disables every row, turns off pull-to-refresh and detaches
            // both listeners, so neither a sheet transition nor a scroll can re-enable refresh
            // while polling runs.
            mAudioSourcesAndFavoritesAdapter.setEnabled(false);
            mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(false);
            mBottomSheetTransitionsManager.setListener(null);
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.removeOnScrollListener(mScrollListener);
            // isPartOfZoneChange is passed on to the polling helper unchanged.
            mPollingAnimationHelper.startPolling(isPartOfZoneChange);

        }
    }

    // Views Showing

    @Override
    public void showProgressBar() {
        // Refresh is off while loading, so a pull cannot start during the progress state; the
        // error message and content are hidden.
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(false);
        mAudioPlaybackFragmentBinding.audioErrorMessage.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioMainContent.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage() {
        // In the error state pull-to-refresh is enabled unconditionally and only the error message
        // is shown.
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(true);
        mAudioPlaybackFragmentBinding.audioErrorMessage.setVisibility(View.VISIBLE);
        mAudioPlaybackFragmentBinding.audioProgressBar.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioMainContent.setVisibility(View.GONE);
    }

    @Override
    public void showMainContent() {
        // Refresh is enabled when a refresh is running, or when the sheet is collapsed and the
        // list is either hidden or at its top. For example, collapsed with the no-favorites
        // message shown (list GONE) gives true; collapsed with the list scrolled to item 3 gives
        // false; expanded and not refreshing gives false.
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.isRefreshing() ||
                                                                                 (mBottomSheetTransitionsManager
                                                                                          .getState() == BottomSheetBehavior.STATE_COLLAPSED &&
                                                                                          (mAudioPlaybackFragmentBinding.audioSourcesRecyclerView
                                                                                                   .getVisibility() != View.VISIBLE ||
                                                                                                  isScrolledToTop(mAudioPlaybackFragmentBinding.audioSourcesRecyclerView))));
        mAudioPlaybackFragmentBinding.audioErrorMessage.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioProgressBar.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioMainContent.setVisibility(View.VISIBLE);

        // Showing the content always hides the per-zone volume list without animation (duration 0)
        // and unregisters the touch observer.
        showMultipleVolumesView(false, false);
    }

    @Override
    public void showSourceDetailsView() {

        // Source details live in the expanded sheet, and source selection in the collapsed
        // layout's list below.
        mBottomSheetTransitionsManager.expand();
    }

    @Override
    public void showSelectSourcesView() {
        mBottomSheetTransitionsManager.collapse();
    }

    @Override
    public void updateControlButtonsView(AudioZoneItem currentZoneItem,
                                         AudioSourceItem nowPlayingItem,
                                         boolean canControl) {
        // Turning on/off controls
        boolean canPlayPause = canControl && (nowPlayingItem.isControllable() && currentZoneItem.isPowered() || !currentZoneItem.isPowered());
        // Skipping additionally needs power; the per-direction checks on the source are applied
        // below.
        boolean canSkip = canControl && currentZoneItem.isPowered();
        // Glyph and TalkBack description both come from AudioUtils using the zone and the playing
        // item, and are applied to both sheets.
        final int playPauseButtonGlyphResId = AudioUtils.getPlayStateControlGlyph(currentZoneItem, nowPlayingItem);
        String playPauseButtonContentDescription = getString(AudioUtils.getPlayPauseContainerTalkBackDescription(currentZoneItem, nowPlayingItem));

        // Updating the play button glyphs for both the expanded and collapsed view
        mAudioContentBinding.audioPlayButtonGlyph.setImageResource(playPauseButtonGlyphResId);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonGlyphCollapsed.setImageResource(playPauseButtonGlyphResId);

        // Enabling play/pause usability for both views
        mAudioContentBinding.audioPlayButton.setEnabled(canPlayPause);
        mAudioContentBinding.audioPlayButton.setContentDescription(playPauseButtonContentDescription);
        mAudioContentBinding.audioPlayButtonGlyph.setEnabled(canPlayPause);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonCollapsed.setEnabled(canPlayPause);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonCollapsed.setContentDescription(playPauseButtonContentDescription);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonGlyphCollapsed.setEnabled(canPlayPause);

        // Show the audio playing icon if it's playing and the zone is powered
        mAudioContentBinding.audioSourcePlayBars.show(nowPlayingItem.isPlaying() && currentZoneItem.isPowered());

        // Showing the next/previous buttons if the source supports them
        mAudioContentBinding.audioNextButton.setVisibility(nowPlayingItem.supportsBackNextControls() ? View.VISIBLE : View.INVISIBLE);
        mAudioContentBinding.audioPrevButton.setVisibility(nowPlayingItem.supportsBackNextControls() ? View.VISIBLE : View.INVISIBLE);

        // Enabling the control button usability if the zone is powered, and the source can be skipped
        mAudioContentBinding.audioNextButton.setEnabled(canSkip && nowPlayingItem.canSkip());
        mAudioContentBinding.audioNextButtonGlyph.setEnabled(canSkip && nowPlayingItem.canSkip());
        mAudioContentBinding.audioPrevButton.setEnabled(canSkip && nowPlayingItem.canSkipBack());
        mAudioContentBinding.audioPrevButtonGlyph.setEnabled(canSkip && nowPlayingItem.canSkipBack());

        // Showing the more button if the source can be controlled, enabling it if the zone is powered
        mAudioContentBinding.audioSourceOptionsButton.setVisibility(!canControl ? View.INVISIBLE : View.VISIBLE);
        mAudioContentBinding.audioSourceOptionsButton.setEnabled(currentZoneItem.isPowered());
        mAudioContentBinding.audioSourceOptionsButtonGlyph.setEnabled(currentZoneItem.isPowered());

        // Rebinds every row so the bold selected row and play bars follow the new playback state.
        mAudioSourcesAndFavoritesAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateZoneOnView(AudioZoneItem currentZoneItem,
                                 AudioSourceItem nowPlayingItem,
                                 int numberOfAudioZones) {
        // Selector text is built by AudioUtils from the playing item, the zone and the zone count.
        mAudioPlaybackFragmentBinding.audioSelector.audioItemText.setText(AudioUtils.getZoneSelectorText(getContext(), nowPlayingItem, currentZoneItem,
                                                                                                         numberOfAudioZones));
        // The all-zones volume control is usable only with write permission; the speaker button is
        // made clickable again.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setEnabled(hasSufficientPermissions(new AudioWritePermissionChecker()));
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setSpeakerClickable(true);

        // Update the source images
        AudioUtils.loadImage(this, nowPlayingItem, mAudioContentBinding.audioSourceImage, mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceImageCollapsed);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed.setText(nowPlayingItem.getDisplayTextLine1());

        // Each text line is rewritten only when its current text differs, so a repeated update
        // with the same item leaves the view untouched.
        if (!mAudioContentBinding.audioSourceTextLine1.getText().equals(nowPlayingItem.getDisplayTextLine1())) {
            mAudioContentBinding.audioSourceTextLine1.setText(nowPlayingItem.getDisplayTextLine1());
        }
        mAudioContentBinding.audioSourceTextLine1.setVisibility(View.VISIBLE);
        StringBuilder artistAndTrackTalkbackBuilder = new StringBuilder();
        String displayTextLine2 = nowPlayingItem.getDisplayTextLine2();
        if (!mAudioContentBinding.audioSourceTextLine2.getText().equals(displayTextLine2)) {
            mAudioContentBinding.audioSourceTextLine2.setText(displayTextLine2);
        }
        artistAndTrackTalkbackBuilder.append(getString(R.string.audio_accessibility_track_artist, displayTextLine2));
        String displayTextLine3 = nowPlayingItem.getDisplayTextLine3();
        if (!mAudioContentBinding.audioSourceTextLine3.getText().equals(displayTextLine3)) {
            mAudioContentBinding.audioSourceTextLine3.setText(displayTextLine3);
        }
        artistAndTrackTalkbackBuilder.append(getString(R.string.audio_accessibility_track_artist, displayTextLine3));

        mAudioContentBinding.trackAndArtistLayout.setContentDescription(artistAndTrackTalkbackBuilder.toString());

        // selects the source text views after a delay
        ViewUtils.postSelectOnTextViews(1000L, mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed,
                                         mAudioContentBinding.audioSourceTextLine1,
                                         mAudioContentBinding.audioSourceTextLine2,
                                         mAudioContentBinding.audioSourceTextLine3);
    }

    /**
     * Shows the zone as powered off: the zone name, a prompt to press play and the default source image.
     *
     * @param currentZoneItem the current zone
     */
    @Override
    public void updateZoneOffView(AudioZoneItem currentZoneItem) {
        mAudioPlaybackFragmentBinding.audioSelector.audioItemText.setText(currentZoneItem.getName());
        // The volume control is disabled regardless of permissions while the zone is off.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setEnabled(false);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed.setText(R.string.audio_zone_off_press_play);
        mAudioContentBinding.audioSourceTextLine1.setVisibility(View.INVISIBLE);
        mAudioContentBinding.audioSourceTextLine2.setText(R.string.audio_zone_off_press_play);
        mAudioContentBinding.audioSourceImage.setImageResource(R.drawable.audio_default_thumb);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceImageCollapsed.setImageResource(R.drawable.audio_default_thumb);
    }

    @Override
    public void initVolumeView(List<AudioZoneVolumeAdapterItem> zoneList, boolean canDrawZoneList) {
        // The all-zones control always gets the full list, while the per-zone adapter gets an
        // empty list when canDrawZoneList is false, so no rows are drawn yet the combined control
        // still covers every zone.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.init(zoneList, mAudioContentBinding.audioVolumeContainer);
        // With canDrawZoneList false the adapter's list is a new empty list, so getItemCount
        // returns 0 until the next init.
        mAudioZoneVolumesAdapter.setZonesList(canDrawZoneList ? zoneList : new ArrayList<>());
        mAudioZoneVolumesAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateVolumeView() {
        // Redraws only the combined control; per-zone rows are refreshed by
        // updateZoneVolumesAdapter.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.update();
    }

    @Override
    public void updateZoneVolumesAdapter() {
        // Rebinds every row from the list last passed to initVolumeView.
        mAudioZoneVolumesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMultipleVolumesView(boolean isVisible, boolean isAnimated) {
        // Showing is immediate; hiding plays a fade that lasts 300 ms when animated or 0 ms
        // otherwise, and the list becomes GONE only when the fade ends.
        if (isVisible) {
            mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
            fadeOutAnimation.setDuration(isAnimated ? 300 : 0);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set at the end so the fade stays visible while it runs; clearing the
                    // animation stops the view from keeping the faded state.
                    mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setVisibility(View.GONE);
                    mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.startAnimation(fadeOutAnimation);

        }
        // Label, percent and divider of the combined control follow the list's visibility.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setTextVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.showPercent(isVisible);
        mAudioContentBinding.singleZoneVolumesContainer.audioVolumeDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The volume container listens while the list is shown and is then registered as the
        // activity's touch observer; hiding passes null to unregister it.
        mAudioContentBinding.audioVolumeContainer.setListening(isVisible);

        // Intercept all touch events in the activity if the volume is listening
        if (getAlarmActivity() != null) {
            getAlarmActivity().setTouchEventObserver(isVisible ? mAudioContentBinding.audioVolumeContainer : null);
        }


    }

    @Override
    public void showNoFavoritesMessage() {
        // The message and the list are mutually exclusive; showSourcesAndFavoritesList switches
        // back.
        mAudioPlaybackFragmentBinding.audioNoFavoritesContainer.getRoot().setVisibility(View.VISIBLE);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public void showSourcesAndFavoritesList(List<AudioSourceItem> sourceItems,
                                            List<AudioFavoriteItem> favoriteItems,
                                            String nowPlayingItemUniqueId,
                                            boolean showNowPlayingItem) {
        // Show the sources and favorites list instead of the no favorites message
        mAudioPlaybackFragmentBinding.audioNoFavoritesContainer.getRoot().setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setVisibility(View.VISIBLE);

        // The presenter's showNowPlayingItem flag is stored as the adapter's selected-zone-is-on
        // flag, which gates the selected styling.
        mAudioSourcesAndFavoritesAdapter.setItems(sourceItems, favoriteItems, nowPlayingItemUniqueId, showNowPlayingItem);
        mAudioSourcesAndFavoritesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSourceOptionsDialog(AudioSourceItem audioSourceItem, AudioZoneItem currentZone) {
        // Request code 0 is what onDialogFinished reads as a source options result.
        showFragmentDialog(AudioOptionsBottomSheetDialogFragment.newInstance(this, 0, currentZone,
                                                                             audioSourceItem));
    }

    @Override
    public void showFavoriteOptionsDialog(AudioFavoriteItem audioFavoriteItem, AudioZoneItem currentZone, ConnectionTypeEnum connectionType) {
        // Request code 1 routes the result to the favorite handler in onDialogFinished.
        showFragmentDialog(AudioOptionsBottomSheetDialogFragment.newInstance(this, 1, currentZone,
                                                                             audioFavoriteItem, connectionType));
    }

    @Override
    public void launchAudioChooseZonesForSourcesFragment(String uniqueId) {
        startNewFragment(AudioCastingFragment.newInstance(uniqueId), true);
    }

    @Override
    public void launchAudioProvisioningFragment() {
        startNewFragment(AudioProvisioningFragment.newInstance(true), true);
    }

    @Override
    public void launchAudioSelectZoneOrRoomFragment(int audioZoneId) {
        startNewFragment(SelectAudioZoneOrRoomFragment.newInstance(true, audioZoneId), true);
    }

    @Override
    public int getSelectedZoneId() {
        // Returns the selector's selected index for AudioZoneItem, or 0 when no device selector is
        // present.
        return deviceSelector != null ? deviceSelector.getSelectedIndex(AudioZoneItem.class) : 0;
    }

    @Override
    public AudioPlaybackPresenter createPresenter() {
        return new AudioPlaybackPresenterImpl(getAlarmApplication());
    }

    @Override
    public void resetAutoScrollText() {
        // Clears the selected state that postSelectOnTextViews set on the same four text views.
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed.setSelected(false);
        mAudioContentBinding.audioSourceTextLine1.setSelected(false);
        mAudioContentBinding.audioSourceTextLine2.setSelected(false);
        mAudioContentBinding.audioSourceTextLine3.setSelected(false);
    }

    private boolean isScrolledToTop(@NonNull RecyclerView recyclerView) {
        // True only when item 0 is fully visible. If item 0 is partly cut off the result is a
        // later position or NO_POSITION (-1), and an empty list also gives NO_POSITION, so both
        // give false; a missing layout manager also gives false.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    @Override
    public void onDestroyView() {

        // Listeners and adapters are detached before the bindings are dropped, so the volume views
        // and recycler views release the fragment's adapters and callbacks.
        if (mAudioContentBinding != null) {
            mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.onViewDestroyed();
            mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setMultipleZoneVolumesListener(null);
            mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setAdapter(null);
            mAudioContentBinding.audioVolumeContainer.onViewDestroyed();
            // The touch observer is cleared only when the per-zone list is visible, which is when
            // showMultipleVolumesView registered it.
            if (getAlarmActivity() != null
                    && mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.getVisibility() == View.VISIBLE) {
                getAlarmActivity().setTouchEventObserver(null);
            }
        }

        if (mAudioPlaybackFragmentBinding != null) {
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setAdapter(null);
            // Also removed here because setClickable may have re-added it during the view's life.
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.removeOnScrollListener(mScrollListener);

        }
        // Clean up view references
        super.onDestroyView();
        // Bindings are nulled after super.onDestroyView; the null checks above keep this method
        // working when the bindings are already null.
        mAudioContentBinding = null;
        mAudioPlaybackFragmentBinding = null;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_audio;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Holds favorites followed by sources in one list with a single view type; selection styling
     * applies only to sources.
     */
    private class AudioSourcesAndFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Start empty so getItemCount is 0 before the first setItems.
         */
        private List<AudioSourceItem> mmSourceItems = new ArrayList<>();
        private List<AudioFavoriteItem> mmFavoriteItems = new ArrayList<>();
        private String mmSelectedUniqueId;
        private boolean mmSelectedZoneIsOn;
        /**
         * Starts true; setClickable toggles it, and each bind passes it to the row.
         */
        private boolean mmIsEnabled = true;

        /**
         * Stores the lists as given without notifying; callers call notifyDataSetChanged
         * afterwards.
         */
        public void setItems(List<AudioSourceItem> sourceItems,
                             List<AudioFavoriteItem> favoriteItems,
                             String selectedUniqueId,
                             boolean selectedZoneIsOn) {
            mmSourceItems = sourceItems;
            mmFavoriteItems = favoriteItems;
            mmSelectedZoneIsOn = selectedZoneIsOn;
            mmSelectedUniqueId = selectedUniqueId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater viewHolderInflater = LayoutInflater.from(parent.getContext());
            return new AudioSourceFavoriteViewHolder(
                    AudioSourceFavoriteItemBinding.inflate(viewHolderInflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Favorites come first, followed by the sources
            if (position < mmFavoriteItems.size()) {
                bindAudioFavoriteViewHolder((AudioSourceFavoriteViewHolder) holder, mmFavoriteItems.get(position));
            } else {
                bindAudioSourceViewHolder((AudioSourceFavoriteViewHolder) holder,
                                          mmSourceItems.get(position - mmFavoriteItems.size()));
            }
        }

        @Override
        public int getItemCount() {
            // The count is the sum of both lists, matching the split in onBindViewHolder.
            return mmSourceItems.size() + mmFavoriteItems.size();
        }

        /**
         * Rebinds every row so click handling and the more button follow the new state at once.
         */
        public void setEnabled(boolean isEnabled) {
            mmIsEnabled = isEnabled;
            notifyDataSetChanged();
        }

        private void bindAudioSourceViewHolder(AudioSourceFavoriteViewHolder viewHolder, AudioSourceItem itemToBind) {

            // update the view object
            viewHolder.setToInitialState();
            // The reset comes first because holders are recycled: bold text, play bars and
            // listeners left from another row would otherwise remain.
            viewHolder.update(itemToBind, mmIsEnabled, false);

            // A source is styled as selected only when the zone is on and its unique id matches;
            // it is bolded either way, and play bars are shown only when it is playing.
            if (mmSelectedZoneIsOn && itemToBind.getUniqueId().equals(mmSelectedUniqueId)) {
                viewHolder.setSelected(itemToBind.isPlaying());
            }
        }

        private void bindAudioFavoriteViewHolder(AudioSourceFavoriteViewHolder viewHolder, AudioFavoriteItem itemToBind) {
            // update the view object
            viewHolder.setToInitialState();
            viewHolder.update(itemToBind, mmIsEnabled, true);
        }
    }

    private class AudioSourceFavoriteViewHolder extends RecyclerView.ViewHolder {

        private final AudioSourceFavoriteItemBinding audioSourceFavoriteItemBinding;

        public AudioSourceFavoriteViewHolder(AudioSourceFavoriteItemBinding audioSourceFavoriteItemBinding) {
            super(audioSourceFavoriteItemBinding.getRoot());
            this.audioSourceFavoriteItemBinding = audioSourceFavoriteItemBinding;
        }

        /**
         * Puts every element that update or setSelected may change back to its default: glyph
         * shown, normal typeface, bars hidden, more button shown, no listeners, clickable.
         */
        public void setToInitialState() {
            audioSourceFavoriteItemBinding.audioSourceFavoriteGlyph.setVisibility(View.VISIBLE);
            audioSourceFavoriteItemBinding.audioSourceFavoriteName.setTypeface(Typeface.DEFAULT);
            audioSourceFavoriteItemBinding.audioSourceFavoriteContentCreator.setTypeface(Typeface.DEFAULT);
            audioSourceFavoriteItemBinding.audioSourceFavoritePlayBars.setVisibility(View.INVISIBLE);

            audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setVisibility(View.VISIBLE);
            audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setOnClickListener(null);

            itemView.setOnClickListener(null);
            itemView.setClickable(true);
        }

        public void update(AudioSourceFavoriteItem itemToUpdate, boolean isEnabled, boolean isFavorite) {
            // AudioUtils fills the name, content creator and glyph for both sources and favorites.
            AudioUtils.updateSourceFavoriteView(AudioPlaybackFragment.this, itemToUpdate,
                                                audioSourceFavoriteItemBinding.audioSourceFavoriteName,
                                                audioSourceFavoriteItemBinding.audioSourceFavoriteContentCreator,
                                                audioSourceFavoriteItemBinding.audioSourceFavoriteGlyph, true);
            // Rows respond only when the list is enabled and write permission is held; otherwise
            // the row is made unclickable and the more button hidden. isFavorite selects which
            // cast and which presenter method each click uses.
            if (isEnabled && hasSufficientPermissions(new AudioWritePermissionChecker())) {
                itemView.setOnClickListener(v -> {
                    if (isFavorite) {
                        getPresenter().onFavoriteItemSelected((AudioFavoriteItem) itemToUpdate);
                    } else {
                        getPresenter().onSourceItemSelected((AudioSourceItem) itemToUpdate);
                    }
                });
                audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setOnClickListener(v -> {
                    if (isFavorite) {
                        getPresenter().onFavoriteOptionsButtonClicked((AudioFavoriteItem) itemToUpdate);
                    } else {
                        getPresenter().onSourceOptionsButtonClicked((AudioSourceItem) itemToUpdate);
                    }
                });

            } else {
                itemView.setClickable(false);
                audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setVisibility(View.INVISIBLE);
            }
        }

        public void setSelected(boolean isPlaying) {
            // Passing a null typeface with BOLD applies a bold style to the default family.
            audioSourceFavoriteItemBinding.audioSourceFavoriteName.setTypeface(null, Typeface.BOLD);
            audioSourceFavoriteItemBinding.audioSourceFavoriteContentCreator.setTypeface(null, Typeface.BOLD);
            if (isPlaying) {
                // A playing row swaps its glyph for the animated play bars.
                audioSourceFavoriteItemBinding.audioSourceFavoriteGlyph.setVisibility(View.INVISIBLE);
                audioSourceFavoriteItemBinding.audioSourceFavoritePlayBars.setVisibility(View.VISIBLE);
                audioSourceFavoriteItemBinding.audioSourceFavoritePlayBars.show(true);
            }
        }
    }

    /**
     * Per-zone volume rows, one per item in the list set by initVolumeView.
     */
    private class AudioZoneVolumesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<AudioZoneVolumeAdapterItem> mmItems = new ArrayList<>();

        /**
         * Stores the list without notifying; initVolumeView notifies right after.
         */
        public void setZonesList(List<AudioZoneVolumeAdapterItem> items) {
            mmItems = items;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater viewHolderInflater = LayoutInflater.from(parent.getContext());
            return new AudioZoneVolumeViewHolder(AudioSingleZoneVolumeItemBinding.inflate(viewHolderInflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AudioZoneVolumeViewHolder) holder).update(mmItems.get(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty.
            return mmItems == null ? 0 : mmItems.size();
        }

    }

    private class AudioZoneVolumeViewHolder extends RecyclerView.ViewHolder {

        private final AudioSingleZoneVolumeItemBinding audioSingleZoneVolumeItemBinding;

        public AudioZoneVolumeViewHolder(AudioSingleZoneVolumeItemBinding audioSingleZoneVolumeItemBinding) {
            super(audioSingleZoneVolumeItemBinding.getRoot());
            this.audioSingleZoneVolumeItemBinding = audioSingleZoneVolumeItemBinding;
        }

        public void update(AudioZoneVolumeAdapterItem itemToUpdate) {
            // Each bind replaces the listener, so callbacks always refer to the item currently
            // shown in this row.
            audioSingleZoneVolumeItemBinding.audioVolumeView.update(itemToUpdate);
            audioSingleZoneVolumeItemBinding.audioVolumeView.setText(itemToUpdate.getName());
            audioSingleZoneVolumeItemBinding.audioVolumeView.setTextVisibility(View.VISIBLE);

            audioSingleZoneVolumeItemBinding.audioVolumeView.setListener(new AudioVolumeView.Listener() {
                @Override
                public void onVolumeChanged(int progress) {
                    // Changes during a drag are sent with false; the final value on release is
                    // sent with true.
                    getPresenter().onSingleZoneVolumeChanged(itemToUpdate, progress, false);
                }

                @Override
                public void onStartTrackingVolume() {

                }

                @Override
                public void onStopTrackingVolume(int progress) {
                    getPresenter().onSingleZoneVolumeChanged(itemToUpdate, progress, true);
                }

                @Override
                public void onMuteClicked(boolean shouldMute) {
                    // The mute toggle goes to the presenter together with this row's item.
                    getPresenter().onSingleZoneMuteClicked(itemToUpdate, shouldMute);
                }

                @Override
                public void onSpeakerButtonClicked() {

                }
            });
        }
    }
}
