/*
 * Lets the usage card holder ask for its card at a given position to be filled.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageFeatureCardView

interface WaterUsageFeatureCardAdapterDelegate {

    fun onBindWaterUsageFeatureCardViewHolder(featureCardView: WaterUsageFeatureCardView, position: Int)
}
