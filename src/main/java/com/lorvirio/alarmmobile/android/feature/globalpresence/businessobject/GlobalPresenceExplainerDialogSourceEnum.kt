/*
 * Names the screens that can open the explainer dialog, each with its integer code.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject

enum class GlobalPresenceExplainerDialogSourceEnum(val source: Int) {
    GlobalPresenceCard(source = 0),
    SchedulesFragment(source = 1),
}
