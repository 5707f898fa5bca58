/*
 * Lists the two button kinds of a switch, ON and OFF.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

enum class SwitchButtonType {
    ON,
    OFF
}
