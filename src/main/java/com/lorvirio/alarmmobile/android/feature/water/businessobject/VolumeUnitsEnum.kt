/*
 * Lists the volume units with an integer code for each. Each unit gives a plural resource for its
 * name, a plural format for the amount used, and an abbreviation string. The companion maps stored
 * codes back to units.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.moni.R

enum class VolumeUnitsEnum(val value: Int) {

    GALLON(0) {
        override fun resId(): Int = R.plurals.volume_units_gallon
        override fun usedResIdFormatted(): Int = R.plurals.volume_units_used_gallon_formatted
        override fun abbreviatedResId(): Int = R.string.volume_unit_gallon_abbreviated
    },
    LITER(1) {
        override fun resId(): Int = R.plurals.volume_units_liter
        override fun usedResIdFormatted(): Int = R.plurals.volume_units_used_liter_formatted
        override fun abbreviatedResId(): Int = R.string.volume_unit_liter_abbreviated
    };

    @PluralsRes
    abstract fun resId(): Int

    @PluralsRes
    abstract fun usedResIdFormatted(): Int

    @StringRes
    abstract fun abbreviatedResId(): Int

    companion object Converter {

        /**
         * Built once from every constant and keyed by its code. Codes must stay unique, or a later
         * constant replaces an earlier one in the map.
         */
        private val map = VolumeUnitsEnum.values().associateBy(VolumeUnitsEnum::value)

        /**
         * Returns null for a code that has no unit, such as 2.
         */
        fun fromInt(type: Int) = map[type]
    }

}
