/*
 * Lists the system group menu entries, each tying a wire number to a title string resource and a
 * WebViewItemEnum target, and maps numbers back to entries with UNKNOWN as the fallback.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.moni.R

enum class SystemGroupMenuItemEnum constructor(val value: Int, val title: Int, val webViewItemEnum: WebViewItemEnum) {
    /**
     * UNKNOWN uses 0 for both its number and its title, with WebViewItemEnum.NOT_SET as its
     * target.
     */
    UNKNOWN(0, 0, WebViewItemEnum.NOT_SET),
    SUMMARY(1, R.string.system_group_menu_summary, WebViewItemEnum.SYSTEM_GROUP_SUMMARY),
    THERMOSTATS(2, R.string.system_group_menu_thermostats, WebViewItemEnum.SYSTEM_GROUP_THERMOSTATS),
    REPORTS(3, R.string.system_group_menu_reports, WebViewItemEnum.SYSTEM_GROUP_REPORTS),
    USER_ACCESS(4, R.string.system_group_menu_user_access, WebViewItemEnum.SYSTEM_GROUP_USER_ACCESS),
    TEMPERATURES(5, R.string.system_group_menu_temperatures, WebViewItemEnum.SYSTEM_GROUP_TEMPERATURES),
    VIDEO(6, R.string.system_group_menu_video, WebViewItemEnum.SYSTEM_GROUP_VIDEO),
    USERS(7, R.string.system_group_menu_users, WebViewItemEnum.SYSTEM_GROUP_USERS),
    OCCUPANCY(8, R.string.system_group_menu_occupancy, WebViewItemEnum.SYSTEM_GROUP_OCCUPANCY),
    LOGIN_INFORMATION(9, R.string.system_group_menu_login_information, WebViewItemEnum.SYSTEM_GROUP_LOGIN_INFORMATION),
    SUPPORT(10, R.string.menu_support, WebViewItemEnum.SYSTEM_GROUP_CONTACT_SUPPORT);

    companion object Converter {
        /**
         * Built once when the companion initializes; numbers must stay distinct, since associateBy
         * keeps only the last entry for a repeated key.
         */
        private val map = values().associateBy(SystemGroupMenuItemEnum::value)

        /**
         * For example, fromInt(3) gives REPORTS and fromInt(42) gives UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }
}
