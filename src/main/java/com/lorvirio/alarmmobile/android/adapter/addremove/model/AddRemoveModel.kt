package com.lorvirio.alarmmobile.android.adapter.addremove.model

/**
 * An item of the add/remove list; selected items sit above the others.
 */
abstract class AddRemoveModel(open var isSelected: Boolean) {
    /**
     * A copy for the list differ, so changing this item does not change the copy shown.
     */
    abstract fun deepCopy(): AddRemoveModel
}
