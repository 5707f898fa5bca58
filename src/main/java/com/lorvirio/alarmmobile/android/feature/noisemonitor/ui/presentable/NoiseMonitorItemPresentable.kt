/*
 * The ready-to-show noise monitor row model, holding Android resource ids for its icon, tint and
 * status together with text already formatted by NoiseMonitorItemMapper.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class NoiseMonitorItemPresentable(
    val deviceId: Int,
    val name: String,
    @DrawableRes val iconResource: Int,
    @ColorRes val iconTint: Int,
    @StringRes val statusResource: Int,
    @ColorRes val statusColor: Int,
    val description: String,
    val descriptionVisible: Boolean
)
