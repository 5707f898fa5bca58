/*
 * Presenter contract for the community watch invitation. The view reports its three buttons
 * (select cameras, maybe later and do not remind me), and its client reads and writes the
 * engagement status.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.presenter

import com.lorvirio.alarmmobile.android.feature.communitywatch.client.CommunityWatchEngagementClient
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.view.CommunityWatchPromotionView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CommunityWatchPromotionPresenter : AlarmPresenter<CommunityWatchPromotionView, CommunityWatchEngagementClient> {
    fun onSelectCamerasClicked()
    fun onMaybeLaterClicked()
    fun onDoNotRemindMeClicked()
}
