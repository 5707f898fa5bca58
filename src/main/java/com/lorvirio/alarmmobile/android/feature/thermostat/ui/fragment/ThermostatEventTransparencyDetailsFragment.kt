/*
 * Shows one thermostat event transparency item as a full screen with a title, a tinted icon and a
 * description. newInstance stores the item as a Parcelable in the arguments Bundle, and onCreate
 * reads it back. onCreateView inflates the layout and looks up the three views, and onViewCreated
 * fills them from the item. The item and view fields are lateinit, so this order of lifecycle
 * calls is what makes them ready before use; the back arrow closes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatEventTransparencyIcon
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class ThermostatEventTransparencyDetailsFragment : AlarmFragment() {

    /**
     * Set only in onCreate when arguments exist. A fragment made without newInstance leaves it
     * unset, yet onViewCreated reads it, so newInstance is the required way to build this
     * fragment.
     */
    private lateinit var eventTransparencyItem: ThermostatEventTransparencyItem
    private lateinit var eventTransparencyTitle: TextView
    private lateinit var eventTransparencyIcon: ImageView
    private lateinit var eventTransparencyDescription: TextView

    private val thermostatEventTransparencyIcon = ThermostatEventTransparencyIcon()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extraArgs = arguments

        if (extraArgs != null) {
            // The key must match the one newInstance writes; the cast assumes the stored
            // Parcelable is a ThermostatEventTransparencyItem.
            eventTransparencyItem = extraArgs.getParcelable<Parcelable>(EXTRA_THERMOSTAT_EVENT_TRANSPARENCY_ITEM) as ThermostatEventTransparencyItem
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(R.layout.thermostat_event_transparency_details_fragment, container, false)

        eventTransparencyTitle = rootView.findViewById<View>(R.id.thermostat_event_transparency_title) as TextView
        eventTransparencyIcon = rootView.findViewById<View>(R.id.thermostat_event_transparency_icon) as ImageView
        eventTransparencyDescription = rootView.findViewById<View>(R.id.thermostat_event_transparency_desc) as TextView

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventTransparencyTitle.setText(eventTransparencyItem.shortEventDescriptionText)
        eventTransparencyIcon.setImageResource(eventTransparencyItem.icon.image)

        // The helper picks the tint from the item's icon, so the image and its color both come
        // from the same icon value.
        setGlyphTintColor(eventTransparencyIcon, thermostatEventTransparencyIcon.getTint(eventTransparencyItem.icon))

        eventTransparencyDescription.setText(eventTransparencyItem.eventDescriptionText)
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.menu_thermostats
    }

    /**
     * Returning true reports the back press as handled once the fragment is finished.
     */
    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    companion object {
        private const val EXTRA_THERMOSTAT_EVENT_TRANSPARENCY_ITEM = "EVENT_TRANSPARENCY_ITEM"

        @JvmStatic
        fun newInstance(item: ThermostatEventTransparencyItem): ThermostatEventTransparencyDetailsFragment {
            val fragment = ThermostatEventTransparencyDetailsFragment()

            val fragmentArgs = Bundle()
            fragmentArgs.putParcelable(EXTRA_THERMOSTAT_EVENT_TRANSPARENCY_ITEM, item)
            fragment.arguments = fragmentArgs

            return fragment
        }
    }
}
