/*
 * Lists site locations as radio buttons from which the user picks one primary fence. The selection
 * lives in the isPrimaryFence flags of the fence objects, which a tap edits in place before
 * reporting the chosen fenceId to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientLocationRowItemBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientLocationSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientLocationViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo

/**
 * Recycler view adapter for existing site locations
 */
class AmbientLocationRecyclerAdapter(var fences: List<AmbientFenceInfo>,
                                     val locationSelectedListener: AmbientLocationSelectedListener,
                                     private val isReadOnly: Boolean)
    : RecyclerView.Adapter<AmbientLocationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmbientLocationViewHolder {
        val viewBinding = AmbientLocationRowItemBinding.inflate(LayoutInflater.from(parent.context))
        return AmbientLocationViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AmbientLocationViewHolder, position: Int) {
        val fenceInfo = fences[position]

        holder.viewBinding.primaryFenceRadioButton.run {
            text = fenceInfo.fenceName
            isChecked = fenceInfo.isPrimaryFence
            // In read-only mode the buttons still show which fence is primary but cannot be
            // tapped.
            isEnabled = !isReadOnly

            setOnClickListener {
                // Example: with fences A (primary), B and C, tapping C finds index 0, clears A's
                // flag, refreshes row 0 and then marks C primary. C's button checks itself on
                // click, so its own row is not refreshed. If no fence is primary, the index is -1
                // and only the new flag is set.
                val currentlySelectedFenceIndex = fences.indexOfFirst { it.isPrimaryFence }
                if (currentlySelectedFenceIndex != -1) {
                    fences[currentlySelectedFenceIndex].isPrimaryFence = false
                    // Post the notification so that we don't disrupt the layout while it is still being bound to the UI
                    post {
                        notifyItemChanged(currentlySelectedFenceIndex)
                    }
                }

                fences[position].isPrimaryFence = true
                locationSelectedListener.onPrimaryFenceSelected(fenceInfo.fenceId)
            }
        }
    }

    override fun getItemCount(): Int {
       return fences.size
    }

}
