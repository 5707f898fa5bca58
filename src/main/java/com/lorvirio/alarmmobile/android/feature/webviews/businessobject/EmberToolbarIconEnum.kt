package com.lorvirio.alarmmobile.android.feature.webviews.businessobject

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum

/**
 * Converts Ember icon names to backend image glyphs
 *
 */
enum class EmberToolbarIconEnum(val iconName: String, val glyph: BackendImagesEnum) {
    /**
     * Icon names match exactly and case-sensitively. An unknown name yields null rather than a
     * fallback glyph.
     */
    GEAR("gear", BackendImagesEnum.SETTINGS);

    companion object {

        /**
         * Fetch the glyph enum by Ember icon name
         */
        fun glyphByName(iconName: String): BackendImagesEnum? = values().firstOrNull { v -> v.iconName == iconName }?.glyph
    }
}
