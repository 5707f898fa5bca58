/*
 * Searches a list of root groups in order, returning the first group matching the id or unit id
 * anywhere in a root's tree, or null when none matches.
 */
@file:JvmName("SystemGroupSessionInfoKt")

package com.lorvirio.alarmmobile.android.feature.enterprise.repository

fun List<SystemGroupSessionInfo>.findGroupWithId(groupId: Int): SystemGroupSessionInfo?
{
    for (group in this)
    {
        group.findGroupWithId(groupId)?.let { return it }
    }

    return null
}

fun List<SystemGroupSessionInfo>.findGroupWithUnitId(unitId: Int): SystemGroupSessionInfo?
{
    for (group in this)
    {
        group.findGroupWithUnitId(unitId)?.let { return it }
    }

    return null
}
