/*
 * Renders switch rows in a RecyclerView and reports on/off button taps back to a
 * ButtonClickListener. The adapter keeps its items in a replaceable list. Each created holder
 * looks up its icon, name and two buttons once, then bind copies one SwitchItemPresentable into
 * them. Button visuals come from the item's on/off group, accessibility text is built from the
 * switch name, and taps report the switch id with ON or OFF.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButton
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class SwitchesRecyclerViewAdapter(private val clickListener: ButtonClickListener) :
    RecyclerView.Adapter<SwitchesRecyclerViewAdapter.SwitchesViewHolder> () {
    /**
     * Receives the id of the bound switch and which of its two buttons was tapped.
     */
    interface ButtonClickListener {
        fun onButtonClicked(switchId: Int, buttonType: SwitchButtonType)
    }

    /**
     * Backing list for getItemCount and onBindViewHolder. Callers replace it by assignment, and
     * rows are read from it by position.
     */
    var switchesAdapterItems: List<SwitchItemPresentable> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.switch_row_item, parent, false)
        return SwitchesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return switchesAdapterItems.size
    }

    /**
     * The position indexes straight into switchesAdapterItems, so it must be below the size that
     * getItemCount reported.
     */
    override fun onBindViewHolder(holder: SwitchesViewHolder, position: Int) {
        holder.bind(switchesAdapterItems[position], clickListener)
    }

    /**
     * Being an inner class lets the holder reach the adapter. Its view lookups happen once per
     * holder, while bind runs again each time the holder is recycled.
     */
    inner class SwitchesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.device_row_icon)
        private val nameView: AlarmTextView = itemView.findViewById(R.id.device_row_name)
        private val onButtonView: ImageButton = itemView.findViewById(R.id.device_row_on_button)
        private val offButtonView: ImageButton = itemView.findViewById(R.id.device_row_off_button)

        fun bind(switchPresentable: SwitchItemPresentable, clickListener: ButtonClickListener) {
            iconView.setImageResource(switchPresentable.iconResource)

            val switchName = switchPresentable.switchName
            val enabled = switchPresentable.enabled
            val switchId = switchPresentable.switchId

            nameView.text = switchName

            val resources = itemView.resources

            // The name's description depends on the button group, for example OnSelected picks
            // switch_accessibility_turned_on. Each of these strings takes the switch name as its
            // argument.
            nameView.contentDescription = resources.getString(getSwitchNameContentDescription(switchPresentable.buttonsGroup), switchName)
            onButtonView.contentDescription = resources.getString(R.string.switch_accessibility_turn_on, switchName)
            offButtonView.contentDescription = resources.getString(R.string.switch_accessibility_turn_off, switchName)

            val buttonsGroup = switchPresentable.buttonsGroup

            // Both buttons share one enabled flag from the item, while each takes its own look
            // from the group's offButton or onButton.
            bind(offButtonView, buttonsGroup.offButton)
            offButtonView.isEnabled = enabled
            // Listeners are reset on every bind, so a recycled row reports the switchId of its
            // current item and not a previous one.
            offButtonView.setOnClickListener {
                clickListener.onButtonClicked(switchId, SwitchButtonType.OFF)
            }

            bind(onButtonView, buttonsGroup.onButton)
            onButtonView.isEnabled = enabled
            onButtonView.setOnClickListener {
                clickListener.onButtonClicked(switchId, SwitchButtonType.ON)
            }
        }

        /**
         * Sets background, icon and icon tint from one SwitchButton, so a recycled button keeps
         * none of its previous look.
         */
        private fun bind(button: ImageButton, switchButton: SwitchButton) {
            button.setBackgroundResource(switchButton.backgroundResource)
            button.setImageResource(switchButton.iconResource)
            button.setTint(switchButton.iconTint)
        }

        /**
         * Five group values map to their own strings. Any other value falls to the disabled,
         * none-selected string.
         */
        @StringRes
        private fun getSwitchNameContentDescription(group: SwitchOnOffButtonsGroup): Int {
            return when(group) {
                SwitchOnOffButtonsGroup.OnSelected -> R.string.switch_accessibility_turned_on
                SwitchOnOffButtonsGroup.OffSelected -> R.string.switch_accessibility_turned_off
                SwitchOnOffButtonsGroup.NoneSelected -> R.string.switch_accessibility_turned_none
                SwitchOnOffButtonsGroup.Disabled.OnSelected -> R.string.switch_accessibility_disabled_turned_on
                SwitchOnOffButtonsGroup.Disabled.OffSelected -> R.string.switch_accessibility_disabled_turned_off
                else -> R.string.switch_accessibility_disabled_turned_none
            }
        }
    }
}
