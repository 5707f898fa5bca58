/*
 * Describes the dashboard card for issues. Each provideFragment call returns a new
 * CardIssuesFragment, tagged with that fragment's canonical class name. The card also gives its
 * title string, its container and parent-container view ids, and a checker that requires no
 * permissions.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment

import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class IssuesDashboardCard : DashboardCard

{
    override fun provideFragment(): AlarmCardFragment = CardIssuesFragment()

    // The tag comes from the fragment class, so every instance of this card reports the same tag.
    override fun getTag(): String = CardIssuesFragment::class.java.canonicalName

    override fun getCardTitleResource(): Int = R.string.issues_card_title

    override fun getContainerId(): Int = R.id.issues_container

    override fun getContainerParentId(): Int = R.id.dashboard_card_container

    override fun getPermissionsChecker(): PermissionsChecker = NoPermissionsChecker()
}
