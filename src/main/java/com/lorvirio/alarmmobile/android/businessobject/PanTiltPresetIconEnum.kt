/*
 * Translates pan-tilt preset icon codes from the service into drawable resources through fromInt,
 * which scans the constants and returns UNKNOWN for any unlisted code. UNKNOWN reuses FULL's
 * full-view drawable, so an unrecognised preset still shows an icon. Codes 3 and 4 have no
 * constant, so 3 yields UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.businessobject

import com.lorvirio.alarmmobile.android.moni.R

/**
 * This maps pantilt preset icons returned by the service to drawable resources.
 *
 */
@SuppressWarnings("MagicNumber")
enum class PanTiltPresetIconEnum(val value: Int, val icon: Int) {
    UNKNOWN(-1, R.drawable.icn_video_pt_fullview),
    FULL(0, R.drawable.icn_video_pt_fullview),
    CENTER(1, R.drawable.icn_video_pt_center),
    TOP_LEFT(2, R.drawable.icn_video_pt_preset_tl),
    BOTTOM_LEFT(5, R.drawable.icn_video_pt_preset_bl);

    companion object {
        fun fromInt(i: Int) : PanTiltPresetIconEnum {
            for(e in values()) {
                if (e.value == i)
                    return e
            }
            return UNKNOWN
        }
    }
}
