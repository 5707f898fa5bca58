/*
 * Lets the parent history fragment refresh its tab pages.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

interface ActivityHistoryTab {
    fun doRefresh(refresh: Boolean)
}
