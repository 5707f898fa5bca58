/*
 * Describes the switches card to the dashboard: its container ids, title, icon, type number and
 * tag, the response class it reads, and the fragments it creates. provideFragment gives the small
 * card fragment, and getFragmentToLaunch gives the full screen. The card counts as having data
 * only when a GetDashboardResponse holds a non-empty switchItems list.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesReadPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class SwitchesDashboardCard : ReorderableCard {
	override fun getContainerId(): Int =
		 2113929273

	override fun getContainerParentId(): Int =
		 2097152057

	override fun getCardDataClass(): Class<GetDashboardResponse> =
		 GetDashboardResponse::class.java

	/**
	 * The tag is the card fragment's canonical class name, so it stays the same for every
	 * instance.
	 */
	override fun getTag(): String =
		 CardSwitchesFragment::class.java.canonicalName

	override fun getCardTitleResource(): Int {
		return R.string.switches_title
	}

	override fun getCardTypeEnum(): Int {
		return 38
	}

	override fun getCardTileIcon(): Int {
		return R.drawable.icn_switch_on
	}

	/**
	 * Any other response type, or a null or empty switchItems list, gives false; a list with one
	 * switch gives true.
	 */
	override fun <T : BaseResponse> cardHasData(response: T): Boolean {
		val responseWithData = response as? GetDashboardResponse
		return (responseWithData?.switchItems?.isNotEmpty()) ?: false
	}

	override fun provideFragment(): CardSwitchesFragment {
		return CardSwitchesFragment()
	}

	/**
	 * This is the full-screen fragment, as opposed to the card fragment that provideFragment
	 * returns.
	 */
	override fun getFragmentToLaunch(): AlarmFragment {
		return SwitchesFragment()
	}

	override fun getPermissionsChecker(): PermissionsChecker =
		 SwitchesReadPermissionsChecker()

}
