/*
 * Holds one gate row's button views and gives the base scenes holder the layout to use, the view
 * id to inflate into, and the ids of each button, glyph and label. The four fields are looked up
 * once at construction, so those ids must already exist in gateItem at that point.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.view.holder

import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder

class GateViewHolder(gateItem: LinearLayout) : ScenesViewHolder(gateItem) {
    val divider: View = gateItem.findViewById(R.id.feature_screen_border)
    val openButton: View = gateItem.findViewById(R.id.gates_open_button)
    val closeButton: View = gateItem.findViewById(R.id.gates_close_button)
    val openButtonCentered: View = gateItem.findViewById(R.id.gates_open_button_center)

    override fun getButtonResourceIds(): IntArray {
        // The three id arrays are parallel: index 0 is open, 1 is close and 2 is the centered open
        // button, so reordering one means reordering all three.
        return intArrayOf(R.id.gates_open_button, R.id.gates_close_button, R.id.gates_open_button_center)
    }

    override fun getButtonGlyphResourceIds(): IntArray {
        return intArrayOf(R.id.gates_open_button_glyph, R.id.gates_close_button_glyph, R.id.gates_open_button_center_glyph)
    }

    override fun getButtonTextResourceIds(): IntArray {
        return intArrayOf(R.id.gates_open_button_text, R.id.gates_close_button_text, R.id.gates_open_button_center_text)
    }

    override fun getInflateId(): Int {
        return R.id.gates_buttons_layout
    }

    override fun getLayoutResource(): Int {
        return R.layout.gate_buttons_layout
    }
}
