/*
 * Derives back-stack name strings scoped to one customer ID, so each customer's tabs get distinct
 * names. Every getter rebuilds its string on each read; for example, customer 7 gives HOME_7.
 */
package com.lorvirio.alarmmobile.android.activity

class BackStackIdentifier(private val customerId: Int) {

    val homeBackStack
        get() = "HOME_$customerId"

    val groupHomeBackStack
        get() = "GROUP_HOME_$customerId"

    val videoBackStack
        get() = "VIDEO_$customerId"

    val doorbellBackStack
        get() = "DOORBELL_$customerId"

    val activityBackStack
        get() = "ACTIVITY_$customerId"

    val moreBackStack
        get() = "MORE_$customerId"

    val groupMoreBackStack
        get() = "GROUP_MORE_$customerId"
}
