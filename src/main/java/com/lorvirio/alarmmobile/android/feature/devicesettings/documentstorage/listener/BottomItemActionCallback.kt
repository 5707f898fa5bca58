/*
 * Callbacks for the delete, set-reminder and update actions on a bottom item.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener

interface BottomItemActionCallback {

	fun onDeleteClicked()
	fun onSetReminderClicked()
	fun onUpdateClicked()

}
