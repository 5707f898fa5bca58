/*
 * Derives a two-stop GradientColor from one color resource: the start is a paler, lighter copy of
 * the color and the end is the color itself.
 */
package com.lorvirio.alarmmobile.android.view.chart

import android.content.Context

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.github.mikephil.charting.model.GradientColor

class GradientColorAdapter(private val context: Context, @ColorRes private val colorRes: Int) {
    fun adapt(): GradientColor {
        val color = ContextCompat.getColor(context, colorRes)
        val hsl = floatArrayOf(0f, 0f, 0f)
        ColorUtils.colorToHSL(color, hsl)
        val gradientColor = ColorUtils.HSLToColor(adjustHsl(hsl))
        return GradientColor(gradientColor, color)
    }

    /**
     * Edits the array in place: saturation drops 0.2 and lightness rises 0.1, both clamped to
     * 0..1, so S 0.1, L 0.95 becomes S 0, L 1.
     */
    fun adjustHsl(hsl: FloatArray): FloatArray {
        hsl[1] += -0.2f
        hsl[1] = hsl[1].coerceIn(0f, 1f)
        hsl[2] += .1f
        hsl[2] = hsl[2].coerceIn(0f, 1f)
        return hsl
    }

    companion object
}
