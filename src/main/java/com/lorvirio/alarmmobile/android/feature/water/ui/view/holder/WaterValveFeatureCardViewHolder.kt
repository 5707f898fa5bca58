/*
 * Binds the water valve feature card. On update, and again on each attach to the window, it asks
 * the adapter delegate to bind the current position, and the delegate calls back through
 * WaterValveFeatureCardView. setItem passes the valve presentable to a state adapter that renders
 * the card body. showOverlay and hideOverlay drive the overlay and progress bar inherited from
 * BaseFeatureCardViewHolder. One click listener adapter, built over this holder and the delegate,
 * serves both the body and the overlay.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import android.view.View

import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.holder.BaseFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2OverlayAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.FeatureCardWaterValvePresentableStateAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterMeterValvePageView
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterValveFeatureCardClickListenerAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterValveFeatureCardView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils

class WaterValveFeatureCardViewHolder : BaseFeatureCardViewHolder, WaterValveFeatureCardView {

    private val delegate: WaterValveFeatureCardAdapterDelegate
    private val cardBody: WaterMeterValvePageView
    private val clickListenerAdapter: WaterValveFeatureCardClickListenerAdapter

    /**
     * Null until the first setItem, then replaced with a new adapter on every setItem call.
     */
    private var adapter: FeatureCardWaterValvePresentableStateAdapter? = null

    constructor(itemView: View, cardContentsView: View, delegate: WaterValveFeatureCardAdapterDelegate) : super(itemView,
            cardContentsView,
            true) {
        this.delegate = delegate
        cardBody = itemView.findViewById(R.id.water_water_valve_feature_card_body)
        clickListenerAdapter = WaterValveFeatureCardClickListenerAdapter(this, delegate)
    }

    override fun update(position: Int) {
        delegate.onBindWaterValveFeatureCardViewHolder(this, position)
    }

    override fun onViewAttachedToWindow() {
        // Rebinds each time the card is attached, using the holder's current adapterPosition
        // rather than a position saved earlier.
        update(adapterPosition)
    }

    override fun setItem(presentable: WaterMeterValvePresentable) {
        // Passes the presentable's id along with the shared listener adapter, so body clicks are
        // tied to this valve.
        cardBody.setCardBodyClickListener(clickListenerAdapter, presentable.id)
        // A fresh state adapter is built for each item, so the previous presentable's adapter is
        // dropped rather than reused.
        adapter = FeatureCardWaterValvePresentableStateAdapter(cardBody, presentable)
        adapter?.updateView()
    }

    override fun showProgressIndicator() {
        // progressBar comes from the base holder. This method only starts its animation and
        // touches no other view.
        progressBar.startAnimation(false)
    }

    override fun showOverlay(waterValveName: String, statusIndex: Int, stateIndex: Int) {
        // A new overlay adapter is built on every call from the valve name, status and state
        // indices, and the water meter valve resources for this context. update fills the overlay
        // before show makes it visible.
        val overlayAdapter = CardWaterV2OverlayAdapter(cardOverlay,
                itemView.context,
                waterValveName,
                statusIndex,
                stateIndex,
                ItemResourceUtils.getWaterMeterValveResources(itemView.context))
        overlayAdapter.setListener(clickListenerAdapter)
        overlayAdapter.update()

        cardOverlay.show()
    }

    override fun hideOverlay() {
        cardOverlay.hide()
    }

}
