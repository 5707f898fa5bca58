/*
 * Settings section for LED options, inflated through view binding into itself. Callers reveal each
 * part by calling its init method: a color picker, a brightness slider, and toggles for IR,
 * PIR-triggered and device LEDs. Each init method sets the part's starting value and the caller's
 * listener, then makes the part visible. Parts that are never initialized keep the visibility the
 * layout declares. The show and hide methods switch the whole options container between VISIBLE
 * and GONE.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.databinding.DoorbellLedSettingsPageBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class LEDSettingsPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)  : LinearLayout(context, attrs, defStyleAttr)
{
    /**
     * Passing true attaches the inflated views to this LinearLayout as children.
     */
    private val binding = DoorbellLedSettingsPageBinding.inflate(LayoutInflater.from(context), this, true)

    fun showLedOptionsLayout() {
        binding.ledOptionsLayout.visibility = VISIBLE
    }

    fun hideLedOptionsLayout() {
        binding.ledOptionsLayout.visibility = GONE
    }

    fun initLEDColorPicker(color: String, listener: GradientView.OnColorChangedListener) {
        binding.colorPicker.apply {
            visibility = VISIBLE
            // Color.parseColor takes strings such as "#FF0000" and throws IllegalArgumentException
            // for a string it cannot parse.
            setColor(Color.parseColor(color))
            setOnColorChangedListener(listener)
        }
    }

    fun initLEDBrightnessSlider(progress: Int, maxIntensity: Int,
                                tintColor: Int,
                                listener: SeekBar.OnSeekBarChangeListener) {
        binding.ledIntensityLayout.apply {
            settingsTitle.setText(R.string.brightness)
            settingsImageView.apply {
                setImageResource(R.drawable.icn_brightness_max)
                BaseBrandingUtils.setImageViewTint(this, tintColor)
            }
            settingsSeekbar.apply {
                // max is set before progress because SeekBar clamps progress to the current max.
                // For example, a progress of 150 would be cut to 100 under the default max, but is
                // kept when maxIntensity is 255.
                max = maxIntensity
                this.progress = progress
                setOnSeekBarChangeListener(listener)
            }
            root.visibility = VISIBLE
        }
    }

    fun initIRLED(checked: Boolean,
                    @StringRes nameResId: Int,
                    listener: CompoundButton.OnCheckedChangeListener) {
        initLED(binding.irLedToggle, checked, nameResId, listener)
    }

    fun initPIRTriggeredLED(checked: Boolean,
                            @StringRes nameResId: Int,
                            listener: CompoundButton.OnCheckedChangeListener) {
        initLED(binding.pirLedToggle, checked, nameResId, listener)
    }

    fun initDeviceLED(checked: Boolean,
                      @StringRes nameResId: Int,
                      listener: CompoundButton.OnCheckedChangeListener) {
        initLED(binding.deviceLedToggle, checked, nameResId, listener)
    }

    /**
     * Shared by the three toggle methods. Each call replaces the toggle's listener, title and
     * on/off state, then shows it.
     */
    private fun initLED(basicSettingToggleLayout: BasicSettingToggleLayout,
                        checked: Boolean,
                        @StringRes nameResId: Int,
                        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        basicSettingToggleLayout.apply {
            setToggleListener(onCheckedChangeListener)
            setTitleText(nameResId)
            setToggleOnOff(checked)
            visibility = VISIBLE
        }
    }
}
