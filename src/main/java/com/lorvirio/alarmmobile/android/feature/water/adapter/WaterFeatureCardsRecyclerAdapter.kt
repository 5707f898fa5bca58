/*
 * Builds the water feature card list. The card type at each position comes from the water delegate
 * and decides which content layout and view holder are created. Every card is a generic feature
 * card shell plus a type-specific content view. Each holder receives the delegate that later fills
 * it: sensors get the water delegate, valve and usage get their own delegates, and usage also gets
 * the dialog shower. Binding and attach events are only forwarded to the holder, so all per-card
 * logic lives in the holders and delegates.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.featurecards.businessobject.FeatureCardTypeEnum
import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.holder.BaseFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterSensorsFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterUsageFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterValveFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.fragment.DialogShower
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.inflateLayout

class WaterFeatureCardsRecyclerAdapter(
        private val dialogShower: DialogShower,
        private val waterDelegate: WaterFeatureCardAdapterDelegate,
        private val waterUsageDelegate: WaterUsageFeatureCardAdapterDelegate,
        private val waterValveDelegate: WaterValveFeatureCardAdapterDelegate
) :
        RecyclerView.Adapter<BaseFeatureCardViewHolder>() {

        /**
         * The enum's Int value is used as the view type, and onCreateViewHolder turns it back into
         * the enum, so both directions must use the same mapping.
         */
        override fun getItemViewType(position: Int): Int {
                return waterDelegate.getFeatureCardType(position).value
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFeatureCardViewHolder {

                val cardView = parent.inflateLayout(R.layout.feature_card_layout)
                val fcte = FeatureCardTypeEnum.Converter.fromInt(viewType)
                when (fcte) {
                        FeatureCardTypeEnum.WATER_SENSORS -> {
                                val contentView = parent.inflateLayout(R.layout.water_sensors_feature_card_layout)
                                return WaterSensorsFeatureCardViewHolder(cardView, contentView, waterDelegate)
                        }

                        FeatureCardTypeEnum.WATER_VALVE -> {
                                val contentView = parent.inflateLayout(R.layout.water_valve_feature_card_layout)
                                return WaterValveFeatureCardViewHolder(cardView, contentView, waterValveDelegate)
                        }
                        FeatureCardTypeEnum.WATER_USAGE -> {
                                val contentView = parent.inflateLayout(R.layout.water_usage_feature_card_layout)
                                return WaterUsageFeatureCardViewHolder(dialogShower, cardView, contentView, waterUsageDelegate)
                        }

                        else -> {
                                // Only the three water card types are built; any other view type
                                // the delegate reports ends here.
                                throw IllegalArgumentException("Unexpected view type=$viewType")
                        }
                }
        }

        override fun getItemCount(): Int {
                // The water delegate alone sets the count, so the usage and valve delegates must
                // also cover every position it reports.
                return waterDelegate.featureCardsCount
        }

        override fun onBindViewHolder(holder: BaseFeatureCardViewHolder, position: Int) {
                // Each holder fills itself for this position through the delegate it was built
                // with.
                holder.update(position)
        }

        override fun onViewAttachedToWindow(holder: BaseFeatureCardViewHolder) {
                holder.onViewAttachedToWindow()
        }
}
