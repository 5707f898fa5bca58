/*
 * Creates the command managers that send installation commands to a camera, and the queue manager
 * that runs them. Each method is open so that a subclass can return replacements. Every HTTP or
 * HTTPS manager gets a new OkHttpClient with 10-second connect and read timeouts, and the HTTPS
 * one also limits hostname verification to a given set. The CoAP manager is a private
 * BaseCommandManager subclass that reuses one caller-supplied CoapClient. It points that client's
 * uri at the camera to ping it, then at each command's full URI before sending.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.eclipse.californium.core.CoapClient
import org.eclipse.californium.core.coap.MediaTypeRegistry

/**
 * Builds the objects that talk to a camera during installation, so the presenters can be given
 * other ones in tests.
 */
open class InstallationCommandManagerFactory {

    /**
     * connectionInfoToUse is passed on unchanged and may be null, unlike the non-null info the
     * other managers take.
     */
    open fun makeInstallationCommandQueueManager(
        cachedResponse: GetCameraInstallationInfoResponse,
        commandListener: BaseCommandManager.CommandListener,
        wifiProvisioner: BaseCommandManager.WifiProvisioner,
        cameraType: CameraTypeEnum,
        connectionInfoToUse: PotentialConnectionInfo?
    ): InstallationCommandQueueManager =
        InstallationCommandQueueManager(cachedResponse, commandListener, wifiProvisioner, cameraType, connectionInfoToUse)

    /**
     * Wraps the client it is given, while the HTTP and HTTPS managers below build their own.
     */
    open fun makeHttpCommandManagerHelper(httpClient: OkHttpClient): HttpCommandManagerHelper = HttpCommandManagerHelper(httpClient)

    /**
     * Each call builds a fresh client with the camera timeouts and OkHttp's default hostname
     * check.
     */
    open fun makeHttpCommandManager(
        commandList: List<WirelessCameraInstallCommand>,
        provisionEnumToPayloadWildcardMap: Map<Int, String>,
        commandListener: BaseCommandManager.CommandListener,
        wifiProvisioner: BaseCommandManager.WifiProvisioner,
        cameraType: CameraTypeEnum,
        potentialConnectionInfo: PotentialConnectionInfo
    ): BaseCommandManager = HttpCommandManager(commandList, provisionEnumToPayloadWildcardMap, commandListener,
        wifiProvisioner, buildCameraHttpClient().build(), cameraType, potentialConnectionInfo)

    /**
     * The camera's certificate names it by the host names the server listed, so only those are
     * accepted for the secure connection.
     */
    open fun makeHttpsCommandManager(
        commandList: List<WirelessCameraInstallCommand>,
        provisionEnumToPayloadWildcardMap: Map<Int, String>,
        commandListener: BaseCommandManager.CommandListener,
        wifiProvisioner: BaseCommandManager.WifiProvisioner,
        allowedHostnames: Set<String?>,
        cameraType: CameraTypeEnum,
        potentialConnectionInfo: PotentialConnectionInfo
    ): BaseCommandManager {
        // The verifier ignores the SSL session and only tests exact membership of the hostname in
        // the set, so a hostname not listed is rejected and the connection fails.
        val client = buildCameraHttpClient()
            .hostnameVerifier { hostname, _ -> allowedHostnames.contains(hostname) }
            .build()
        return HttpsCommandManager(commandList, provisionEnumToPayloadWildcardMap, commandListener,
            wifiProvisioner, client, cameraType, potentialConnectionInfo)
    }

    /**
     * The CoapClient is built by the caller; the manager rewrites its uri on every ping and send
     * and shuts it down on cancel.
     */
    open fun makeTempCoapCommandManager(
        coapClient: CoapClient,
        commandList: List<WirelessCameraInstallCommand>,
        provisionEnumToPayloadWildcardMap: Map<Int, String>,
        commandListener: BaseCommandManager.CommandListener,
        wifiProvisioner: BaseCommandManager.WifiProvisioner,
        potentialConnectionInfo: PotentialConnectionInfo
    ): BaseCommandManager = CoapCommandManager(coapClient, commandList, provisionEnumToPayloadWildcardMap,
        commandListener, wifiProvisioner, potentialConnectionInfo)

    open fun makeEmptyCommandManager(
        commandList: List<WirelessCameraInstallCommand>,
        provisionEnumToPayloadWildcardMap: Map<Int, String>,
        commandListener: BaseCommandManager.CommandListener,
        wifiProvisioner: BaseCommandManager.WifiProvisioner,
        potentialConnectionInfo: PotentialConnectionInfo
    ): BaseCommandManager = EmptyCommandManager(commandList, provisionEnumToPayloadWildcardMap, commandListener,
        wifiProvisioner, potentialConnectionInfo)

    /**
     * Returns the builder rather than a client so that makeHttpsCommandManager can add its
     * verifier before build().
     */
    private fun buildCameraHttpClient(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(CAMERA_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(CAMERA_TIMEOUT_SECONDS, TimeUnit.SECONDS)

    /**
     * Sends the installation commands over CoAP ("coap://ip:port/uri"). A command's valid
     * response types are CoAP response code values (69 for 2.05 Content).
     */
    private class CoapCommandManager(
        private val coapClient: CoapClient,
        commandList: List<WirelessCameraInstallCommand>,
        provisionEnumToPayloadWildcardMap: Map<Int, String>,
        commandListener: BaseCommandManager.CommandListener,
        wifiProvisioner: BaseCommandManager.WifiProvisioner,
        potentialConnectionInfo: PotentialConnectionInfo
    ) : BaseCommandManager(commandList, provisionEnumToPayloadWildcardMap, commandListener, wifiProvisioner, potentialConnectionInfo) {

        override fun getUriPrefix(): String = "coap://"

        // A thrown exception is logged and reported as no connection, so callers get only true or
        // false from the ping.
        override fun hasConnection(isFirstTime: Boolean, potentialConnectionInfo: PotentialConnectionInfo): Boolean {
            // The same client serves sendCalls, so this replaces whatever command URI was set
            // last.
            coapClient.uri = getUriPrefix() + potentialConnectionInfo.ip + ":" + potentialConnectionInfo.port
            return try {
                coapClient.ping()
            } catch (e: Exception) {
                BaseLogger.e("CoAP ping failed: " + e.message)
                false
            }
        }

        override fun sendCalls(commandIndex: Int): BaseCommandManager.ActionToTake {
            // An index at or past the list size returns action -10, empty text and no failure
            // flag, without touching the client.
            if (commandIndex >= mCommandList.size) {
                return BaseCommandManager.ActionToTake(-10, "", false)
            }
            val command = mCommandList[commandIndex]
            val action = command.commandAction
            coapClient.uri = getFullUri(command)
            // Any exception thrown by get or post is logged and handled as a null response.
            val response = try {
                // Only GET uses get(); every other request type is posted as JSON with the payload
                // from getFormattedPayload.
                if (command.requestType == RequestTypeEnum.GET) {
                    coapClient.get()
                } else {
                    coapClient.post(getFormattedPayload(command.payload), MediaTypeRegistry.APPLICATION_JSON)
                }
            } catch (e: Exception) {
                BaseLogger.e("CoAP command failed: " + e.message)
                null
            }
            // A null response (none arrived, or an exception) counts as a failure unless 0 is in
            // the command's valid response types. For example, validResponseTypes [0] lets a
            // missing reply pass.
            if (response == null) {
                return BaseCommandManager.ActionToTake(action, "", !command.validResponseTypes.contains(0))
            }
            // Compares the numeric CoAP code, class times 32 plus detail. For example, 4.04 Not
            // Found is 4*32+4 = 132, so a list holding only 69 marks it failed.
            val invalidResponseCode = !command.validResponseTypes.contains(response.code.value)
            // A null response text is passed on as an empty string.
            return BaseCommandManager.ActionToTake(action, response.responseText ?: "", invalidResponseCode)
        }

        // Runs the base cancellation first and then shuts down the CoapClient. Because the client
        // came from the caller, this also ends it for anyone else holding it.
        override fun cancelRequests() {
            super.cancelRequests()
            coapClient.shutdown()
        }
    }

    companion object {
        /**
         * Used for both the connect and read timeouts of every client built by
         * buildCameraHttpClient.
         */
        private const val CAMERA_TIMEOUT_SECONDS = 10L
    }
}
