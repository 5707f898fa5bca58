package com.lorvirio.alarmmobile.android.util.collection

/**
 * An instance that allows selection and storage of the currently 'selected' device
 * within a set of devices of the same type.
 */
interface DeviceSelector {
    /**
     * Get saved position of the selected device for a given list.
     *
     * @param selectedItemClass class of items contained within the desired collection
     * @param <T> generic class of items contained within the desired collection
     * @return int the position index of the device that was previously selected for the given collection
     */
    fun <T> getSelectedIndex(selectedItemClass: Class<T>): Int

    /**
     * Set the position of which device is currently selected
     *
     * @param selectedItemClass class of items contained within the desired collection
     * @param selectedIndex   position of selected device in the collection
     * @param <T> generic class of items contained within the desired collection
     */
    fun <T> setSelectedIndex(selectedItemClass: Class<T>, selectedIndex: Int)
}
