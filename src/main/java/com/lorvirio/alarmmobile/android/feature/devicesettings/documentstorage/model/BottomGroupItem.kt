/*
 * Holds one bottom-group action for a setting: which action it is, its description text and
 * whether the user may write. Equality and hashing use only the four constructor values. Two items
 * built from the same values therefore compare equal and hash alike, and viewType is left out of
 * both.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.BottomGroupItemsViewTypeEnum

class BottomGroupItem(
	val settingId: String,
	val action: BottomButtonActionEnum,
	val description: String,
	val hasWritePermission: Boolean,
) {
	/**
	 * Computed once at construction from the action's numeric value, so it follows action and
	 * never changes afterward.
	 */
	val viewType: BottomGroupItemsViewTypeEnum =
		BottomGroupItemsViewTypeEnum.fromInt(action.value)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BottomGroupItem) return false

		if (settingId != other.settingId) return false
		if (action != other.action) return false
		if (description != other.description) return false
		if (hasWritePermission != other.hasWritePermission) return false

		return true
	}

	/**
	 * Combines the same four fields as equals using the multiply-by-31 scheme, which keeps
	 * hashCode consistent with equals.
	 */
	override fun hashCode(): Int {
		var result = settingId.hashCode()
		result = 31 * result + action.hashCode()
		result = 31 * result + description.hashCode()
		result = 31 * result + (if (hasWritePermission) 1 else 0)
		return result
	}

	override fun toString(): String {
		return "BottomGroupItem(settingId=$settingId, action=$action, description=$description, hasWritePermission=$hasWritePermission)"
	}
}
