/*
 * Holds fixed UUID strings for a BLE service, a data characteristic and a notification descriptor.
 */
package com.galvavel.leafble.utilities

object WlReader {
    /**
     * The standard Bluetooth UUID of the Client Characteristic Configuration Descriptor.
     */
    private const val CHRC_UPDATE_NOTIF_DESCR = "00002902-0000-1000-8000-00805f9b34fb"

    // hardcoded service and characteristic UUIDs
    val BLE_CRED_SERVICE = "3420d81a-af2c-11e5-bf7f-feff819cdc9f"
    val DATA_TRANSFER_CHARAC = "EE8732B3-2D52-409B-9084-70AD31F6C790"
}
