/*
 * Processes the reply to a document reminder update through the device settings list handling of
 * its base class.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.ModelManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class UpdateDocumentReminderResponse : GetBaseDeviceSettingsListResponse() {
	override fun process(
		app: AlarmApplication?,
		modelManager: ModelManager,
		multiSystemAccessManager: IMultiSystemAccessManager?
	) {
		super.process(app, modelManager, multiSystemAccessManager)
		// The base processing runs first, then a GetBaseDeviceSettingsListResponse constructed
		// from this response is processed with the same app, model manager and access manager.
		GetBaseDeviceSettingsListResponse(this).process(app, modelManager, multiSystemAccessManager)
	}
}
