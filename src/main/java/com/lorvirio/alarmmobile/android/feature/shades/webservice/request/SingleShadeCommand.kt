package com.lorvirio.alarmmobile.android.feature.shades.webservice.request

/**
 * A command for one shade: the state it should reach (2 closed, 3 open) and, for shades with a
 * level, the level in percent (-1 when no level is set).
 */
data class SingleShadeCommand(
    var shadeId: Int = 0,
    var desiredState: Int = 0,
    var desiredLevel: Int = -1
)
