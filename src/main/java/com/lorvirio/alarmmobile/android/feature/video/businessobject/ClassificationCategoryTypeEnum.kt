package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class ClassificationCategoryTypeEnum(val value: Int) {
	PERSON(0), //Include person classifications
	VEHICLE(1), //Include vehicle classifications
	UNKNOWN(2), //Include unknown classifications
	ANYTHING(3), //Include any type of classification
	ANIMAL(101), //Include Animal classifications
	DELIVERY_VEHICLE(102); //Include Delivery Vehicle classifications

	/**
	 * The codes are not contiguous (3 jumps to 101), and any unmatched code maps to ANYTHING.
	 */
	companion object {
		@JvmStatic
		fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: ANYTHING
	}
}
