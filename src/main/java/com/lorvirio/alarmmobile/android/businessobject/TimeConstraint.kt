/*
 * Holds a constraint type with its date; toString shows both values in one line.
 */
package com.lorvirio.alarmmobile.android.businessobject

import java.util.Date

data class TimeConstraint(
        val type: TimeConstraintTypeEnum,
        val dateUtc: Date)
{
    override fun toString(): String {
        return "TimeConstraint(type=$type, dateUtc=$dateUtc)"
    }
}
