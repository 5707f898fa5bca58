/*
 * Inflates a title, subtitle and switch row into itself, seeding the title and checked state from
 * constructor arguments. enable and disable both change the enabled state and force the checked
 * value, dimming the text when off.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.databinding.ToggleSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Horizontal settings row with a title, subtitle and a toggle switch.
 */
class BasicSettingToggleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    checked: Boolean = false,
    titleRes: Int = R.string.empty_string
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ToggleSettingsLayoutBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ToggleSettingsLayoutBinding.inflate(inflater, this, true)

        binding.settingsTitle.setText(titleRes)
        binding.settingsSwitch.apply {
            // Keeps the framework from saving and restoring the switch's checked state, so it
            // reflects only the constructor value and later setters.
            isSaveEnabled = false
            isChecked = checked
        }

        // Code-created rows fill the parent's width and wrap their height; a parent adding the
        // view with its own params replaces these.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
    }

    fun setTitleText(titleRes: Int) {
        binding.settingsTitle.setText(titleRes)
    }

    fun setSubtitleText(text: String) {
        binding.settingsSubtitle.text = text
    }

    fun setToggleOnOff(checked: Boolean) {
        binding.settingsSwitch.isChecked = checked
    }

    fun setToggleListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.settingsSwitch.setOnCheckedChangeListener(listener)
    }

    fun enable() {
        binding.run {
            settingsSwitch.isEnabled = true
            settingsSwitch.isChecked = true
            settingsTitle.alpha = 1f
            settingsSubtitle.alpha = 1f
        }
    }

    /**
     * Unchecks before disabling; since a check change fires the toggle listener, any listener will
     * see this as a switch-off.
     */
    fun disable() {
        binding.run {
            settingsSwitch.isChecked = false
            settingsSwitch.isEnabled = false
            settingsTitle.alpha = 0.5f
            settingsSubtitle.alpha = 0.5f
        }
    }
}
