/*
 * Holds the water sensors feature card: it adds a sump pump help glyph to the card header and
 * fills an embedded device list. Binding goes through update, which hands this holder and its
 * position to the delegate. The delegate then drives setItems and the help button's visibility
 * through the view interface. Taps on the help glyph go back to the same delegate.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.holder.BaseFeatureCardViewHolder
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListDiffCallback
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterFeatureCardAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterV2DeviceRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterSensorsFeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.util.WaterViewUtils
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.util.setTint

class WaterSensorsFeatureCardViewHolder(itemView: View, cardContentsView: View, val delegate: WaterFeatureCardAdapterDelegate) :
        BaseFeatureCardViewHolder(itemView, cardContentsView, false), WaterSensorsFeatureCardView {

    private val sumpPumpHelpGlyph = ImageView(itemView.context)

    private val waterDeviceRecyclerViewAdapter = WaterV2DeviceRecyclerViewAdapter()

    init {
        sumpPumpHelpGlyph.setImageResource(R.drawable.icn_help)
        sumpPumpHelpGlyph.setTint(R.color.water_card_header_button_color)
        // The glyph is a square of the small glyph size with an 8 dp margin on every side,
        // converted to pixels because layout params take pixels.
        val glyphSize = itemView.resources.getDimensionPixelSize(R.dimen.glyph_size_small)
        val params = LinearLayout.LayoutParams(glyphSize, glyphSize)
        val glyphMargin = ScreenUtils.dpToPixels(8F)
        params.setMargins(glyphMargin, glyphMargin, glyphMargin, glyphMargin)
        sumpPumpHelpGlyph.layoutParams = params

        sumpPumpHelpGlyph.setOnClickListener {
            delegate.sumpPumpHelpButtonClicked()
        }

        // Appended to the header glyph container that the base holder supplies.
        cardHeaderGlyphsContainer.addView(sumpPumpHelpGlyph)

        val recyclerView = itemView.findViewById<RecyclerView>(R.id.water_water_sensors_recycler_view)

        WaterViewUtils.applyDefaultDeviceListConfiguration(recyclerView)

        recyclerView.adapter = waterDeviceRecyclerViewAdapter
    }

    override fun update(position: Int) {
        delegate.onBindWaterSensorsFeatureCardViewHolder(this, position)
    }

    override fun setItems(items: List<WaterDeviceListAdapterItem>?) {
        // A null list is ignored, which leaves the previous items on screen.
        if (items == null) {
            return
        }
        // As in the footer, the diff is taken against the old list before the adapter's items are
        // replaced, so only the changed rows are notified.
        val result =
                DiffUtil.calculateDiff(WaterDeviceListDiffCallback(waterDeviceRecyclerViewAdapter.items, items))

        waterDeviceRecyclerViewAdapter.items = items
        result.dispatchUpdatesTo(waterDeviceRecyclerViewAdapter)
    }

    override fun showSumpPumpHelpButton() {
        sumpPumpHelpGlyph.visibility = View.VISIBLE
    }

    override fun hideSumpPumpHelpButton() {
        sumpPumpHelpGlyph.visibility = View.GONE
    }

    companion object {
    }
}
