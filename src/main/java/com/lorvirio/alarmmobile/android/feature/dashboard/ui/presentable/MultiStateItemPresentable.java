/*
 * Derives everything the card shows for a multi-state device from one value, getDeviceStatus().
 * That value is the commanded state while the device's id is in the subclass's polling set and a
 * desired state exists; otherwise it is the item's own status. The value picks a ResTuple from the
 * resources collection, and each text, icon and colour getter reads from that tuple. When there is
 * no collection or no tuple, the getters fall back to an empty string or RES_ID_UNDEFINED.
 * Subclasses supply getPollingIds() and getDesiredState().
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.Behavior;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.util.PollingIdProvider;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.android.util.collection.ResTuple;

import java.util.Set;

/**
 * A device with a numeric state whose texts, icons and colours come from a resources collection
 * keyed by that state. While a command for the device is polling, the desired state is shown.
 */
public abstract class MultiStateItemPresentable<T extends MultiStateItem, RS extends BaseResourcesCollection>
        extends BaseDevicePresentable<T, RS, Integer> implements PollingIdProvider {

    /**
     * Set from item.getItemId(), so the customerId constructor argument is not what getId()
     * returns.
     */
    protected final int mId;
    protected UberPollingManager mUberPollingManager;

    public MultiStateItemPresentable(int customerId,
                                     boolean hasWritePermission,
                                     Behavior onClickBehavior,
                                     Behavior onLongClickBehavior,
                                     Behavior onDialogFinishedBehavior,
                                     UberPollingManager uberPollingManager,
                                     T item,
                                     RS resources,
                                     boolean isEditable) {
        super(item, resources, customerId, hasWritePermission, onClickBehavior, onLongClickBehavior, onDialogFinishedBehavior, isEditable);
        mId = item.getItemId();
        mUberPollingManager = uberPollingManager;
    }

    /**
     * The state the device was commanded to, while it is polling.
     */
    protected abstract Integer getDesiredState();

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public Integer getDeviceStatus() {
        // Example: a device whose item status is 0 and which was commanded to 1 reports 1 until
        // its id leaves the polling set. If the polling manager has no desired state for it, it
        // reports 0.
        if (isDevicePolling()) {
            Integer desiredState = getDesiredState();
            if (desiredState != null) {
                return desiredState;
            }
        }
        return mItem.getItemStatus();
    }

    @Override
    public boolean isDevicePolling() {
        return isPollingForId(mId);
    }

    @Override
    public boolean isPolling() {
        // Calls isEmpty() directly, so this expects getPollingIds() to return a set.
        // isPollingForId below instead treats a null set as nothing polling.
        return !getPollingIds().isEmpty();
    }

    @Override
    public boolean isPollingForId(int id) {
        Set<Integer> pollingIds = getPollingIds();
        return pollingIds != null && pollingIds.contains(id);
    }

    protected ResTuple getResTuple() {
        // Looked up again on every call, so each getter follows the current polling state instead
        // of a cached one.
        return mResources == null ? null : mResources.getResTuple(getDeviceStatus());
    }

    @Override
    public String getDeviceDescription() {
        return mItem.getItemName();
    }

    @Override
    public String getDeviceStatusDescription() {
        ResTuple resTuple = getResTuple();
        if (resTuple == null) {
            // A status with no tuple gives empty text, so getContentDescription still returns the
            // name followed by a trailing space.
            return "";
        }
        // A polling device shows its in-progress text ("Arming...") when the collection has one.
        if (isDevicePolling() && resTuple.getPollingStr() != null) {
            return resTuple.getPollingStr();
        }
        return resTuple.getStr();
    }

    public int getIcon() {
        ResTuple resTuple = getResTuple();
        // This null-tuple fallback to RES_ID_UNDEFINED is repeated in each icon and colour getter
        // below.
        return resTuple == null ? ResTuple.getRES_ID_UNDEFINED() : resTuple.getIcon();
    }

    @Override
    public int getIconHd() {
        ResTuple resTuple = getResTuple();
        return resTuple == null ? ResTuple.getRES_ID_UNDEFINED() : resTuple.getIconHd();
    }

    @Override
    public int getDeviceStatusColor() {
        ResTuple resTuple = getResTuple();
        return resTuple == null ? ResTuple.getRES_ID_UNDEFINED() : resTuple.getColor();
    }

    public int getDeviceStatusSecondaryColor() {
        ResTuple resTuple = getResTuple();
        return resTuple == null ? ResTuple.getRES_ID_UNDEFINED() : resTuple.getSecondaryColor();
    }

    @Override
    public int getDeviceStatusDescriptionColor() {
        ResTuple resTuple = getResTuple();
        if (resTuple == null) {
            return ResTuple.getRES_ID_UNDEFINED();
        }
        // The text colour falls back to the main colour when the tuple sets none. For example, a
        // colorText of RES_ID_UNDEFINED with a color of X returns X.
        return resTuple.getColorText() != ResTuple.getRES_ID_UNDEFINED() ? resTuple.getColorText() : resTuple.getColor();
    }

    @Override
    public int getAccessibilityInstructionRes() {
        // Without a collection, the accessibility instruction comes from BaseDevicePresentable.
        return mResources == null ? super.getAccessibilityInstructionRes() : mResources.mAccessibilityInstructionRes;
    }

    @Override
    public CharSequence getContentDescription() {
        // For example, the name "Front Door" and the status text "Locked" give "Front Door
        // Locked".
        return getDeviceDescription() + " " + getDeviceStatusDescription();
    }
}
