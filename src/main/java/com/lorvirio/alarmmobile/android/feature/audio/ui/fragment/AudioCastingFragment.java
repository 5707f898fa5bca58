/*
 * Screen for casting an audio source to zones. It shows a ViewPager of source cards, a
 * RecyclerView of zone checkboxes each with a volume control, and select-all and deselect-all
 * buttons. This is the view side of an MVP pair. The presenter is built with the preselected
 * source id and pushes lists in through setAudioSourcesAdapter and setAudioZonesAdapter. Page
 * changes, checkbox toggles, volume, mute, select-all and timeouts go back to the presenter, with
 * adapter positions identifying zones. While the presenter reports listening, swiping is disabled
 * and the activity forwards touches to an inactivity container, which calls onTimeout after 1800,
 * or 5000 when accessibility is on.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.databinding.AudioCastingFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.AudioSourcePagerPageBinding;
import com.lorvirio.alarmmobile.android.databinding.AudioZoneCheckboxItemBinding;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioPollingAnimationHelper;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.client.AudioClient;
import com.lorvirio.alarmmobile.android.feature.audio.presenter.AudioCastingPresenter;
import com.lorvirio.alarmmobile.android.feature.audio.presenter.AudioCastingPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioCastingAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.InactivityTrackingFrameLayout;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;
import java.util.List;

public class AudioCastingFragment extends AlarmMvpFragment<AudioClient, AudioCastingView, AudioCastingPresenter> implements
        AudioCastingView, InactivityTrackingFrameLayout.TimeoutListener{
    /**
     * Created in onCreate so it survives view recreation; onCreateView attaches it to each new
     * RecyclerView.
     */
    private AudioZonesAdapter mAudioZonesAdapter;
    private AudioPollingAnimationHelper mPollingAnimationHelper;
    private AudioCastingFragmentBinding mAudioCastingFragmentBinding;
    private AccessibilityManager mAccessibilityManager;
    /**
     * Kept so that the same listener instance can be removed in onDestroyView.
     */
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * createPresenter reads this id back and uses null if there are no arguments.
     */
    public static AudioCastingFragment newInstance(String uniqueId) {
        Bundle args = new Bundle();
        args.putString("EXTRA_AUDIO_SELECTED_UNIQUE_ID", uniqueId);
        AudioCastingFragment fragment = new AudioCastingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioZonesAdapter = new AudioZonesAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mAudioCastingFragmentBinding = AudioCastingFragmentBinding
                .inflate(inflater, container, false);
        mAudioCastingFragmentBinding.audioSelectAllButton.setOnClickListener(view -> getPresenter()
                .onSelectOrDeselectAllClicked(true));
        mAudioCastingFragmentBinding.audioDeselectAllButton.setOnClickListener(view -> getPresenter()
                .onSelectOrDeselectAllClicked(false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mAudioCastingFragmentBinding.audioZonesRecyclerView.setLayoutManager(linearLayoutManager);
        mAudioCastingFragmentBinding.audioZonesRecyclerView.setAdapter(mAudioZonesAdapter);

        // Only page selection matters here: each selected page index is reported to the presenter
        // as the new source position.
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                getPresenter().onSourceChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        };
        mAudioCastingFragmentBinding.audioSourcesViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mPollingAnimationHelper = new AudioPollingAnimationHelper(
                mAudioCastingFragmentBinding.audioPollingProgressBar,
                mAudioCastingFragmentBinding.audioPollingOverlay.getRoot(),
                mAudioCastingFragmentBinding.audioPollingButtonsOverlay.getRoot());
        // Without a context there is no accessibility manager, and the timeout stays at 1800.
        mAccessibilityManager = getContext() != null ? (AccessibilityManager) getContext().getSystemService(
                Context.ACCESSIBILITY_SERVICE) : null;
        if(mAccessibilityManager != null) {
            // On every accessibility state change the inactivity timeout is set again: 5000 if
            // accessibility is enabled, otherwise 1800.
            mAccessibilityStateChangeListener = accessibilityState -> mAudioCastingFragmentBinding.audioInactivityTrackingContainer.setListener(this,
                    mAccessibilityManager.isEnabled()? 5000 : 1800);
            mAccessibilityManager.addAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        // Sets the starting timeout by the same rule, since the listener above only fires on later
        // changes.
        mAudioCastingFragmentBinding.audioInactivityTrackingContainer.setListener(this,
                mAccessibilityManager != null && mAccessibilityManager.isEnabled()? 5000 : 1800);
        return mAudioCastingFragmentBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is notified on every start, after the view has been built in onCreateView.
        getPresenter().onStartCalled();
    }

    @Override
    public AudioCastingPresenter createPresenter() {
        Bundle bundle = getArguments();
        String selectedSourceUniqueId = null;
        if (bundle != null) {
            selectedSourceUniqueId = bundle.getString("EXTRA_AUDIO_SELECTED_UNIQUE_ID");
        }
        return new AudioCastingPresenterImpl(getAlarmApplication(), selectedSourceUniqueId);
    }

    @Override
    public void setAudioSourcesAdapter(List<AudioSourceItem> sources, int selectedPosition) {
        // A new pager adapter is built for each source list. The icon row gets the same count and
        // selected position so its indicators match the pages.
        AudioSourcePagerAdapter audioSourcePagerAdapter = new AudioSourcePagerAdapter(sources);
        mAudioCastingFragmentBinding.audioSourcesViewPager.setAdapter(audioSourcePagerAdapter);
        mAudioCastingFragmentBinding.audioPagerIconsLayout.init(mAudioCastingFragmentBinding.audioSourcesViewPager,
                sources.size(), selectedPosition);
        audioSourcePagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAudioZonesAdapter(List<AudioCastingAdapterItem> audioCastingAdapterItems) {
        // The adapter holds the presenter's list itself, so later changes to that list appear when
        // updateAudioZonesAdapter notifies.
        mAudioZonesAdapter.setZonesList(audioCastingAdapterItems);
        mAudioZonesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoAudioControllersView() {
    }

    @Override
    public void updateAudioZonesAdapter() {
        mAudioZonesAdapter.notifyDataSetChanged();
    }

    @Override
    public void setClickable(final boolean clickable, boolean waitForNetworkResult) {
        // A clickable view stops the polling overlay. A non-clickable one starts it, passing along
        // whether to wait for a network result.
        if (clickable) {
            mPollingAnimationHelper.stopPolling();
        } else {
            mPollingAnimationHelper.startPolling(waitForNetworkResult);
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_audio;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public void setListening(boolean isListening) {
        // While listening, swiping the pager is blocked and the activity sends touch events to the
        // inactivity container. Passing null ends that forwarding.
        mAudioCastingFragmentBinding.audioSourcesViewPager.setEnabled(!isListening);
        mAudioCastingFragmentBinding.audioInactivityTrackingContainer.setListening(isListening);
        if(getAlarmActivity() != null) {
            getAlarmActivity().setTouchEventObserver(isListening? mAudioCastingFragmentBinding.audioInactivityTrackingContainer : null);
        }
    }

    @Override
    public void onTimeout() {
        getPresenter().onTimeout();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed and adapters detached before super.onDestroyView and before the
        // binding is set to null, because each step reaches its view through the binding.
        if(mAccessibilityManager != null && mAccessibilityStateChangeListener != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityManager = null;
        mAccessibilityStateChangeListener = null;
        mAudioCastingFragmentBinding.audioInactivityTrackingContainer.onViewDestroyed();
        mAudioCastingFragmentBinding.audioZonesRecyclerView.setAdapter(null);
        mAudioCastingFragmentBinding.audioSourcesViewPager.setAdapter(null);
        mAudioCastingFragmentBinding.audioSourcesViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        super.onDestroyView();
        mAudioCastingFragmentBinding = null;
    }

    private class AudioZoneViewHolder extends RecyclerView.ViewHolder {

        private final AudioZoneCheckboxItemBinding mmAudioZoneCheckboxItemBinding;

        public AudioZoneViewHolder(@NonNull AudioZoneCheckboxItemBinding audioZoneCheckboxItemBinding) {
            super(audioZoneCheckboxItemBinding.getRoot());
            mmAudioZoneCheckboxItemBinding = audioZoneCheckboxItemBinding;
        }

        /**
         * Clears the old listeners before rebinding, so that setChecked in update does not fire
         * the previous item's listener and send a false change to the presenter.
         */
        public void setToInitialState() {
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setListener(null);
            mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setOnCheckedChangeListener(null);
            mmAudioZoneCheckboxItemBinding.audioZoneCheckboxContainer.setOnClickListener(null);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setMutable(true);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.showPercent(true);
        }

        public void update(AudioCastingAdapterItem item) {
            mmAudioZoneCheckboxItemBinding.audioZoneName.setText(item.getName());
            // The volume control is shown only for checked zones.
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setVisibility(item.isChecked()? View.VISIBLE : View.GONE);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.update(item);
            mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setListener(new AudioVolumeView.Listener() {
                @Override
                public void onStartTrackingVolume() {

                }

                @Override
                public void onStopTrackingVolume(int volume) {
                    // Volume is reported only when dragging stops, with the holder's current
                    // adapter position identifying the zone.
                    getPresenter().onZoneVolumeChanged(AudioZoneViewHolder.this.getBindingAdapterPosition(), volume);
                }

                @Override
                public void onVolumeChanged(int volume) {

                }

                @Override
                public void onMuteClicked(boolean isMute) {
                    getPresenter().onZoneMuteClicked(getBindingAdapterPosition(), isMute);
                }

                @Override
                public void onSpeakerButtonClicked() {
                    // nothing is currently needed here
                }

            });
            // The checked state is applied before the listener is attached, so binding alone never
            // reports a change.
            mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setChecked(item.isChecked());
            mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setOnCheckedChangeListener(
                    (compoundButton, isChecked) -> {
                        mmAudioZoneCheckboxItemBinding.audioVolumeSelector.setVisibility(isChecked
                            ? View.VISIBLE : View.GONE);
                        getPresenter().onZoneChecked(this.getBindingAdapterPosition(), isChecked);
                    });
            // A tap anywhere on the row flips the checkbox, which then goes through the
            // checked-change listener above.
            mmAudioZoneCheckboxItemBinding.audioZoneCheckboxContainer.setOnClickListener(
                    view -> mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.setChecked(
                            !mmAudioZoneCheckboxItemBinding.audioZoneCheckbox.isChecked()));
        }
    }

    private class AudioZonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AudioCastingAdapterItem> mmItems;

        public AudioZonesAdapter() {
            mmItems = new ArrayList<>();
        }

        public void setZonesList(List<AudioCastingAdapterItem> audioCastingAdapterItems) {
            mmItems = audioCastingAdapterItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            AudioZoneCheckboxItemBinding audioZoneCheckboxItemBinding =
                    AudioZoneCheckboxItemBinding.inflate(layoutInflater, parent, false);
            return new AudioZoneViewHolder(audioZoneCheckboxItemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Looks the item up by the holder's binding position rather than by the position
            // argument.
            AudioCastingAdapterItem audioItem = mmItems.get(holder.getBindingAdapterPosition());
            AudioZoneViewHolder audioViewHolder = (AudioZoneViewHolder) holder;
            audioViewHolder.setToInitialState();
            audioViewHolder.update(audioItem);
        }

        @Override
        public int getItemCount() {
            // A null list passed to setZonesList gives zero items.
            return mmItems == null ? 0 : mmItems.size();
        }
    }

    private class AudioSourcePagerPage implements CardPagerPage<AudioSourceItem> {
        private final AudioSourcePagerPageBinding mmAudioSourcePagerPageBinding;
        private AudioSourceItem mmSource;

        /**
         * The page's views are inflated once here; refresh updates them in place.
         */
        AudioSourcePagerPage(AudioSourceItem sourceFav) {
            mmAudioSourcePagerPageBinding = AudioSourcePagerPageBinding
                    .inflate(LayoutInflater.from(getContext()), null, false);
            refresh(sourceFav);
        }

        @Override
        public View getPage() {
            return mmAudioSourcePagerPageBinding.getRoot();
        }

        @Override
        public void refresh() {
            // Redraws using the last source passed to refresh.
            refresh(mmSource);
        }

        @Override
        public void refresh(AudioSourceItem sourceFav) {
            mmSource = sourceFav;
            AudioUtils.updateSourceFavoriteView(AudioCastingFragment.this, sourceFav,
                    mmAudioSourcePagerPageBinding.audioSourceName,
                    mmAudioSourcePagerPageBinding.audioSourceContentCreator,
                    mmAudioSourcePagerPageBinding.audioSourceImage, true);
        }
    }

    private class AudioSourcePagerAdapter extends BaseCardPagerAdapter<AudioSourcePagerPage, AudioSourceItem> {

        public AudioSourcePagerAdapter(List<AudioSourceItem> items) {
            super(items);
        }

        @Override
        public AudioSourcePagerPage getPageForItem(Context context, AudioSourceItem item) {
            // Each item gets its own page object, which owns its inflated binding.
            return new AudioSourcePagerPage(item);
        }
    }
}
