package com.lorvirio.alarmmobile.android.webservice.response

/**
 * One option of a saved clip filter group.
 */
class SavedClipFilterOption(
    var filterOptionId: Int = -1,
    var filterDescription: String = "",
    var isDefaultFilter: Boolean = false
)
