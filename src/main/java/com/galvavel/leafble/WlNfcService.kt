package com.galvavel.leafble

import android.nfc.cardemulation.HostApduService
import android.os.Bundle

open class WlNfcService: HostApduService() {
    companion object {
        /**
         * These are ISO 7816-4 status words: 0x90 0x00 means success and 0x6F 0x00 is a general
         * error.
         */
        val GENERIC_SUCCESS_RSP = byteArrayOf(0x90.toByte(), 0x00)
        val GENERIC_ERROR_RSP = byteArrayOf(0x6F.toByte(), 0x00)
    }

    /**
     * Called once the NFC link has been deactivated.
     * @param reason the deactivation reason, one of the DEACTIVATION_ constants in [HostApduService]
     */
    open fun deactivated(reason: Int) {
        //empty by default
    }

    /**
     * By default this only returns an empty ByteArray. Override this to return your NFC response.
     */
    open fun handleTranseive(cmd: ByteArray?): ByteArray? {
        // An empty array, not null, is returned. Subclasses supply the real response.
        return ByteArray(0)
    }

    override fun onDeactivated(reason: Int) {
        deactivated(reason)
    }

    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray? {
        // Every command APDU is routed here. Under HostApduService, a null return defers the
        // response.
        return handleTranseive(commandApdu)
    }
}
