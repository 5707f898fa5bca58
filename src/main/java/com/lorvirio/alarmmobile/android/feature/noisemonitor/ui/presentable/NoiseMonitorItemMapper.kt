/*
 * Turns a raw NoiseSensorItem into the display model for a noise monitor row. It first converts
 * the sensor's integer state into a NoiseSensorState, then picks the icon, tint, status text and
 * status colour from that state. It builds a localized "activated" or "last activated" line from
 * the UTC timestamp through NoiseDateFormatter. That description is shown only when a timestamp
 * exists and the state yields text.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState.ACTIVE
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState.NORMAL
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState.OFFLINE
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.util.NoiseDateFormatter
import com.lorvirio.alarmmobile.android.moni.R

class NoiseMonitorItemMapper(
    private val context: Context,
    private val noiseDateFormatter: NoiseDateFormatter = NoiseDateFormatter()
) {
    operator fun invoke(inputModel: NoiseSensorItem): NoiseMonitorItemPresentable {
        // Example: an ACTIVE sensor activated earlier today gets only the hour inside the
        // activated-at string. If it was activated on another day, the date and hour are used
        // instead.
        val state = NoiseSensorState.fromInt(inputModel.sensorState)
        val fullTimeDescription =
            getFullTimeDescription(inputModel.lastActivatedDateUtc, state, context)

        return NoiseMonitorItemPresentable(
            deviceId = inputModel.deviceId,
            name = inputModel.name,
            iconResource = getIconResource(state),
            iconTint = getIconTint(state),
            statusResource = getStatusResource(state),
            statusColor = getStatusColor(state),
            description = fullTimeDescription,
            descriptionVisible = fullTimeDescription.isNotEmpty()
        )
    }

    @ColorRes
    private fun getStatusColor(state: NoiseSensorState): Int {
        // Only ACTIVE is red, and every other state uses the primary text colour.
        return if (state == ACTIVE)
            R.color.noise_monitor_active_red
        else
            R.color.text_primary
    }

    @StringRes
    private fun getStatusResource(state: NoiseSensorState): Int {
        // OFFLINE and any other state besides ACTIVE and NORMAL fall back to the offline label,
        // and the same fallback applies to the icon and tint below.
        return when (state) {
            ACTIVE -> R.string.noise_monitor_active
            NORMAL -> R.string.noise_monitor_normal
            else -> R.string.noise_monitor_offline
        }
    }

    @ColorRes
    private fun getIconTint(state: NoiseSensorState): Int {
        return when (state) {
            ACTIVE -> R.color.noise_monitor_active_red
            NORMAL -> R.color.icon_primary
            else -> R.color.gray_60
        }
    }

    @DrawableRes
    private fun getIconResource(state: NoiseSensorState): Int {
        return when (state) {
            ACTIVE -> R.drawable.icn_noise_sensor_active
            NORMAL -> R.drawable.icn_noise_sensor_idle
            else -> R.drawable.icn_noise_sensor_offline
        }
    }

    private fun getFullTimeDescription(
        lastActivatedDateUtc: String,
        state: NoiseSensorState,
        context: Context
    ): String {
        val timeDescriptionValue = getTimeDescriptionValue(lastActivatedDateUtc, state, context)
        // An empty value returns "" before any string lookup, so no template is ever filled with
        // an empty time.
        if (timeDescriptionValue.isEmpty()) {
            return ""
        }

        val resources = context.resources

        // NORMAL and every non-ACTIVE state share the "last activated" template, while only ACTIVE
        // uses the "activated at" wording.
        return when (state) {
            ACTIVE ->
                resources.getString(R.string.noise_monitor_activated_at_time, timeDescriptionValue)
            NORMAL ->
                resources.getString(
                    R.string.noise_monitor_last_activated_date_time, timeDescriptionValue
                )
            else ->
                resources.getString(
                    R.string.noise_monitor_last_activated_date_time, timeDescriptionValue
                )
        }
    }

    private fun getTimeDescriptionValue(
        lastActivatedDateUtc: String,
        state: NoiseSensorState,
        context: Context
    ): String {
        // A missing timestamp stops here, before utcToMillis is asked to parse an empty string.
        if (lastActivatedDateUtc.isEmpty()) {
            return ""
        }

        val lastActivatedDateMillis = noiseDateFormatter.utcToMillis(lastActivatedDateUtc)

        return when (state) {
            ACTIVE -> {
                if (noiseDateFormatter.isToday(lastActivatedDateMillis))
                    noiseDateFormatter.getHourFormat(context, lastActivatedDateMillis)
                else
                    noiseDateFormatter.getDateAndHourFormat(
                        context,
                        lastActivatedDateMillis
                    )
            }
            // NORMAL and OFFLINE always include the date. Any other state yields "", which hides
            // the description entirely.
            NORMAL, OFFLINE ->
                noiseDateFormatter.getDateAndHourFormat(
                    context,
                    lastActivatedDateMillis
                )
            else -> ""
        }
    }
}
