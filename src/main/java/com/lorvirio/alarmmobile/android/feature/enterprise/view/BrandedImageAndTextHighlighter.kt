/*
 * Styles rows with the brand accent color: icons are tinted, text is recolored and backgrounds get
 * a faint accent fill when a row is highlighted, and fixed resource colors are used when it is
 * not. It also bolds every case-insensitive match of a search string inside a TextView. The accent
 * color is read from the branding manager of the application context, cast to AlarmMobile, on
 * every call.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import java.util.Locale

open class BrandedImageAndTextHighlighter(private val context: Context) {
    companion object {
        /**
         * Alpha on the 0–255 scale, so a highlighted background is the accent color at about 10%
         * opacity.
         */
        const val HIGHLIGHT_COLOR_ALPHA = 25
    }

    /**
     * The cast throws ClassCastException when this object is constructed if the application is not
     * an AlarmMobile.
     */
    private val alarmMobile = context.applicationContext as AlarmMobile

    fun highlightImage(imageView: ImageView, highlighted: Boolean) {
        highlightImageWithColor(getAccentColor(), imageView, highlighted)
    }

    /**
     * The color argument is used only when highlighted; otherwise the icon gets
     * R.color.menu_icon_color.
     */
    private fun highlightImageWithColor(@ColorInt color: Int,
                                        imageView: ImageView,
                                        highlighted: Boolean) {
        val imageColor = if (highlighted) {
            color
        }
        else {
            ContextCompat.getColor(context, R.color.menu_icon_color)
        }
        BaseBrandingUtils.setImageViewTint(imageView, imageColor)
    }

    /**
     * Both strings are lower-cased with the default locale before searching. Without a match, the
     * plain text is set with BufferType.NORMAL, so a row that was bolded for an earlier search is
     * shown without spans.
     */
    fun boldConstraintWithinText(textView: TextView, originalText: String, constraint: String) {
        val lowerConstraint = constraint.toLowerCase()
        val indexOfConstraint = originalText.toLowerCase().indexOf(lowerConstraint)

        if (indexOfConstraint != -1) {
            val boldedText = Spannable.Factory.getInstance().newSpannable(originalText)

            spanText(originalText, lowerConstraint, indexOfConstraint, boldedText)

            textView.setText(boldedText, TextView.BufferType.SPANNABLE)
        }
        else {
            textView.setText(originalText, TextView.BufferType.NORMAL)
        }
    }

    //Bolds each case-insensitive occurrence of the constraint, starting at the first match.
    private fun spanText(originalText: String,
                 lowerConstraint: String,
                 indexOfConstraint: Int,
                 boldedText: Spannable) {
        // Example: "Main Office main" with constraint "MAIN" bolds 0..4, then searches from 4 and
        // bolds 12..16, then searching from 16 gives -1 and the loop ends. Matches never overlap.
        var index = indexOfConstraint
        do {
            boldedText.setSpan(StyleSpan(Typeface.BOLD),
                    index,
                    index + lowerConstraint.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The next search starts at the end of the current match.
            index = originalText.toLowerCase().indexOf(lowerConstraint, index + lowerConstraint.length)
        }
        while (index != -1)
    }

    //Lower-cases with the default locale; null becomes an empty string.
    private fun String?.toLowerCase() = this?.lowercase(Locale.getDefault()) ?: ""

    /**
     * When not highlighted, R.color.text_primary is resolved through the TextView's own context,
     * not the constructor's context.
     */
    fun highlightTextWithAccentColor(textView: TextView, highlighted: Boolean) {
        val tintColor = if (highlighted) {
            getAccentColor()
        }
        else {
            ContextCompat.getColor(textView.context, R.color.text_primary)
        }
        textView.setTextColor(tintColor)
    }

    /**
     * Builds a new StateListDrawable on each call and replaces the view's background. Pressed and
     * focused show gray_20 whatever the highlight state is.
     */
    fun highlightBackgroundWithSelectable(view: View, highlighted: Boolean) {
        val context = view.context
        val states = StateListDrawable()
        val colorDrawable: ColorDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.gray_20))
        // The drawable takes the first state set that matches, so pressed and focused must be
        // added before the empty set.
        states.addState(intArrayOf(android.R.attr.state_pressed), colorDrawable)
        states.addState(intArrayOf(android.R.attr.state_focused), colorDrawable)
        // Example: accent 0xFF3366CC becomes 0x193366CC, because 25 is 0x19.
        val color = if (highlighted) ColorUtils.setAlphaComponent(getAccentColor(), HIGHLIGHT_COLOR_ALPHA) else Color.TRANSPARENT
        // An empty state set matches any state, so this is the fallback and must be added last.
        states.addState(intArrayOf(), ColorDrawable(color))
        view.background = states
    }

    @ColorInt
    private fun getAccentColor(): Int {
        return alarmMobile.brandingManager.getAccentColor()
    }
}
