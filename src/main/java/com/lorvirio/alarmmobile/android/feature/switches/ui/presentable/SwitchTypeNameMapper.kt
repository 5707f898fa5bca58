/*
 * Gives the localized section title for a switch type. UNKNOWN and GENERIC share the "others"
 * string, so their headers read the same.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType
import com.lorvirio.alarmmobile.android.moni.R

class SwitchTypeNameMapper(private val context: Context) {

    operator fun invoke(inputModel: SwitchType): String {
        // The when has no else branch, so a new SwitchType value will not compile until it gets a
        // title here.
        return when (inputModel) {
            SwitchType.SIRENS -> context.getString(R.string.switch_type_sirens)
            SwitchType.UNKNOWN -> context.getString(R.string.switch_type_others)
            SwitchType.GENERIC -> context.getString(R.string.switch_type_others)
        }
    }
}
