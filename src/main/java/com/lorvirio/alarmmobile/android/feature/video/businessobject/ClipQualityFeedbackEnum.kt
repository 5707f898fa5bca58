package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The available user feedback states that one can provide for a particular clip.
 */
enum class ClipQualityFeedbackEnum {
	/**
	 * Integer codes come from toInt(), so reordering these does not change them.
	 */
	NONE,
	GOOD,
	BAD
}
