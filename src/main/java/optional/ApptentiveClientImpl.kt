package optional

import android.app.Application
import android.content.Context

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * The app's Apptentive client. It holds the registration, the selected customer's custom person
 * data (typed by [CustomData.type]: 0 text, 1 number, 2 flag) and whether engagement is enabled;
 * an event is engaged only when the client is registered and enabled and the current screen
 * allows Apptentive interactions.
 */
object ApptentiveClientImpl : ApptentiveClient {

    private var apptentiveKey: String? = null
    private var apptentiveSignature: String? = null
    private var isEnabled = false
    private var currentActivityAllowsInteractions = false
    private val customPersonData = LinkedHashMap<String, Any>()

    override fun register(application: Application, apptentiveKey: String, apptentiveSignature: String) {
        this.apptentiveKey = apptentiveKey
        this.apptentiveSignature = apptentiveSignature
    }

    override fun engage(context: Context?, event: String) {
        if (apptentiveKey.isNullOrEmpty() || apptentiveSignature.isNullOrEmpty() || !isEnabled || !currentActivityAllowsInteractions || context == null) {
            return
        }
        val personDataKeys = synchronized(this) { customPersonData.keys.toList() }
        BaseLogger.d("Apptentive engage: $event, person data: $personDataKeys")
    }

    @Synchronized
    override fun addCustomPersonData(customData: CustomData) {
        val value: Any = when (customData.type) {
            1 -> customData.value.toDoubleOrNull() ?: customData.value
            2 -> customData.value.equals("true", ignoreCase = true) || customData.value == "1"
            else -> customData.value
        }
        customPersonData[customData.key] = value
    }

    @Synchronized
    override fun clearCustomPersonData() {
        customPersonData.clear()
    }

    override fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setCurrentActivityAllowsApptentiveInteractions(allows: Boolean) {
        currentActivityAllowsInteractions = allows
    }
}
