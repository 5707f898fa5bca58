/*
 * Lets the user configure one audio scene action: pick a source or favorite where that applies,
 * then check zones and optionally set a volume per zone. The fragment is a passive view. It
 * forwards every click, dialog result and volume change to ScenesEditAudioDevicePresenter, which
 * calls back through the ScenesEditAudioDeviceView methods to pick the mode, fill the zone list
 * and show dialogs. Dialog results come back through onDialogFinished, keyed by the request code
 * each dialog was built with. The outcome is handed to the parent fragment manager through
 * ActionsUtils before the fragment finishes.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;

import java.util.ArrayList;
import java.util.List;

public class ScenesEditAudioDeviceFragment extends AlarmMvpFragment<AlarmNoClient, ScenesEditAudioDeviceView, ScenesEditAudioDevicePresenter> implements ScenesEditAudioDeviceView
{
    /**
     * The view fields are looked up in onCreateView and are only valid after it runs.
     */
    private ScrollView mView;
    private TextView mDoneMenuItem;
    private LinearLayout mSelectSourceContainer;
    private LinearLayout mSelectSourceRow;
    private TextView mSourceName;
    private ImageView mSourceImage;
    private TextView mSelectZonesPrompt;
    private RecyclerView mZonesRecyclerView;

    /**
     * Created once in onCreate and attached to each new RecyclerView, so the same adapter and its
     * list outlive a view rebuild.
     */
    private ZonesAdapter mZonesAdapter;

    public static ScenesEditAudioDeviceFragment newInstance(ActionSet actionSet, int actionType, boolean editMode)
    {
        return newInstance(actionSet, actionType, editMode, null);
    }

    /**
     * Every argument the screen reads later comes from here. uniqueId may be null, which the short
     * overload always passes.
     */
    public static ScenesEditAudioDeviceFragment newInstance(ActionSet actionSet, int actionType, boolean editMode, String uniqueId)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ACTION_SET", actionSet);
        bundle.putInt("EXTRA_AUDIO_ACTION_TYPE", actionType);
        bundle.putBoolean("EXTRA_AUDIO_EDIT_MODE", editMode);
        bundle.putString("EXTRA_AUDIO_SELECTED_UNIQUE_ID", uniqueId);

        ScenesEditAudioDeviceFragment fragment = new ScenesEditAudioDeviceFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mZonesAdapter = new ZonesAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = (ScrollView)inflater.inflate(R.layout.scenes_edit_audio_device_fragment, container, false);
        mSelectSourceContainer = mView.findViewById(R.id.audio_select_source_container);
        mSelectSourceRow = mView.findViewById(R.id.audio_select_source_row);
        mSourceName = mSelectSourceRow.findViewById(R.id.audio_source_name);
        mSourceImage = mSelectSourceRow.findViewById(R.id.audio_source_glyph);
        mSelectZonesPrompt = mView.findViewById(R.id.audio_select_zone_prompt);

        mZonesRecyclerView = mView.findViewById(R.id.audio_select_zones_recycler_view);
        // Zones are shown as a vertical, non-reversed list.
        mZonesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mZonesRecyclerView.setAdapter(mZonesAdapter);

        mSelectSourceRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks on a disabled source row do not reach this listener, because
                // showTurnOnZonesView can disable the row.
                getPresenter().onSourceOrFavoriteClicked();
            }
        });

        // Defaults to turning zones on
        int actionType = 3;
        String selectedClientUniqueId = null;
        boolean isEditMode = false;

        Bundle args = getArguments();
        if (args != null)
        {
            // These fallbacks match the local defaults, so a missing key and missing arguments
            // behave alike: type 3, no unique id, edit mode off.
            actionType = args.getInt("EXTRA_AUDIO_ACTION_TYPE", 3);
            selectedClientUniqueId = args.getString("EXTRA_AUDIO_SELECTED_UNIQUE_ID");
            isEditMode = args.getBoolean("EXTRA_AUDIO_EDIT_MODE", false);
        }
        // This comes last, after every view is looked up, so any show or update callback the
        // presenter makes from here finds its fields set.
        getPresenter().onCreateViewCalled(actionType, selectedClientUniqueId, isEditMode);

        return mView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        getPresenter().onStartCalled();
    }


    @Override
    public void showTurnOnZonesView(boolean canSoloPlay)
    {
        mSelectSourceContainer.setVisibility(View.VISIBLE);
        // The row stays visible but takes no taps when canSoloPlay is false.
        mSelectSourceRow.setEnabled(canSoloPlay);
        // Placeholder text and thumb until updateSelectedSourceOrFavorite replaces them.
        mSourceName.setText(R.string.audio_select_source);
        mSourceImage.setImageResource(R.drawable.audio_default_thumb);
        mSelectZonesPrompt.setText(R.string.audio_select_zones_turn_on);
    }

    @Override
    public void showTurnOffZonesView()
    {
        // The turn-off and mute modes hide the whole source section and change only the zone
        // prompt.
        mSelectSourceContainer.setVisibility(View.GONE);
        mSelectZonesPrompt.setText(R.string.audio_select_zones_turn_off);
    }

    @Override
    public void showMuteZonesView()
    {
        mSelectSourceContainer.setVisibility(View.GONE);
        mSelectZonesPrompt.setText(R.string.audio_select_zones_mute);
    }

    @Override
    public void showSelectSourceOrFavoriteDialog(String location, ArrayList<AudioScenesAdapterItem> scenesAdapterItems)
    {
        // Request code 0 routes the chosen item back through case 0 of onDialogFinished.
        showFragmentDialog(SelectAudioSourceDialog.newInstance(location, scenesAdapterItems, getListenerTag(), 0));
    }

    @Override
    public void showNoSelectedSourceOrFavoriteDialog()
    {
        // Request code 1 has no case in onDialogFinished, so closing this dialog only reaches the
        // default branch.
        showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, 1)
                .message(getString(R.string.audio_no_source_selected))
                .negativeButton(R.string.okay)
                .build());
    }

    @Override
    public void showZoneActionExistWarningDialog(String sourceText, String zoneName, int adapterPosition)
    {
        Bundle args = new Bundle();
        // The position travels in the dialog's extra args, so it comes back under "extra_args" for
        // case 2 of onDialogFinished.
        args.putInt("EXTRA_AUDIO_ZONE_ADAPTER_POSITION", adapterPosition);

        showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, 2)
                .title(R.string.warning)
                .message(String.format(getString(R.string.audio_zone_action_exists_warning), sourceText, zoneName))
                .positiveButton(R.string.okay)
                .negativeButton(R.string.cancel)
                .cancelable(false)
                .extraArgs(args)
                .build());
    }

    @Override
    public void updateSelectedSourceOrFavorite(AudioSourceFavoriteItem selectedItem)
    {
        // null is passed for one of the target views, so only the name and image are updated.
        AudioUtils.updateSourceFavoriteView(this, selectedItem, mSourceName, null, mSourceImage, false);
    }

    @Override
    public void setAudioZonesAdapter(List<AudioZoneAdapterItem> adapterItems)
    {
        // The adapter takes the caller's list reference and redraws every row.
        mZonesAdapter.setZonesList(adapterItems);
        mZonesAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAudioZonesAdapterItem(int position)
    {
        // Only the row at position is rebound, which also rebinds its listeners.
        mZonesAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data)
    {
        super.onDialogFinished(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Source or favorite selection dialog
            case 0:
            {
                // Only result 1 forwards the chosen item. Any other result leaves the current
                // selection unchanged.
                if (resultCode == 1)
                {
                    Bundle args = data.getBundleExtra("extra_args");
                    AudioSourceFavoriteItem selectedItem = args.getParcelable("SELECTED_SOURCE_OR_FAVORITE");
                    getPresenter().onSourceOrFavoriteChanged(selectedItem);
                }
                break;
            }
            // Zone action exists warning dialog
            case 2:
            {
                // The position is read before the branch because both confirm and cancel report
                // it.
                Bundle args = data.getBundleExtra("extra_args");
                int adapterPosition = args.getInt("EXTRA_AUDIO_ZONE_ADAPTER_POSITION");
                if (resultCode == 1)
                {
                    getPresenter().onZoneWarningDialogConfirmClicked(adapterPosition);
                }
                else
                {
                    getPresenter().onZoneWarningDialogCancelClicked(adapterPosition);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Done is added as a text menu item, and its click is handled entirely by the presenter.
        mDoneMenuItem = addMenuItem(menu, 1, R.string.scenes_done);

        mDoneMenuItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getPresenter().onDoneMenuItemClicked();
            }
        });
    }

    @Override
    public int getTitleResource()
    {
        // The title follows the presenter's action type: 2 gives turn off, 3 gives play, and any
        // other value gives mute.
        switch (getPresenter().getActionType())
        {
            case 2:
                return R.string.audio_turn_off;
            case 3:
                return R.string.audio_play;
            default:
                return R.string.audio_mute;
        }
    }

    @Override
    public void finishFragment(boolean updateSummary, ActionSet actionSet)
    {
        // The action set result is posted to the parent fragment manager before either finish path
        // runs.
        ActionsUtils.setActionSetResult(getParentFragmentManager(), actionSet);
        if (updateSummary)
        {
            // updateSummary true uses the plain finish, and false finishes with the argument 3.
            super.finishFragment();
        }
        else
        {
            super.finishFragment(3);
        }
    }

    @Override
    public void showNoConnectionView() { }

    @Override
    public ScenesEditAudioDevicePresenter createPresenter()
    {
        Bundle args = getArguments();

        // Unlike onCreateView, this reads the arguments without a null check and passes the stored
        // action set to the presenter.
        return new ScenesEditAudioDevicePresenterImpl(getApplicationInstance(), (ActionSet)args.getParcelable("EXTRA_ACTION_SET"));
    }

    @Override
    public boolean canRefresh()
    {
        return false;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

    private class ZonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Starts empty rather than null. setZonesList may still store null, which getItemCount
         * reports as zero rows.
         */
        private List<AudioZoneAdapterItem> mmItems = new ArrayList<>();

        public ZonesAdapter() { }

        public void setZonesList(List<AudioZoneAdapterItem> items)
        {
            mmItems = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ZoneViewHolder(inflater.inflate(R.layout.audio_zone_checkbox_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // The item is looked up by the holder's adapter position rather than by the position
            // parameter.
            bindZoneViewHolder((ZoneViewHolder) holder, mmItems.get(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount()
        {
            return mmItems != null ? mmItems.size() : 0;
        }

        private void bindZoneViewHolder(ZoneViewHolder holder, AudioZoneAdapterItem item)
        {
            holder.update(item);
        }
    }

    private class ZoneViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mmCheckboxContainer;
        CheckBox mmCheckBox;
        TextView mmName;
        AudioVolumeView mmVolumeView;
        ImageView mmWarningGlyph;

        public ZoneViewHolder(View itemView)
        {
            super(itemView);

            mmCheckboxContainer = itemView.findViewById(R.id.audio_zone_checkbox_container);
            mmCheckBox = itemView.findViewById(R.id.audio_zone_checkbox);
            mmName = itemView.findViewById(R.id.audio_zone_name);
            mmVolumeView = itemView.findViewById(R.id.audio_volume_selector);
            mmWarningGlyph = itemView.findViewById(R.id.audio_zone_warning_glyph);
        }

        public void update(AudioZoneAdapterItem item)
        {
            mmName.setText(item.getAudioZoneItem().getName());
            mmWarningGlyph.setVisibility(item.getShowWarning() ? View.VISIBLE : View.GONE);
            // The volume control shows only when the item offers volume and is both checked and
            // enabled.
            mmVolumeView.setVisibility(item.getShowVolumeOnClick() && item.isChecked() && item.isEnabled() ? View.VISIBLE : View.GONE);

            // A new listener is attached on every bind, so volume events report the holder's
            // current adapter position.
            mmVolumeView.update(item);
            mmVolumeView.setListener(new AudioVolumeView.Listener()
            {
                @Override
                public void onVolumeChanged(int volume) { }

                @Override
                public void onStartTrackingVolume() { }

                @Override
                public void onStopTrackingVolume(int volume)
                {
                    // Volume is reported only when dragging stops, not on each change.
                    getPresenter().onZoneVolumeChanged(getAdapterPosition(), volume);
                }

                @Override
                public void onSpeakerButtonClicked() { }

                @Override
                public void onMuteClicked(boolean isMuted) { }
            });

            // The old listener is cleared before setChecked, so binding a recycled row does not
            // report a check change to the presenter for the previous item.
            mmCheckBox.setOnCheckedChangeListener(null);
            // A disabled item is always shown unchecked, even when its model says checked.
            mmCheckBox.setChecked(item.isChecked() && item.isEnabled());
            mmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The listener captures this bind's item, and the bind after a rebind replaces
                    // it.
                    onZoneChecked(isChecked, item.getShowVolumeOnClick());
                }
            });

            mmCheckboxContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the container toggles the checkbox, which fires the checked
                    // listener. Container taps and checkbox taps therefore both go through
                    // onZoneChecked.
                    mmCheckBox.setChecked(!mmCheckBox.isChecked());
                }
            });

            // Runs after the listeners are set, so a disabled item's checkbox and container are
            // disabled too.
            setEnabled(item.isEnabled());
        }

        private void setEnabled(boolean enabled)
        {
            itemView.setEnabled(enabled);
            itemView.setClickable(enabled);
            mmCheckboxContainer.setEnabled(enabled);
            mmCheckBox.setEnabled(enabled);
            // Disabled zones get a lighter gray name.
            mmName.setTextColor(getColor(enabled ? R.color.gray : R.color.button_gray));
        }

        private void onZoneChecked(boolean isChecked, boolean showsVolumeOnClick)
        {
            // Shows or hides the volume control right away without waiting for a rebind. It does
            // not check enabled, because disabled checkboxes cannot be toggled.
            mmVolumeView.setVisibility(showsVolumeOnClick && isChecked ? View.VISIBLE : View.GONE);
            getPresenter().onZoneChecked(getAdapterPosition(), isChecked);
        }
    }
}
