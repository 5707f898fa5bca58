/*
 * Describes the business hours activity card: its container ids and title, gating by
 * CommercialActivityReportPermissionsChecker, and CardBusinessHourFragment as renderer. Its tag is
 * that fragment's canonical class name, and it defines no launch fragment.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.CommercialActivityReportPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class BusinessHourDashboardCard : DashboardCard {

    override fun getContainerId(): Int = R.id.card_business_hours_activity_view

    override fun getContainerParentId(): Int = R.id.card_business_hours_activity

    override fun getCardTitleResource(): Int {
        return R.string.business_card_title
    }

    override fun getPermissionsChecker(): PermissionsChecker? {
        return CommercialActivityReportPermissionsChecker()
    }

    override fun getTag(): String? {
        return CardBusinessHourFragment::class.java.canonicalName
    }

    /**
     * The return type is nullable, but this override returns a new fragment on every call.
     */
    override fun provideFragment(): AlarmCardFragment? {
        return CardBusinessHourFragment()
    }
}
