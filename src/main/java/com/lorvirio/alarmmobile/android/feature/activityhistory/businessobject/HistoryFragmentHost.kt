package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.IdRes

/**
 * Implemented by screens that give history fragments a view container to be added to.
 */
interface HistoryFragmentHost {
    /** Container id for adding fragments to host. */
    @get:IdRes
    val historyFragmentContainerId: Int
}
