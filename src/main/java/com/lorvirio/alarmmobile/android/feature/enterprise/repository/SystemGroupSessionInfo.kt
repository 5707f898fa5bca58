/*
 * Models a tree of system groups, each holding its own units and an optional list of child groups,
 * and searches it depth-first. Lookups check the current group before its subgroups and return the
 * first match, so results follow insertion order. Equality and hashing use only the id.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.repository

class SystemGroupSessionInfo(val id: Int,
                             val units: List<SystemUnit>,
                             val groupName: String,
                             val isCommercial: Boolean,
                             val parentGroupId: Int?)
{
    var subgroups: ArrayList<SystemGroupSessionInfo>? = null
        private set

    init
    {
        // Builds the back-reference from each unit to this group; a unit passed to several groups
        // ends up pointing at the last one constructed.
        units.forEach { unit -> unit.group = this }
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other?.javaClass != SystemGroupSessionInfo::class.java) return false

        other as SystemGroupSessionInfo

        return id == other.id
    }

    override fun hashCode(): Int
    {
        return id
    }

    fun addSubgroup(subgroup: SystemGroupSessionInfo)
    {
        if (subgroups == null)
        {
            // Created lazily on the first subgroup, so a leaf group keeps null rather than an
            // empty list.
            subgroups = arrayListOf()
        }
        subgroups?.add(subgroup)
    }

    fun hasSubgroups(): Boolean
    {
        return subgroups != null && !subgroups.isNullOrEmpty()
    }

    fun findGroupWithId(groupId: Int): SystemGroupSessionInfo?
    {
        if (id == groupId)
        {
            return this
        }

        subgroups?.forEach { group ->
            group.findGroupWithId(groupId)?.let { return it }
        }

        return null
    }

    fun findGroupWithUnitId(unitId: Int): SystemGroupSessionInfo?
    {
        units.forEach { unit ->
            if (unit.id == unitId)
            {
                return this
            }
        }

        subgroups?.forEach { group ->
            group.findGroupWithUnitId(unitId)?.let { return it }
        }

        return null
    }

    fun findUnitWithId(unitId: Int): SystemUnit?
    {
        units.forEach { unit ->
            if (unit.id == unitId)
            {
                return unit
            }
        }

        subgroups?.forEach { group ->
            group.findUnitWithId(unitId)?.let { return it }
        }

        return null
    }

    fun countUnits(): Int
    {
        var units = 0

        subgroups?.forEach { group -> units += group.countUnits() }

        // Example: a group with 2 units whose one subgroup holds 3 units returns 5.
        units += this.units.size

        return units
    }
}
