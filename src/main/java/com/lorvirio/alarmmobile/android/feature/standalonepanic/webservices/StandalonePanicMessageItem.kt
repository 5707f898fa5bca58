package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

/**
 * A message about a panic raised from a standalone panic device, with the command to acknowledge.
 */
class StandalonePanicMessageItem(
    var commandId: Long = 0L,
    var message: String = ""
)
