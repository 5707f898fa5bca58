/*
 * Presenter contract for choosing one camera's community watch opt-in. The view reports taps on an
 * opt-in row and the Save tap.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchCameraSettingsSelectClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsSelectPresentable
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchCameraSettingsSelectView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CommunityWatchCameraSettingsSelectPresenter : AlarmPresenter<CommunityWatchCameraSettingsSelectView, CommunityWatchCameraSettingsSelectClient> {
    fun onSaveClicked()
    /**
     * The presentable is nullable, so an implementation must handle a tap that carries no row.
     */
    fun onOptInItemClicked(presentable: CommunityWatchCameraSettingsSelectPresentable?)
}
