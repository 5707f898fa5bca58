/*
 * Handles the server reply to a document setting deletion by reusing the device settings list
 * processing of its base class.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.ModelManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class DeleteDocumentSettingResponse : GetBaseDeviceSettingsListResponse() {
	
	override fun process(
		app: AlarmApplication?,
		modelManager: ModelManager,
		multiSystemAccessManager: IMultiSystemAccessManager?
	) {
		super.process(app, modelManager, multiSystemAccessManager)
		// After the base processing, a new GetBaseDeviceSettingsListResponse built from this
		// response is processed with the same arguments, so both steps run, in this order.
		GetBaseDeviceSettingsListResponse(this).process(app, modelManager, multiSystemAccessManager)
	}
	
	companion object
}
