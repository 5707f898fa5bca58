/*
 * Wraps one multi-state dashboard presentable and leaves both of its type parameters as star
 * projections.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.model

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.MultiStateItemPresentable

data class ActionSheetSimpleDeviceModel(
    val presentable: MultiStateItemPresentable<*, *>
)
