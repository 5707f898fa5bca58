/*
 * Binds one row of a water device list: a tinted icon, the device name and its primary status,
 * styled by whether that status is important. The default text colors and status typeface are
 * saved when the holder is built, so every update can restore them on a recycled row.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class WaterV2DeviceViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    private var deviceGlyph: ImageView = itemView.findViewById(R.id.sensor_glyph)
    private var deviceName: AlarmTextView = itemView.findViewById(R.id.sensor_name)
    private var deviceStatus: AlarmTextView = itemView.findViewById(R.id.sensor_status_primary)
    /**
     * These snapshots are taken before update ever runs, so they hold the layout's own styling.
     * They are not the muted color a later bind may apply.
     */
    private val defaultNameColors = deviceName.textColors
    private val defaultStatusColors = deviceStatus.textColors
    private val defaultStatusTypeface = deviceStatus.typeface

    fun update(item: WaterDeviceListAdapterItem) {
        deviceGlyph.setImageResource(item.icon)
        BaseBrandingUtils.setImageViewTint(deviceGlyph, item.primaryStatusColor)

        deviceName.text = item.deviceName
        // The status is always made visible here, whatever visibility the recycled view had.
        deviceStatus.setVisibilityVisibleOrGone(true)
        deviceStatus.text = item.primaryStatusDescription

        // Both branches set the status typeface and both text colors, so no styling from a
        // previous item carries over. Important means bold status with the default colors.
        // Otherwise the default typeface is used, with one muted color for both name and status.
        if (item.isPrimaryStatusImportant) {
            deviceStatus.setTypeface(null, Typeface.BOLD)
            deviceName.setTextColor(defaultNameColors)
            deviceStatus.setTextColor(defaultStatusColors)
        } else {
            deviceStatus.typeface = defaultStatusTypeface
            val color = ContextCompat.getColor(itemView.context, R.color.water_device_list_unimportant)
            deviceName.setTextColor(color)
            deviceStatus.setTextColor(color)
        }
    }

}
