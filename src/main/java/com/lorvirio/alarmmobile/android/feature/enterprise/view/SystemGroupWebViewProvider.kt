/*
 * Contract for opening each system-group page, with one method per view from dashboard to
 * thermostats; implementers decide how each is shown.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view

interface SystemGroupWebViewProvider {
    fun showSystemGroupDashboard()
    fun showSystemGroupSummaryView()
    fun showSystemGroupTemperaturesView()
    fun showSystemGroupOccupancyView()
    fun showSystemGroupReportsView()
    fun showSystemGroupVideoView()
    fun showSystemGroupUsersView()
    fun showSystemGroupContactSupportView()
    fun showSystemGroupLoginInfoView()
    fun showSystemGroupUserAccessView()
    fun showSystemGroupThermostatsView()
}
