/*
 * Describes a dashboard card that shows CardUiThemeTestFragment under the UI theme test title. It
 * declares no data class and reports no data for any response. Its permissions checker answers
 * false for every check.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class UiThemeTestDashboardCard : ReorderableCard {

    override fun provideFragment(): AlarmCardFragment = CardUiThemeTestFragment()

    /**
     * canonicalName is null for local or anonymous classes, so the tag falls back to an empty
     * string.
     */
    override fun getTag(): String = CardUiThemeTestFragment::class.java.canonicalName ?: ""

    override fun getCardTitleResource(): Int = R.string.menu_ui_theme_test

    override fun getContainerId(): Int = 2113929271

    override fun getContainerParentId(): Int = 2097152055

    override fun getCardDataClass(): Class<out BaseResponse>? = null

    override fun <T : BaseResponse?> cardHasData(response: T): Boolean = false

    override fun getPermissionsChecker(): PermissionsChecker = PermissionsChecker { false }

    override fun getCardTileIcon(): Int = -1

    override fun getCardTypeEnum(): Int = -1
}
