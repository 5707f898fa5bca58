/*
 * Lists the operations an event history screen offers its host: refresh, a system change, filter
 * branding and visibility, enabling, and the loading, empty and overlay states.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle

internal interface EventHistoryFragmentInterface {
    fun doRefresh(animate: Boolean)

    fun onSystemChanged(systemAccess: Bundle?)

    fun refreshFilterButtonBranding()

    fun clearAndDisplayLoadingSpinner()

    fun toggleEnabled(isEnabled: Boolean)

    fun hideHistoryFilters(filtersVisible: Boolean)

    fun displayNoHistory()

    fun showOverlay(show: Boolean)
}
