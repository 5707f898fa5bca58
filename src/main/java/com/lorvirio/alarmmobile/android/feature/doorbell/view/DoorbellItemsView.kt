package com.lorvirio.alarmmobile.android.feature.doorbell.view

import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.doorbell.presenter.DoorbellItemsPresenter
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView

import java.util.ArrayList

/**
 * Class describing Doorbell Item List Views' behaviors.
 */
interface DoorbellItemsView : AlarmView<DoorbellItemsPresenter> {

    /**
     * Sends the user to the app's settings screen.
     */
    fun openAppSettings()

    /**
     * Finishes the View.
     */
    fun finishView()

    /**
     * itemType uses the same item type codes as showDoorbellDialog and hideButtonForType. The
     * dialog tells the user that at least one item of that type must be selected.
     */
    fun showMustSelectItemsDialog(itemType: Int)

    /**
     * Show Dialogue asking users to choose which devices they would like to control.
     *
     * @param items     Devices. Parcelables to be determined at runtime.
     * @param itemType  Represents an item type.
     * @param itemId    Doorbell device ID.
     */
    fun showDoorbellDialog(items: ArrayList<out Parcelable>, itemType: Int, itemId: Int)

    /**
     * Reports, for the doorbell with itemId, whether the user has authorization for it. The
     * implementation decides how that changes the displayed item.
     */
    fun onDoorbellItemPermissionUpdated(itemId: Int, userHasAuthorization: Boolean)

    /**
     * Hides button for current device by [itemType].
     *
     * @param itemType  Represents an item type.
     */
    fun hideButtonForType(itemType: Int)


    /**
     * Closes toggle fab in case it is open.
     */
    fun closeToggleableFabIfNeeded()

    /**
     * Display a toast message telling users the success/failure of changing a device state.
     * @param itemType   Represents a doorbell feature DoorbellFeature
     * @param deviceName Name of the doorbell or light
     * @param stateId Represents a new doorbell state doorbellFeature state
     */
    fun showItemChangedToast(itemType: Int, deviceName: String, stateId: Int)

    /**
     * Shows a Dialog with a list of Armed Partitions.
     *
     * @param deviceId        DeviceID of the camera to be changed.
     * @param deviceArmStates List of ArmStateItems that represent the arm state for the device.
     * @param existingSites   List of Ids of existing sites for the current account.
     * @param state           Current state of the button.
     */
    fun showArmedPartitionsDialog(deviceId: Int, deviceArmStates: ArrayList<ArmingStateItem>?, existingSites: ArrayList<Int>?, state: Boolean)

    /**
     * Updates the image and status text of the button for the doorbell.
     *
     * @param doorbellId Id of the doorbell.
     * @param resImage   Resource image Id.
     * @param resString  Resource String Id.
     * @param isEnabled  Enable State for the button
     * @param clickable  Enable click behavior for the button
     * @param isOnline   Online state of the doorbell
     */
    fun updateItemButtonImageAndStatus(doorbellId: Int, resImage: Int, resString: Int, isEnabled: Boolean, clickable: Boolean, isOnline: Boolean)

    /**
     * Controls view visibility.
     * @param should Boolean that determines view visibility.
     */
    fun shouldShowSystemButton(should: Boolean)
}
