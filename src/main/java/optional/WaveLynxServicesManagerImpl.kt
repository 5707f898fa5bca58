/*
 * Switches the WaveLynx credential path between BLE and NFC. startBleService launches
 * WaveLynxBleService, as a foreground service from Oreo on and as a plain service before that, and
 * then disables the NFC service component. enableNfcService turns that component back on. Both
 * changes go through the PackageManager, so the component state is kept by the system rather than
 * by this object.
 */
package optional

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class WaveLynxServicesManagerImpl(
    private val applicationContext: Context
) : WaveLynxServicesManager {

    override fun startBleService() {
        // From Oreo on, startForegroundService is used, and Android then expects the started
        // service to call startForeground shortly afterwards.
        if (BaseVersionUtils.isVersionAtLeastOreo()) {
            applicationContext.startForegroundService(getServiceIntent(applicationContext))
            BaseLogger.d("MobileCredentials: WaveLynxBleService started as foreground service")
        } else {
            applicationContext.startService(getServiceIntent(applicationContext))
            BaseLogger.d("MobileCredentials: WaveLynxBleService started")
        }

        // Starting BLE always disables the NFC component, so the system stops routing NFC reader
        // contact to WaveLynxNfcService.
        disableNfcService()
        BaseLogger.d("MobileCredentials: WaveLynxNfcService disabled")
    }

    private fun getServiceIntent(context: Context): Intent {
        return Intent(context, WaveLynxBleService::class.java)
    }

    override fun enableNfcService() {
        updateNfcComponent(true)
    }

    /**
     * Not an override, so only callers holding this concrete type can reach it besides
     * startBleService.
     */
    fun disableNfcService() {
        updateNfcComponent(false)
    }

    /**
     * Only ENABLED or DISABLED is ever written. Once this has run, the manifest default no longer
     * decides the component state.
     */
    private fun updateNfcComponent(enable: Boolean) {
        val componentName = ComponentName(applicationContext, WaveLynxNfcService::class.java)
        val pm = applicationContext.packageManager
        val enableNum = if (enable) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }
        // getComponentEnabledSetting returns a state code, for example 1 for enabled and 2 for
        // disabled, logged here before and after the change.
        BaseLogger.d("MobileCredentials: NFC Service enabled? ${pm.getComponentEnabledSetting(componentName)}")
        // DONT_KILL_APP keeps the app's process running while the component state changes.
        pm.setComponentEnabledSetting(componentName, enableNum, PackageManager.DONT_KILL_APP)
        BaseLogger.d("MobileCredentials: NFC Service enabled updated to ${pm.getComponentEnabledSetting(componentName)}")
    }
}
