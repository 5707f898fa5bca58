@file:JvmName("ClipQualityFeedbackEnumKt")

package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * Returns the integer value for the given feedback type
 */
fun ClipQualityFeedbackEnum.toInt(): Int {
    // Fixed codes that do not depend on ordinal order. The exhaustive when must gain a branch for
    // any new state.
    return when (this) {
        ClipQualityFeedbackEnum.NONE -> 0
        ClipQualityFeedbackEnum.GOOD -> 1
        ClipQualityFeedbackEnum.BAD -> 2
    }
}
