/*
 * Draws a text label centered over a solid color fill as a Drawable. The constructor resolves text
 * color, text size and background color from resources once, with a default for each. draw then
 * reuses that single Paint on every call. setAlpha and setColorFilter change only that Paint, so
 * they affect the text and not the fill.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R

class InitialDrawable(
    context: Context,
    private val text: String,
    @DimenRes textSizeRes: Int = R.dimen.ambient_profile_image_initial_text_size,
    @ColorRes textColorRes: Int = R.color.ambient_gray_text_color,
    @ColorRes backgroundColorRes: Int = R.color.ambient_circle_gray_color,
) : Drawable() {
    private val paint = Paint()

    @ColorInt
    private var backgroundColor = 0

    init {
        paint.color = ContextCompat.getColor(context, textColorRes)
        backgroundColor = ContextCompat.getColor(context, backgroundColorRes)
        paint.textSize = context.resources.getDimension(textSizeRes)
        paint.textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        // drawColor fills the canvas's current clip rather than just getBounds(), and it ignores
        // the paint's alpha and color filter.
        canvas.drawColor(backgroundColor)
        val bounds = Rect()
        // Measures the text's tight ink box; only its height is used, to center the text
        // vertically.
        paint.getTextBounds(text, 0, text.length, bounds)
        val textHeight = bounds.height().toFloat()
        // Because init sets Align.CENTER, x marks the text's midpoint, so half the width centers
        // it horizontally.
        val targetX = getBounds().width().toFloat() / 2
        // Vertically center the text by shifting the baseline down half the text height
        val targetY = textHeight / 2 + getBounds().height().toFloat() / 2
        // Example: bounds of 100 by 100 and text 40 pixels tall give x = 50 and baseline y = 20 +
        // 50 = 70.
        canvas.drawText(text, targetX, targetY, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent regardless of the colors used, so the framework does not assume it
     * fully covers what lies beneath.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
