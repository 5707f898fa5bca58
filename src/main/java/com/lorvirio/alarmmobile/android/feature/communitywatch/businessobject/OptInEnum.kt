/*
 * Maps the opt-in codes 0 to 3 to the string resources shown for a camera's setting. Each constant
 * gives a label through resId and a description through info. TYPE_NOT_SET and TYPE_NONE share the
 * same "never" strings.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject

import com.lorvirio.alarmmobile.android.moni.R

enum class OptInEnum(val value: Int) {
    TYPE_NOT_SET(0) {
        override fun info(): Int = R.string.community_watch_camera_settings_never_desc
        override fun resId(): Int = R.string.community_watch_camera_settings_never
    },
    TYPE_NONE(1) {
        override fun info(): Int = R.string.community_watch_camera_settings_never_desc
        override fun resId(): Int = R.string.community_watch_camera_settings_never
    },
    TYPE_PROMPT(2) {
        override fun info(): Int = R.string.community_watch_camera_settings_prompt_desc
        override fun resId(): Int = R.string.community_watch_camera_settings_prompt
    },
    TYPE_FULL(3) {
        override fun info(): Int = R.string.community_watch_camera_settings_always_desc
        override fun resId(): Int = R.string.community_watch_camera_settings_always
    };

    abstract fun info(): Int
    abstract fun resId(): Int

    companion object Converter {
        /**
         * The map is keyed by value, so fromInt(2) returns TYPE_PROMPT and an unknown code returns
         * null.
         */
        private val map = OptInEnum.values().associateBy(OptInEnum::value)
        fun fromInt(type: Int) = map[type]
    }
}
