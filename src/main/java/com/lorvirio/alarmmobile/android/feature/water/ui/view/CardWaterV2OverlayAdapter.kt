/*
 * Builds the action overlay for one water valve card. getCardButtons picks Open and Close buttons
 * from the valve's state code. Each button carries the state it requests, plus a color and icon
 * looked up in the resources collection by that same code. On a tap, buttonAtPositionClicked reads
 * the button back and forwards the valve id, requested state and name to the listener from
 * setListener; with no listener, taps do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple
import com.lorvirio.alarmmobile.android.view.CardOverlay
import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter

class CardWaterV2OverlayAdapter(
    cardOverlay: CardOverlay,
    context: Context,
    private val waterMeterValveName: String,
    private val waterMeterValveState: Int,
    private val waterMeterValveId: Int,
    private val resources: BaseResourcesCollection<ResTuple>
) : CardOverlayAdapter(cardOverlay, context) {

    private var listener: CardWaterV2ClickListener? = null

    /**
     * Example: state 2 yields only Open, so a tap at position 0 forwards state 3; state 13 yields
     * Open then Close; an unlisted code yields no buttons.
     */
    override fun getCardButtons(): List<CardOverlayAdapter.CardButton> {
        // 3: open
        val openButtonResources = resources.getResTuple(3)
        val openButton = WaterV2CardButton(
            mContext.getString(R.string.water_valve_open),
            3,
            openButtonResources.color,
            openButtonResources.iconHd
        )

        // 2: closed
        val closeButtonResources = resources.getResTuple(2)
        val closeButton = WaterV2CardButton(
            mContext.getString(R.string.water_valve_close),
            2,
            closeButtonResources.color,
            closeButtonResources.iconHd
        )

        // States 0 and 13 offer both actions; a closed valve can be opened, an open valve closed
        return when (waterMeterValveState) {
            0,
            13 -> listOf(openButton, closeButton)
            2 -> listOf(openButton)
            3 -> listOf(closeButton)
            else -> emptyList()
        }
    }

    override fun getCardCheckBoxes(): List<CardOverlayAdapter.CardCheckBox> = ArrayList()

    override fun getTitleText(): CharSequence = waterMeterValveName

    /**
     * The spoken description puts the valve name on the first line and the water options hint on
     * the second.
     */
    override fun getContentDescription(): CharSequence =
        "$titleText\n${getString(R.string.accessibility_water_options)}"

    /**
     * This overlay never reports a malfunction, so the text stays empty.
     */
    override fun deviceMalfunctionText(): String = ""

    override fun isDeviceInMalfunction(): Boolean = false

    override fun buttonTitleClicked() {
        listener?.onOverlayTitleClick()
    }

    override fun buttonAtPositionClicked(position: Int) {
        // The cast holds while cardButtons contains the buttons built in getCardButtons, every one
        // of which is a WaterV2CardButton.
        val button = cardButtons[position] as WaterV2CardButton
        listener?.onOverlayWaterV2ButtonClick(waterMeterValveId, button.waterMeterValveState, waterMeterValveName)
    }

    fun setListener(listener: CardWaterV2ClickListener?) {
        this.listener = listener
    }
}
