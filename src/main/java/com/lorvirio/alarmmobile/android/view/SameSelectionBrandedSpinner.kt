package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.lorvirio.alarmmobile.android.AlarmMobile

/**
 * [BrandedSpinner] that notifies its listener when the already selected item is selected again.
 */
class SameSelectionBrandedSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = android.R.attr.spinnerStyle
) : BrandedSpinner(context, attrs, defStyleAttr) {
    init {
        // Tints the background with the branding toolbar text color; the application context must
        // be AlarmMobile or this cast fails.
        background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            (context.applicationContext as AlarmMobile).brandingManager.toolbarTextColor,
            BlendModeCompat.SRC_ATOP
        )
    }

    override fun setSelection(position: Int) {
        // Read before super.setSelection, which changes selectedItemPosition; a Spinner does not
        // fire onItemSelected for an unchanged position, so listeners must read onNothingSelected
        // as a reselection.
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected) {
            // same item was selected, notify the listener through onNothingSelected
            onItemSelectedListener?.onNothingSelected(this)
        }
    }
}
