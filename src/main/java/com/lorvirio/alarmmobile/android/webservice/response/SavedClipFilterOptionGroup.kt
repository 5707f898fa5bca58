package com.lorvirio.alarmmobile.android.webservice.response

/**
 * A group of saved clip filter options, shown as check boxes or as radio buttons.
 */
class SavedClipFilterOptionGroup {

    var groupId: Int = -1

    var groupDescription: String = ""

    var isCheckbox: Boolean = false

    var savedClipFilterOptions: ArrayList<SavedClipFilterOption> = ArrayList()

    /**
     * The parser's name for the isCheckbox setter.
     */
    fun setIsCheckbox(isCheckbox: Boolean) {
        this.isCheckbox = isCheckbox
    }
}
