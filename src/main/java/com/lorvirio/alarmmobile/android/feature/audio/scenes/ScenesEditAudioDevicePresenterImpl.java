/*
 * Holds the scene's action set and a row per zone built from the cached controllers response.
 * onCreateViewCalled must run first to fix the action type, the edit mode and the selected source
 * or favorite id. onStartCalled then resolves the selected item, builds the rows and picks the
 * view for that type. Row callbacks change ticks and volumes by position, with a warning dialog
 * before taking over a zone that holds another audio action. onDoneMenuItemClicked merges the rows
 * back into mActionSet and hands it to the view.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioScenesAdapterItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a scene's audio actions: which zones play a source or favorite (and at which volume),
 * turn off, or mute. A zone holds one audio action; choosing a zone that already has another
 * action asks first.
 */
public class ScenesEditAudioDevicePresenterImpl extends AlarmPresenterImpl<ScenesEditAudioDeviceView, AlarmNoClient>
        implements ScenesEditAudioDevicePresenter {

    /**
     * These values are compared with ActionAudioZone.getDesiredOpenCloseStatus(); any other type
     * gets the mute view.
     */
    private static final int ACTION_TURN_OFF = 2;
    private static final int ACTION_PLAY = 3;

    /**
     * Never null: a missing set is replaced by an empty one, and onDoneMenuItemClicked writes the
     * result back into it.
     */
    private final ActionSet mActionSet;
    private final List<AudioZoneAdapterItem> mZoneItems = new ArrayList<>();
    private int mActionType = ACTION_PLAY;
    private String mSelectedUniqueId;
    private boolean mIsEditMode;
    /**
     * -1 means no zone is being edited; it is set only in edit mode.
     */
    private int mEditedZoneId = -1;
    /**
     * The chosen source or favorite, resolved from mSelectedUniqueId on start; null means nothing
     * is chosen yet.
     */
    private AudioSourceFavoriteItem mSelectedItem;

    public ScenesEditAudioDevicePresenterImpl(AlarmApplication application, ActionSet actionSet) {
        super(application);
        mActionSet = actionSet != null ? actionSet : new ActionSet();
    }

    @Override
    protected AlarmNoClient createClient() {
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onCreateViewCalled(int actionTypeOrZoneId, String selectedUniqueId, boolean isEditMode) {
        mIsEditMode = isEditMode;
        mSelectedUniqueId = selectedUniqueId;
        if (isEditMode) {
            // In edit mode the argument is a zone id, and the type comes from that zone's existing
            // action, or PLAY when the zone has none.
            mEditedZoneId = actionTypeOrZoneId;
            ActionAudioZone action = findAction(actionTypeOrZoneId);
            mActionType = action != null ? action.getDesiredOpenCloseStatus() : ACTION_PLAY;
        } else {
            mActionType = actionTypeOrZoneId;
        }
    }

    @Override
    public int getActionType() {
        return mActionType;
    }

    @Override
    public void onStartCalled() {
        // Both steps need the cached controllers response; without it nothing resolves and no rows
        // are built.
        mSelectedItem = findSourceOrFavorite(mSelectedUniqueId);
        buildZoneItems();
        if (!isViewAttached()) {
            return;
        }
        if (mActionType == ACTION_PLAY) {
            // The flag tells the view whether any source or favorite exists to choose from.
            getView().showTurnOnZonesView(!getScenesAdapterItems().isEmpty());
            if (mSelectedItem != null) {
                getView().updateSelectedSourceOrFavorite(mSelectedItem);
            }
        } else if (mActionType == ACTION_TURN_OFF) {
            getView().showTurnOffZonesView();
        } else {
            getView().showMuteZonesView();
        }
        getView().setAudioZonesAdapter(mZoneItems);
    }

    @Override
    public void onSourceOrFavoriteClicked() {
        if (isViewAttached()) {
            getView().showSelectSourceOrFavoriteDialog("Scenes", getScenesAdapterItems());
        }
    }

    @Override
    public void onSourceOrFavoriteChanged(AudioSourceFavoriteItem selectedItem) {
        mSelectedItem = selectedItem;
        mSelectedUniqueId = selectedItem != null ? selectedItem.getUniqueId() : null;
        // Rebuilding from mActionSet enables the new item's controller zones but drops ticks and
        // volumes not yet saved.
        buildZoneItems();
        if (isViewAttached()) {
            getView().updateSelectedSourceOrFavorite(selectedItem);
            getView().setAudioZonesAdapter(mZoneItems);
        }
    }

    @Override
    public void onZoneChecked(int position, boolean isChecked) {
        if (position < 0 || position >= mZoneItems.size()) {
            return;
        }
        AudioZoneAdapterItem item = mZoneItems.get(position);
        // Ticking a warned row that is not ticked yet only opens the dialog; the confirm callback
        // applies the tick and cancel removes it. Unticking never asks, and without a view the
        // tick is applied directly.
        if (isChecked && !item.isChecked() && item.getShowWarning() && isViewAttached()) {
            ActionAudioZone existing = findAction(item.getDeviceId());
            getView().showZoneActionExistWarningDialog(describe(existing), item.getName(), position);
            return;
        }
        item.setChecked(isChecked);
        if (isViewAttached()) {
            getView().updateAudioZonesAdapterItem(position);
        }
    }

    @Override
    public void onZoneVolumeChanged(int position, int volume) {
        if (position >= 0 && position < mZoneItems.size()) {
            // Stored only; the view is not refreshed.
            mZoneItems.get(position).setVolume(volume);
        }
    }

    @Override
    public void onZoneWarningDialogConfirmClicked(int position) {
        if (position >= 0 && position < mZoneItems.size()) {
            mZoneItems.get(position).setChecked(true);
            // Clearing the warning means ticking this row again later will not ask.
            mZoneItems.get(position).setShowWarning(false);
            if (isViewAttached()) {
                getView().updateAudioZonesAdapterItem(position);
            }
        }
    }

    @Override
    public void onZoneWarningDialogCancelClicked(int position) {
        if (position >= 0 && position < mZoneItems.size()) {
            // Resets the row to unticked and redraws it.
            mZoneItems.get(position).setChecked(false);
            if (isViewAttached()) {
                getView().updateAudioZonesAdapterItem(position);
            }
        }
    }

    /**
     * Replaces the scene's audio actions of the listed zones: ticked zones get this action, zones
     * that had this action and are no longer ticked lose it.
     */
    @Override
    public void onDoneMenuItemClicked() {
        // A play action needs something to play, so the dialog is shown and the set is left
        // unchanged.
        if (mActionType == ACTION_PLAY && mSelectedItem == null) {
            if (isViewAttached()) {
                getView().showNoSelectedSourceOrFavoriteDialog();
            }
            return;
        }
        ArrayList<ActionAudioZone> actions = new ArrayList<>();
        // An existing action is kept only if its zone has no row, or if its row is unticked and
        // holds a different action. Example: zone 5 plays X and zone 6 turns off; saving play X
        // with 5 unticked and 6 ticked drops both old actions and adds play X for 6.
        for (ActionAudioZone action : mActionSet.getActionAudioZones()) {
            AudioZoneAdapterItem item = findItem(action.getDeviceId());
            boolean replaced = item != null && (item.isChecked() || isThisAction(action));
            if (!replaced) {
                actions.add(action);
            }
        }
        for (AudioZoneAdapterItem item : mZoneItems) {
            // Disabled rows add nothing, so a ticked disabled row loses its old action without a
            // replacement.
            if (item.isChecked() && item.isEnabled()) {
                actions.add(buildAction(item));
            }
        }
        mActionSet.setActionAudioZones(actions);
        if (isViewAttached()) {
            getView().finishFragment(true, mActionSet);
        }
    }

    private ActionAudioZone buildAction(AudioZoneAdapterItem item) {
        ActionAudioZone action = new ActionAudioZone(item.getDeviceId(), item.getName(), mActionType);
        action.setControllerDeviceId(item.getAudioZoneItem().getControllerDeviceId());
        // Volume and the source or favorite id are stored only for play actions; the id goes into
        // the favorite or source slot according to the selection's type.
        if (mActionType == ACTION_PLAY) {
            action.setZoneVolume(item.getVolume());
            if (mSelectedItem instanceof AudioFavoriteItem) {
                action.setUniqueFavoriteId(mSelectedItem.getUniqueId());
            } else if (mSelectedItem != null) {
                action.setUniqueSourceId(mSelectedItem.getUniqueId());
            }
        }
        return action;
    }

    /**
     * Every zone; with a chosen source only its controller's zones can be ticked. A zone already
     * holding this action starts ticked; one holding another audio action shows a warning.
     */
    private void buildZoneItems() {
        mZoneItems.clear();
        List<AudioZoneItem> zones = new ArrayList<>();
        GetAudioControllersResponse response = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        if (response != null) {
            for (AudioControllerItem controller : response.getAudioControllersList()) {
                zones.addAll(controller.getZones());
            }
        }
        for (AudioZoneItem zone : zones) {
            // In edit mode a non-play action lists only the edited zone; play still lists every
            // zone.
            if (mIsEditMode && mEditedZoneId != -1 && zone.getDeviceId() != mEditedZoneId && mActionType != ACTION_PLAY) {
                continue;
            }
            // Play rows show a volume control on click.
            AudioZoneAdapterItem item = new AudioZoneAdapterItem(zone, mActionType == ACTION_PLAY);
            ActionAudioZone existing = findAction(zone.getDeviceId());
            if (existing != null) {
                // Example: while editing play, a zone already playing the selected id starts
                // ticked at its saved volume, and a zone set to turn off gets the warning instead.
                if (isThisAction(existing)) {
                    item.setChecked(true);
                    item.setVolume(existing.getZoneVolume());
                } else {
                    item.setShowWarning(true);
                }
            }
            // Non-play rows are always enabled; play rows need a selection on the same controller,
            // so with nothing selected every play row is disabled.
            item.setEnabled(mActionType != ACTION_PLAY
                    || (mSelectedItem != null && mSelectedItem.getControllerDeviceId() == zone.getControllerDeviceId()));
            mZoneItems.add(item);
        }
    }

    private boolean isThisAction(ActionAudioZone action) {
        if (action.getDesiredOpenCloseStatus() != mActionType) {
            return false;
        }
        // For play, the selection must match the action's unique id; with no selection any play
        // action counts as this one.
        return mActionType != ACTION_PLAY || mSelectedUniqueId == null || mSelectedUniqueId.equals(action.getUniqueId());
    }

    private ArrayList<AudioScenesAdapterItem> getScenesAdapterItems() {
        ArrayList<AudioScenesAdapterItem> items = new ArrayList<>();
        GetAudioControllersResponse response = mAlarmApplication.getCachedResponse(GetAudioControllersResponse.class);
        if (response == null) {
            return items;
        }
        for (AudioControllerItem controller : response.getAudioControllersList()) {
            // Sources come only from controllers allowed in scenes; favorites come from every
            // controller.
            if (controller.canShowInEditScenes()) {
                for (AudioSourceItem source : controller.getSources()) {
                    items.add(new AudioScenesAdapterItem(source, controller.getName()));
                }
            }
            for (AudioFavoriteItem favorite : controller.getFavorites()) {
                items.add(new AudioScenesAdapterItem(favorite, controller.getName()));
            }
        }
        return items;
    }

    /**
     * Returns the first source or favorite with this id; null for a null id or no match.
     */
    private AudioSourceFavoriteItem findSourceOrFavorite(String uniqueId) {
        if (uniqueId == null) {
            return null;
        }
        for (AudioScenesAdapterItem item : getScenesAdapterItems()) {
            if (uniqueId.equals(item.getItem().getUniqueId())) {
                return item.getItem();
            }
        }
        return null;
    }

    private ActionAudioZone findAction(int zoneId) {
        for (ActionAudioZone action : mActionSet.getActionAudioZones()) {
            if (action.getDeviceId() == zoneId) {
                return action;
            }
        }
        return null;
    }

    private AudioZoneAdapterItem findItem(int zoneId) {
        for (AudioZoneAdapterItem item : mZoneItems) {
            if (item.getDeviceId() == zoneId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Text for the warning dialog: the name of the existing action's source or favorite, else the
     * device name stored in the action; empty when there is no action.
     */
    private String describe(ActionAudioZone action) {
        if (action == null) {
            return "";
        }
        AudioSourceFavoriteItem item = findSourceOrFavorite(action.getUniqueId());
        return item != null ? item.getName() : action.getDeviceName();
    }
}
