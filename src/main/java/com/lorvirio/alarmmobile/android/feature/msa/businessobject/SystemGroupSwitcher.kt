/*
 * Contract for switching the app to the system group with the given id.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

interface SystemGroupSwitcher {
    fun switchSystemGroup(systemGroupId: Int)
}
