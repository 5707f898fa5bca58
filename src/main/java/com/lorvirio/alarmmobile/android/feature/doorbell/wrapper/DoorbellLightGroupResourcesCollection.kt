package com.lorvirio.alarmmobile.android.feature.doorbell.wrapper

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * ResTuple for Light States
 */
class DoorbellLightGroupResourcesCollection
/**
 * Empty Constructor
 */
() : ItemResourcesCollection(7) {

    /**
     * Init.
     *
     * @param ctx Context.
     */
    constructor(ctx: Context) : this() {

        // ON
        putResTuple(DoorbellLightState.ON.value, ResTuple(R.drawable.icn_light_on,
                R.drawable.icn_light_on_hd_alias,
                ContextCompat.getColor(ctx, R.color.lights_on),
                ctx.getString(R.string.on),
                ContextCompat.getColor(ctx, R.color.text_primary),
                ContextCompat.getColor(ctx, R.color.lights_on)))

        // OFF
        putResTuple(DoorbellLightState.OFF.value, ResTuple(R.drawable.icn_light_off,
                R.drawable.icn_light_off_hd_alias,
                ContextCompat.getColor(ctx, R.color.lights_off),
                ctx.getString(R.string.off),
                ContextCompat.getColor(ctx, R.color.text_primary),
                ContextCompat.getColor(ctx, R.color.lights_off)))

        // ALL ON
        putResTuple(DoorbellLightState.ALL_ON.value, ResTuple(R.drawable.icn_light_group_all_on_state_hd_alias,
                R.drawable.icn_light_group_all_on_state_hd_alias,
                ContextCompat.getColor(ctx, R.color.lights_on),
                ctx.getString(R.string.on),
                ContextCompat.getColor(ctx, R.color.text_primary),
                ContextCompat.getColor(ctx, R.color.lights_on)))

        // ALL OFF
        putResTuple(DoorbellLightState.ALL_OFF.value, ResTuple(R.drawable.icn_light_group_all_off_state_hd_alias,
                R.drawable.icn_light_group_all_off_state_hd_alias,
                ContextCompat.getColor(ctx, R.color.lights_off),
                ctx.getString(R.string.off),
                ContextCompat.getColor(ctx, R.color.text_primary),
                ContextCompat.getColor(ctx, R.color.lights_off)))

        // Mixed State
        putResTuple(DoorbellLightState.MIXED_STATE_ON.value, ResTuple(R.drawable.icn_light_group_mixed_state_hd_alias,
                R.drawable.icn_light_group_mixed_state_hd_alias,
                ContextCompat.getColor(ctx, R.color.lights_on),
                ctx.getString(R.string.on),
                ContextCompat.getColor(ctx, R.color.text_primary),
                ContextCompat.getColor(ctx, R.color.lights_on)))

        // Mixed State
        putResTuple(DoorbellLightState.MIXED_STATE_OFF.value, ResTuple(R.drawable.icn_light_group_mixed_state_hd_alias,
                R.drawable.icn_light_group_mixed_state_hd_alias,
                ContextCompat.getColor(ctx, R.color.lights_off),
                ctx.getString(R.string.off),
                ContextCompat.getColor(ctx, R.color.text_primary),
                ContextCompat.getColor(ctx, R.color.lights_off)))

        // No State
        putResTuple(DoorbellLightState.NO_STATE.value, ResTuple(R.drawable.icn_light_group_all_off_state_hd_alias,
                R.drawable.icn_light_group_all_off_state_hd_alias,
                ContextCompat.getColor(ctx, R.color.button_gray),
                ctx.getString(R.string.unknown),
                ContextCompat.getColor(ctx, R.color.button_gray),
                ContextCompat.getColor(ctx, R.color.button_gray)))
    }
}
