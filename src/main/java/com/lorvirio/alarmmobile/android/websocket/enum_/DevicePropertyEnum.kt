/*
 * Numeric codes that identify device properties.
 */
package com.lorvirio.alarmmobile.android.websocket.enum_

enum class DevicePropertyEnum(val value: Int) {

    AmbientTemperature100thsF(1),
    HeatSetPoint100thsF(2),
    CoolSetPoint100thsF(3),
    LightColorChange(4);
}
