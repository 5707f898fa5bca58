/*
 * Maps the status strings from code-based login verification to enum values; any unrecognized
 * string becomes EXPIRED.
 */
package com.lorvirio.alarmmobile.android.tv.businessobject

enum class CodeBasedLoginVerifiedStatusEnum(val status: String) {
	WAITING("Waiting"),
	VERIFIED("Verified"),
	EXPIRED("Expired");

	companion object {
		private val enumMap = values().associateBy(CodeBasedLoginVerifiedStatusEnum::status)
		fun fromString(value: String) = enumMap[value] ?: EXPIRED
	}
}
