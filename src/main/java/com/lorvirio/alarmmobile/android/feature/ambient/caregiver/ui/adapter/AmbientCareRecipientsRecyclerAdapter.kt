/*
 * Renders one card per care receiver, handing each card's content to a shared view helper together
 * with a drawable cache that lives as long as the adapter, and routes taps on a card to the click
 * listener. Callers set items directly; the card count and the item ids both come from that list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientCardSingleCareRecipientBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.SingleAmbientCareRecipientsViewHolder

/**
 * Adapter for holding Care receivers cards.
 *
 */
class AmbientCareRecipientsRecyclerAdapter(
        private val careReceiverViewClickListener: AmbientCareReceiverViewClickListener
)
    : RecyclerView.Adapter<SingleAmbientCareRecipientsViewHolder>() {

    /** Caches drawables for the card icons.  */
    private val drawableCache = mutableMapOf<Int, Drawable?>()

    private val mCareGiverCardContentHelper = AmbientCareGiverViewHelper

    var items: List<AmbientCardItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleAmbientCareRecipientsViewHolder {
        val viewBinding = AmbientCardSingleCareRecipientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SingleAmbientCareRecipientsViewHolder(viewBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SingleAmbientCareRecipientsViewHolder, position: Int) {
        val item = items[position]

        mCareGiverCardContentHelper.updateSingleUserCard(
        holder.viewBinding.userInfoContainer,
        item,
        drawableCache)

        // A card stays tappable unless inviteStatus is 3 and the item is also read-only; for
        // example, status 3 with isReadOnly false is still clickable, while status 3 with
        // isReadOnly true is not.
        if(item.inviteStatus !=3 || !item.isReadOnly) {
            holder.viewBinding.root.setOnClickListener {
                careReceiverViewClickListener.onCareReceiverViewClicked(item)
            }
        } else {
            holder.viewBinding.root.setOnClickListener(null)
            // Clearing the listener does not undo the clickable flag that an earlier bind set on
            // this recycled view, so it is turned off explicitly.
            holder.viewBinding.root.isClickable = false
        }
    }

    override fun getItemId(position:Int): Long {
        return items[position].careReceiverId.toLong()
    }
}
