/*
 * Shows a Wi-Fi network's SSID, password and security type, plus a QR code that encodes them as a
 * WIFI: payload. newInstance packs the network, a primary flag and the finished payload string
 * into the arguments. onViewCreated reads these back, fills the detail rows and then draws the QR
 * bitmap from the stored payload. The password row starts hidden and the show-password button
 * reveals it. The share button sends the credentials as text. The WPS button is shown only for a
 * primary network and runs the callback given to setCallback, which must be set before that button
 * is tapped.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.databinding.WifiShareQrDialogBinding
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AelWiFiSecurityProtocolEnum
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.IntentUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.barcode.utils.BarcodeUtils
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class QRCodeFragment : AlarmFragment(R.layout.wifi_share_qr_dialog) {

    companion object {

        /**
         * Only a networkType of exactly 2002 marks the network as primary; any other value gives
         * false. The payload is built here once, so the fragment never rebuilds it.
         */
        fun newInstance(networkType: Int, network: IQRouterWifiNetworkItem): QRCodeFragment {
            return QRCodeFragment().apply {
                arguments = bundleOf(
                    IS_PRIMARY_NETWORK_KEY to (networkType == 2002),
                    CURRENT_NETWORK_KEY to network,
                    ENCODED_URL_KEY to makeUrlString(network)
                )
            }
        }

        // Wi-Fi network QR payload: security type, SSID and password
        private fun makeUrlString(network: IQRouterWifiNetworkItem) =
            "WIFI:T:${AelWiFiSecurityProtocolEnum.fromInt(network.encryption ?: -1).desc};S:${escapeWifiValue(network.ssid)};P:${escapeWifiValue(network.password)};;"

        /**
         * Backslashes are doubled first, so the backslashes added for ';', ',' and ':' are not
         * escaped a second time. For example, "a;b:c" becomes "a\;b\:c". A null value stays null.
         */
        private fun escapeWifiValue(value: String?) =
            value?.replace("\\", "\\\\")?.replace(";", "\\;")?.replace(",", "\\,")?.replace(":", "\\:")

        private const val IS_PRIMARY_NETWORK_KEY = "IS_PRIMARY_NETWORK"
        private const val ENCODED_URL_KEY = "ENCODED_URL"
        private const val CURRENT_NETWORK_KEY = "CURRENT_NETWORK"
    }

    /**
     * The binding is tied to the fragment's view, so it is valid only from onViewCreated onward.
     */
    private val binding: WifiShareQrDialogBinding by viewBinding(WifiShareQrDialogBinding::bind)

    private var isPrimary = false
    private lateinit var wpsButtonCallback: () -> Unit
    private lateinit var wifiNetwork: IQRouterWifiNetworkItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The network argument must be present. Otherwise wifiNetwork stays uninitialized and
        // setupView throws when it reads it.
        arguments?.let {
            ((it.getParcelable(CURRENT_NETWORK_KEY) as IQRouterWifiNetworkItem?)?.run {
                wifiNetwork = this
            })
            isPrimary = it.getBoolean(IS_PRIMARY_NETWORK_KEY)
        }

        // setupView runs before the QR code is drawn. It is the only step that needs wifiNetwork;
        // the QR code uses the stored payload string.
        setupView(binding)
        makeAndShowQrCode(binding)
    }

    private fun setupView(dialogBinding: WifiShareQrDialogBinding) {
        dialogBinding.ssidLine.title.text = resources.getString(R.string.iq_router_ssid)
        dialogBinding.ssidLine.detail.text = wifiNetwork.ssid

        dialogBinding.passwordLine.root.setVisibilityVisibleOrGone(false)
        dialogBinding.passwordLine.title.text = resources.getString(R.string.iq_router_password)
        dialogBinding.passwordLine.detail.text = wifiNetwork.password

        dialogBinding.securityLine.title.text = resources.getString(R.string.iq_router_security)
        // A null encryption becomes -1 before the lookup, the same as in the QR payload, so the
        // text matches what the code encodes.
        dialogBinding.securityLine.detail.text =
            AelWiFiSecurityProtocolEnum.fromInt(wifiNetwork.encryption ?: -1).desc

        dialogBinding.btnShowPassword.also { btn ->
            BaseBrandingUtils.setBackgroundTint(btn, getAlarmApplication().brandingManager.actionButtonColor)
            // The reveal works one way only. The button hides itself, so there is no control to
            // hide the password again.
            btn.setOnClickListener { v ->
                dialogBinding.passwordLine.root.setVisibilityVisibleOrGone(true)
                v.setVisibilityVisibleOrGone(false)
            }
        }

        dialogBinding.btnShareWifi.setOnClickListener {
            shareCredentials()
        }

        dialogBinding.btnEnableWps.apply {
            setVisibilityVisibleOrGone(isPrimary)
            setOnClickListener { wpsButtonCallback() }
        }
    }

    private fun makeAndShowQrCode(dialogBinding: WifiShareQrDialogBinding) {
        // If no payload was stored, the image view is left empty and no QR code is drawn.
        val url = arguments?.getString(ENCODED_URL_KEY) ?: run {
            return
        }

        // The same size is used for width and height, so the bitmap is square.
        val size = determineQrCodeSize()

        dialogBinding.qrCode.setImageBitmap(
            BarcodeUtils.getQRCodeBitmapFromUrl(
                url,
                size,
                size,
                1
            )
        )
    }

    /**
     * The SSID and password are passed as format arguments to the share body string. The chooser
     * then lets the user pick the app that receives the text.
     */
    private fun shareCredentials() {
        val chooserTitle = resources.getString(R.string.iq_router_share_wifi)

        startActivity(
            Intent.createChooser(
                IntentUtils.createTextShareIntent(
                    resources.getString(
                        R.string.iq_router_share_wifi_body,
                        wifiNetwork.ssid,
                        wifiNetwork.password
                    )
                ),
                chooserTitle
            )
        )
    }

    /**
     * getDimension gives pixels as a float, and toInt drops the fractional part.
     */
    private fun determineQrCodeSize(): Int =
        resources.getDimension(R.dimen.qr_code_size).toInt()

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    fun setCallback(wpsButtonCallback: () -> Unit): QRCodeFragment {
        this.wpsButtonCallback = wpsButtonCallback
        return this
    }

}
