/*
 * Compound view that inflates the Nest doorbell settings layout into itself, shows a device name,
 * and forwards taps on the device settings row to a presenter. Its child views are looked up once
 * during construction; the two methods only update them.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenter

class NestSettingsLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val deviceNameTextView: TextView
    private val deviceSettingsLayout: LinearLayout

    init {
        // Inflating with this as root attaches the layout's children to this view, so the returned
        // view is this layout and the lookups below find its children.
        val view = inflate(context, R.layout.doorbell_nest_settings_layout, this)
        // The cast throws during construction if the id is absent from the layout or the view is
        // not a TextView.
        deviceNameTextView = view.findViewById<View>(R.id.nest_settings_device_name) as TextView

        val settingsTitleTextView = view.findViewById<View>(R.id.settings_title) as TextView
        settingsTitleTextView.setText(R.string.google_device_settings)

        deviceSettingsLayout = view.findViewById<View>(R.id.google_device_settings_layout) as LinearLayout
    }

    fun setDeviceName(deviceName: String) {
        deviceNameTextView.text = deviceName
    }

    fun setupDeviceSettingsLayoutClickListener(presenter: DoorbellSettingsPresenter) {
        // Calling this again replaces the earlier listener. The listener keeps a reference to the
        // presenter for as long as the layout holds it.
        deviceSettingsLayout.setOnClickListener {
            presenter.nestSettingsLayoutClicked()
        }
    }
}
