/*
 * Maps integer codes to continuous video device kinds; fromInt returns NONE, whose code is 99, for
 * any unmatched code.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class ContinuousVideoDeviceEnum(val value: Int) {
	NONE(99),
	CLOUD_RECORDING(0),
	SVR(1),
	ONBOARD(2),
	OPEN_EYE(3);

	companion object {
		@JvmStatic
		fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: NONE
	}

	fun getStringValue(): String {
		return value.toString()
	}
}
