/*
 * Serializable dashboard card entry holding a type code plus selected and user-editable flags,
 * each with a default.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import java.io.Serializable

data class DashboardCardListItem constructor (
        var cardType: Int = 0,
        var isSelected : Boolean = false,
        var isUserEditable: Boolean = false) : Serializable
