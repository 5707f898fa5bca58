/*
 * A system entry compared and hashed by its id alone. The name can be read outside but is set only
 * within the class, and group is assigned when a group is built around the unit.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.repository

class SystemUnit(
    val id: Int,
    name: String,
    val groupId: Int = -1,
    val isCommercial: Boolean,
    var group: SystemGroupSessionInfo? = null
)
{
    var name: String = name
        private set

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other?.javaClass != SystemUnit::class.java) return false

        other as SystemUnit

        return id == other.id
    }

    override fun hashCode(): Int
    {
        return id
    }

    companion object
}
