/*
 * Formats doubles with the default locale's number format, keeping at most two fraction digits, so
 * 3.0 prints "3" and 3.456 prints "3.46".
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import java.text.NumberFormat

class NumberFormatterImpl : NumberFormatter {
    override fun formatNumber2OptionalDecimals(number: Double): String {
        return DECIMAL_NUMBER_FORMAT.format(number)
    }

    companion object {
        private val DECIMAL_NUMBER_FORMAT: NumberFormat = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 2
        }
    }
}
