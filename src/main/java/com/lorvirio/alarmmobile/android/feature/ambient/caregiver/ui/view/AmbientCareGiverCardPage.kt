/*
 * Builds one pager page that shows up to two care recipient cards side by side from an
 * AmbientCardPresentable. refresh() fills the left card first, then fills and shows the right card
 * if one exists, and otherwise hides the right slot. Each filled card gets a click handler that
 * depends on its IMEI and read-only state. The click listener is lateinit, so
 * setCareReceiverViewClickListener must be called before any tap on a card that has a handler, or
 * the handler throws.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.databinding.AmbientCardTwoCareRecipientsBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage

class AmbientCareGiverCardPage(
    private val context: Context,
    presentable: AmbientCardPresentable,
    private val drawableCache: MutableMap<Int, Drawable?>?,
    private var shouldCenterItem: Boolean
) : CardPagerPage<AmbientCardPresentable> {

    /**
     * The private setter means only refresh(item) replaces this, and refresh(item) always redraws
     * right after.
     */
    var presentable: AmbientCardPresentable = presentable
        private set

    private lateinit var careReceiverViewClickListener: AmbientCareReceiverViewClickListener

    /**
     * Inflated once at construction with no parent, so getPage returns the same root view every
     * time, and each refresh rebinds that same view.
     */
    private val viewBinding = AmbientCardTwoCareRecipientsBinding.inflate(LayoutInflater.from(context))
    private val viewHolder = DoubleAmbientCareRecipientsViewHolder(viewBinding)

    override fun getPage(): ConstraintLayout {
        return viewBinding.root
    }

    override fun refresh() {

        // drawableCache is handed to the helper as it is, and it may be null.
        AmbientCareGiverViewHelper.updateSingleUserCard(viewHolder.firstUserInfoView, presentable.leftItem, drawableCache)
        setClickListenerOnCardItem(viewHolder.firstUserInfoView.root, presentable.leftItem)

        presentable.rightItem?.let {
            AmbientCareGiverViewHelper.updateSingleUserCard(viewHolder.secondUserInfoView, it, drawableCache)
            viewHolder.secondUserInfoView.root.visibility = View.VISIBLE
            setClickListenerOnCardItem(viewHolder.secondUserInfoView.root, it)
        }?:run{
            // GONE removes the empty slot from the layout, while INVISIBLE keeps its space, so
            // shouldCenterItem decides whether the left card can shift into the freed room.
            viewHolder.secondUserInfoView.root.visibility = if (shouldCenterItem) View.GONE else View.INVISIBLE
        }
    }

    /**
     * The new presentable is stored before redrawing, so refresh() reads the new left and right
     * items.
     */
    override fun refresh(item: AmbientCardPresentable) {
        presentable = item
        refresh()
    }

    fun setCareReceiverViewClickListener(listener: AmbientCareReceiverViewClickListener) {
        this.careReceiverViewClickListener = listener
    }

    private fun setClickListenerOnCardItem(view: View, cardItem: AmbientCardItem) {
        // Items with an IMEI open the device view, and read-only ones have their listener cleared;
        // items without an IMEI open the care receiver view.
        if (cardItem.imeiNumber.isNotEmpty()) {
            if (!cardItem.isReadOnly) {
                view.setOnClickListener { careReceiverViewClickListener.onMpersDeviceViewClicked(cardItem.imeiNumber) }
            } else {
                // Clearing matters because the same views are rebound on each refresh; without it,
                // a card that became read-only would keep the handler from an earlier item.
                view.setOnClickListener(null)
            }
        } else {
            view.setOnClickListener { careReceiverViewClickListener.onCareReceiverViewClicked(cardItem) }
        }
    }
}
