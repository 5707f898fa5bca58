/*
 * Supplies the pages of an action sheet pager through a RecyclerView adapter. Every position
 * inflates the same page layout. On bind, the holder first gets the shared adapter delegates and
 * then renders the ActionSheetModel for that position. Pages are replaced only as a whole list.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.ActionSheetPagerPageViewHolder

class ActionSheetPagerAdapter(
        private var items: List<ActionSheetModel>,
        private val adapterDelegates: List<AdapterDelegate<*, *>>
) : RecyclerView.Adapter<ActionSheetPagerPageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSheetPagerPageViewHolder {
        val binding = BaseActionSheetPageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
        )
        return ActionSheetPagerPageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionSheetPagerPageViewHolder, position: Int) {
        // setup runs before render on every bind, so render already has the delegates, even in a
        // recycled holder.
        holder.setup(adapterDelegates)
        holder.render(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and signals a full data-set change, so every visible page rebinds;
     * no per-item diff is computed.
     */
    fun refreshPages(newItems: List<ActionSheetModel>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Changes only the buttons of this holder and leaves items as they are, so a later rebind of
     * that position shows the stored model's buttons again.
     */
    fun updateButtons(holder: ActionSheetPagerPageViewHolder, actionSheetButtons: List<ActionSheetButtonModel>) {
        holder.updateButtons(actionSheetButtons)
    }
}
