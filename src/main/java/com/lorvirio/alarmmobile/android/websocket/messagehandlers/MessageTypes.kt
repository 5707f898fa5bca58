package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Entries are reached through values() in getHandlers rather than by name.
 */
@Suppress("unused")
internal enum class MessageTypes {
    Lights,
    Sensors,
    Partitions,
    Thermostats,
    WaterValves,
    Shades,
    Gates,
    AccessControl,
    GarageDoors,
    WaterSensors,
    SumpPumps,
    Locks,
    Alarms,
    CancelVerify;

    /**
     * Creates the MessageHandler instance that the MessageType signifies.
     *
     * @param alarmApplication the alarmApplication to use for constructing the MessageHandler.
     * @return the MessageHandler
     */
    private fun createMessageHandler(alarmApplication: AlarmApplication, customerId: Int): MessageHandler<*, *> {
        // This when has no else branch, so adding an entry without a handler fails to compile.
        return when (this) {
            Lights -> LightsMessageHandler(alarmApplication, customerId)
            Partitions -> PartitionMessageHandler(alarmApplication, customerId)
            Sensors -> SensorsMessageHandler(alarmApplication, customerId)
            WaterValves -> WaterValveMessageHandler(alarmApplication, customerId)
            Shades -> ShadesMessageHandler(alarmApplication, customerId)
            Gates -> GateMessageHandler(alarmApplication, customerId)
            AccessControl -> AccessControlMessageHandler(alarmApplication, customerId)
            GarageDoors -> GarageDoorMessageHandler(alarmApplication, customerId)
            WaterSensors -> WaterSensorsMessageHandler(alarmApplication, customerId)
            SumpPumps -> SumpPumpMessageHandler(alarmApplication, customerId)
            Thermostats -> ThermostatMessageHandler(alarmApplication, customerId)
            Locks -> LocksMessageHandler(alarmApplication, customerId)
            Alarms -> AlarmsMessageHandler(alarmApplication, customerId)
            CancelVerify -> CancelVerifyMessageHandler(alarmApplication, customerId)
        }
    }

    companion object {
        /**
         * Creates a list of all of the MessageHandlers.
         *
         * @param alarmApplication the alarmApplication to use in the MessageHandlers.
         * @return the list of MessageHandlers
         */
        fun getHandlers(alarmApplication: AlarmApplication, customerId: Int): List<MessageHandler<*, *>> {
            // Every call builds new handlers, one per entry in declaration order (14 entries give
            // 14 handlers). Each handler has its own ModelDelegatesUpdater.
            return MessageTypes.values().map { v -> v.createMessageHandler(alarmApplication, customerId) }
        }
    }
}
