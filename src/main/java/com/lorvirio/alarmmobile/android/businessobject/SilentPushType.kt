package com.lorvirio.alarmmobile.android.businessobject

/**
 * Each constant carries a distinct integer code in type.
 */
enum class SilentPushType constructor(val type: Int) {
    // 0 is default case where type is unknown
    NO_TYPE(0),

    SAVED_CLIP_WIDGET(1),

    AMBIENT(2);
}
