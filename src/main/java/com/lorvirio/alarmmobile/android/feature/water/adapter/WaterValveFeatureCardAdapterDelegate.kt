/*
 * Callbacks a water valve card uses to get bound and to report clicks on the card and its overlay;
 * a state change carries the new state as an Int and the previous state as a String.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterValveFeatureCardView

interface WaterValveFeatureCardAdapterDelegate {

    fun onBindWaterValveFeatureCardViewHolder(featureCardView: WaterValveFeatureCardView, position: Int)

    fun waterValveOverlayCloseButtonClicked(featureCardView: WaterValveFeatureCardView)

    fun waterValveOverlayStateButtonClicked(featureCardView: WaterValveFeatureCardView, position: Int, newState: Int, previousState: String)

    fun waterValveCardClicked(featureCardView: WaterValveFeatureCardView, position: Int)
}
