/*
 * Describes one selectable system by customer id and unit description, and checks whether a
 * permissions checker grants access to it.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SystemInfo(
    val customerId: Int,
    val unitDescription: String,
    val isCommercial: Boolean = false,
) {
    fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean {
        // Builds a new MultiSystemAccessManager on each call and passes the checker as a
        // one-element array with this customerId.
        return MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(
            arrayOf<PermissionsChecker>(permissionsChecker),
            customerId
        )
    }

    fun hasSameCustomerId(otherSystemCustomerId: Int): Boolean {
        return customerId == otherSystemCustomerId
    }
}
