/*
 * Binds a checked/unchecked setting to a name label, a switch and an optional help text, and
 * reports each switch flip to the presenter. updateContents records the setting id that the switch
 * listener reads at event time. This lets one listener, set once, serve whichever setting the
 * recycled row currently shows. hideContents collapses every view in the row.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString
import com.lorvirio.alarmmobile.android.view.BrandedSwitch

/**
 * Holds settings of type that are simply checked/unchecked.
 */
internal class ToggleViewHolder(
    private val presenter: SettingsFrameworkPresenter,
    private val view: LinearLayout
) : BaseItemViewHolder<ToggleSettingPresentable>(presenter, view) {

    private var toggleLayout: LinearLayout = view.findViewById(R.id.toggle_layout)
    private var settingName: TextView = view.findViewById(R.id.setting_name)
    private var toggleSwitch: BrandedSwitch = view.findViewById(R.id.settings_switch)
    private var helpText: TextView = view.findViewById(R.id.help_text)
    /**
     * Placeholder until the first bind; the listener reads this field when it fires, not when it
     * is created.
     */
    private var settingId: String = "-1"

    init {
        // Fires on programmatic changes too, so setting isChecked while binding a recycled row
        // reports that row's value.
        toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            mPresenter.settingValueChanged(settingId, isChecked.toZeroOrOneString())
        }
    }

    override fun updateContents(setting: ToggleSettingPresentable) {
        toggleLayout.setVisibilityVisibleOrGone(true)
        // Assigned before isChecked below, so any change triggered by binding is reported under
        // the new setting's id, not the previous one.
        settingId = setting.uniqueMobileSettingId

        settingName.setVisibilityVisibleOrGone(true)
        settingName.text = setting.name

        toggleSwitch.setVisibilityVisibleOrGone(true)
        // Without permission the switch is disabled, but it still shows the stored checked state.
        toggleSwitch.isEnabled = setting.hasPermissionToClick()
        toggleSwitch.isChecked = setting.isChecked

        // The help line is hidden when help is null or empty, so rows without help take no space.
        helpText.setVisibilityVisibleOrGone(!setting.help.isNullOrEmpty())

        helpText.text = setting.help
    }

    override fun hideContents() {
        toggleLayout.setVisibilityVisibleOrGone(false)
        settingName.setVisibilityVisibleOrGone(false)
        toggleSwitch.setVisibilityVisibleOrGone(false)
        helpText.setVisibilityVisibleOrGone(false)
    }
}
