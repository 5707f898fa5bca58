/*
 * Lists the places a system switch can start from: several menus, an app action, a selection
 * dialog and native bridge screens.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

enum class SwitchingSystemFrom {
    SLIDING_MENU,
    BOTTOM_SHEET_MENU,
    ACTION_BAR_MENU,
    APP_ACTION,
    SYSTEM_SELECTION_DIALOG,
    ENTERPRISE_MENU,
    NATIVE_BRIDGE_SUMMARY,
    NATIVE_BRIDGE_THERMOSTATS,
    NATIVE_BRIDGE_VIDEO,
}
