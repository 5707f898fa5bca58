/*
 * Lists durations as radio rows and keeps only one row checked. It remembers the last checked
 * button and unchecks it whenever a new one is checked. setElements replaces the data and the
 * selection. Checks from the holders arrive at onRadioChecked, which records the position and
 * tells the listener.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton

/**
 * RecyclerView.Adapter that manages the test mode duration items
 *
 */
class DurationsAdapter(
    private val onCheckedListener: OnDurationSelectedListener,
) : RecyclerView.Adapter<DurationsViewHolder>(),
    DurationsViewHolder.OnRadioButtonCheckListener {

    /**
     * This is an index into durations, not a duration value.
     */
    private var selectedPosition: Int = 0
    /**
     * It is assigned only when the selected row is bound.
     */
    private lateinit var lastCheckedRadioButton: RadioButton
    private var durations = ArrayList<Int>()

    // RecyclerView.Adapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DurationsViewHolder {
        val durationView = LayoutInflater.from(parent.context)
            .inflate(R.layout.test_mode_duration_item_layout, parent, false)
        return DurationsViewHolder(parent.context, durationView, this)
    }

    override fun getItemCount(): Int {
        return durations.size
    }

    override fun onBindViewHolder(holder: DurationsViewHolder, position: Int) {
        if (position == selectedPosition) {
            // The selected row's button is kept so that the next check can uncheck it.
            lastCheckedRadioButton = holder.durationRadioButton
        }
        holder.bind(durations[position], position == selectedPosition)
    }

    // DurationsViewHolder.OnRadioButtonCheckListener

    override fun onRadioChecked(radioChecked: BrandedRadioButton, position: Int) {
        // For example, with rows 0 to 2 and row 0 selected, checking row 2 unchecks row 0, sets
        // selectedPosition to 2 and passes 2 to the listener.
        lastCheckedRadioButton.isChecked = false
        lastCheckedRadioButton = radioChecked
        selectedPosition = position
        onCheckedListener.onDurationSelected(position)
    }

    fun setElements(elements: ArrayList<Int>, selectedPosition: Int) {
        // The list is kept by reference, not copied.
        durations = elements
        this.selectedPosition = selectedPosition
        // A full rebind checks the new selected row and reassigns lastCheckedRadioButton.
        notifyDataSetChanged()
    }

    interface OnDurationSelectedListener {
        fun onDurationSelected(position: Int)
    }

}
