package com.lorvirio.alarmmobile.android.util.collection

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * An object that represents a tuple
 * containing information relating to an entry in a list
 * that represents possible data from an accessory.
 */
open class ResTuple(
    @DrawableRes val icon: Int, // Small, non-retina
    @DrawableRes val iconHd: Int, // Large, retina
    @ColorRes val color: Int, // Single color
    val str: String,
    @ColorRes val colorText: Int = RES_ID_UNDEFINED,
    @ColorRes val secondaryColor: Int = RES_ID_UNDEFINED,
    val pollingStr: String? = RES_STRING_UNDEFINED,
    @DrawableRes val background: Int = RES_ID_UNDEFINED,
    @DrawableRes val secondaryBackground: Int = RES_ID_UNDEFINED
) {
    /**
     * Optional resource fields default to RES_ID_UNDEFINED (0), which Android never assigns as a
     * resource ID. pollingStr defaults to null instead.
     */
    companion object CONSTANTS {
        @JvmStatic
        val RES_ID_UNDEFINED = 0
        private val RES_STRING_UNDEFINED: String? = null
    }
}
