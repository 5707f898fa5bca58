/*
 * Names the triggers of an ambient event, each carrying an integer code equal to its position,
 * from NotSet at 0 to FenceCrossing at 10.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject

enum class AmbientEventTriggerMethodEnum(val code: Int) {
    NotSet(0),
    SilentPush(1),
    LocationChange(2),
    FeelingUpdate(3),
    Foreground(4),
    Periodic(5),
    Battery(6),
    Other(7),
    PassivePush(8),
    LocationPush(9),
    FenceCrossing(10)
}
