/*
 * Declares the water screen presenter, tied to WaterV2View and WaterV2Client through
 * AlarmPresenter. It also serves directly as the adapter delegate for water and valve feature
 * cards.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterUsageFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2View
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface WaterV2Presenter : AlarmPresenter<WaterV2View, WaterV2Client>, WaterFeatureCardAdapterDelegate,
    WaterValveFeatureCardAdapterDelegate {

    /**
     * Usage cards are handled through this separate delegate object, which implementations must
     * supply, rather than by inheriting the interface.
     */
    val waterUsageDelegate: WaterUsageFeatureCardAdapterDelegate
}
