/*
 * Contract through which WaterFeatureCardsRecyclerAdapter gets the card count and card types; the
 * sensors card holder is also given this delegate to bind itself.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import com.lorvirio.alarmmobile.android.feature.featurecards.businessobject.FeatureCardTypeEnum
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterSensorsFeatureCardView

public interface WaterFeatureCardAdapterDelegate {

    val featureCardsCount: Int

    fun getFeatureCardType(position: Int): FeatureCardTypeEnum

    fun onBindWaterSensorsFeatureCardViewHolder(featureCardView: WaterSensorsFeatureCardView, position: Int)

    fun sumpPumpHelpButtonClicked()
}
