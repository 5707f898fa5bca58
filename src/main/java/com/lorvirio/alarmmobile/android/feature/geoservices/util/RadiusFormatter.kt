/*
 * Turns typed or stepped radius values into numbers within a minimum and maximum. Both
 * radiusEntered (free text) and changeRadius (steps of a tenth) end in updateRadius, which clamps
 * to the range or else rounds through the NumberFormat.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.math.BigDecimal
import java.math.MathContext
import java.text.NumberFormat
import java.text.ParseException
import kotlin.math.ceil
import kotlin.math.floor

class RadiusFormatter(private val numberFormat: NumberFormat = NumberFormat.getNumberInstance().apply { maximumFractionDigits = 2 }) {

    companion object

    fun radiusEntered(
        radiusEntered: String,
        defaultRadius: Double,
        minRadius: Double,
        maxRadius: Double,
        radiusOutsideRangeListener: () -> Unit,
    ): Double {
        val splitRadius = radiusEntered.split(" ".toRegex())
        var firstRadiusStr = splitRadius[0]
        // Only the first space-separated token counts, so "2,5 km" gives "2,5". All of its
        // non-digit characters together become one dot, giving 2.5, while a lone non-digit
        // character returns the default.
        if (firstRadiusStr.isNotEmpty() && (firstRadiusStr.length > 1 || firstRadiusStr[0].isDigit())) {
            val decimalSymbol = firstRadiusStr.filterNot { it.isDigit() }
            if (decimalSymbol.isNotEmpty()) {
                firstRadiusStr = firstRadiusStr.replace(decimalSymbol, ".")
            }
            val radius = firstRadiusStr.toDoubleOrNull() ?: return defaultRadius
            // The listener only reports the problem and the value is still clamped, so "12" with a
            // maximum of 10 returns 10.
            if (!GeoUtils.isValidRadius(radius, minRadius, maxRadius)) {
                radiusOutsideRangeListener()
            }
            return updateRadius(radius, minRadius, maxRadius)
        }
        return defaultRadius
    }

    fun changeRadius(
        increase: Boolean,
        radius: Double,
        minRadius: Double,
        steppedRadius: Double,
        maxRadius: Double,
    ): Double {
        var newRadius: Double

        // Within 0.1 of the target (steppedRadius when increasing, minRadius when decreasing), the
        // radius snaps to it; for example, 0.25 decreasing with a minimum of 0.2 returns 0.2.
        val difference = BigDecimal(radius.toString()).subtract(BigDecimal((if (increase) steppedRadius else minRadius).toString())).abs()
        if (difference > BigDecimal.ZERO && difference < BigDecimal("0.1")) {
            return if (steppedRadius < minRadius || steppedRadius > maxRadius || !increase) {
                minRadius
            } else {
                steppedRadius
            }
        }

        // Two-digit fractions round to a tenth in the chosen direction (0.25 up gives 0.3, down
        // gives 0.2). Otherwise the value steps by 0.1, rounded to four significant digits, so 0.7
        // + 0.1 gives 0.8, not 0.7999999999999999.
        val secondDecimalDigit = getSecondDecimal(radius.toString())
        if (secondDecimalDigit > 0 && increase) {
            newRadius = ceil(radius * 10) / 10
        } else if (secondDecimalDigit > 0) {
            newRadius = floor(radius * 10) / 10
        } else {
            newRadius = BigDecimal(if (increase) radius + 0.1 else radius - 0.1).round(MathContext(4)).toDouble()
        }
        return updateRadius(newRadius, minRadius, maxRadius)
    }

    private fun updateRadius(radius: Double, minRadius: Double, maxRadius: Double): Double {
        var newRadius = radius
        if (newRadius < minRadius) {
            newRadius = minRadius
        } else if (newRadius > maxRadius) {
            newRadius = maxRadius
        } else {
            /* Round to the fraction digits allowed by the number format */
            val formattedString = numberFormat.format(newRadius)
            try {
                val formattedNumber = numberFormat.parse(formattedString)?.toDouble()
                if (formattedNumber != null) {
                    newRadius = formattedNumber
                }
            } catch (e: ParseException) {
                BaseLogger.w(e, "Unable to format newRadius: $newRadius")
            }
        }
        return newRadius
    }

    private fun getSecondDecimal(numString: String): Int {
        var secondSecondDecimalDigit = 0
        val decimal = numString.filterNot { it.isDigit() }
        val split = numString.split(decimal)
        val decimalPart = split[1]
        // Returns the character code of the second fraction digit, which is positive whenever
        // there are exactly two fraction digits; any other length gives 0.
        if (decimalPart.length == 2) {
            // 0 == 48
            secondSecondDecimalDigit = decimalPart[1].toInt()
        }
        return secondSecondDecimalDigit
    }
}
