@file:JvmName("ViewExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.lorvirio.alarmmobile.android.moni.R

fun View.setVisibilityVisibleOrGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The same, called with the view as an argument (as several screens do).
 */
@JvmName("setViewVisibilityVisibleOrGone")
fun setVisibilityVisibleOrGone(view: View, visible: Boolean) = view.setVisibilityVisibleOrGone(visible)

fun View.setVisibilityVisibleOrInvisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View?.isVisible(): Boolean {
    return this?.visibility == View.VISIBLE
}

/**
 * Provide visual indication of whether the view is enabled.
 */
fun View.setEnabledAndAlpha(enabled: Boolean) {
    this.isEnabled = enabled
    this.alpha = if (enabled) 1f else 0.5f
}

@JvmName("setViewEnabledAndAlpha")
fun setEnabledAndAlpha(view: View, enabled: Boolean) = view.setEnabledAndAlpha(enabled)

fun ImageView.setTint(colorRes: Int) {
    // mutate() keeps the tint from changing other views that share this drawable's state.
    val drawable = drawable.mutate();
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
}

/**
 * Applies moving state to a view.
 */
fun View.applyMovingState() {
    setBackgroundColor(ContextCompat.getColor(context, R.color.touch_highlight_color))
    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}

/**
 * Sets the selectable background for the View. Generally for when the View is used as part
 * of a RecyclerView.
 */
fun View.applySelectableBackground() {
    val outValue = TypedValue()
    // resolveRefs is true so resourceId names the drawable itself rather than another attribute.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/**
 * Replaces background with the bottom border background and restores original padding.
 */
fun View.applyBackgroundWithBottomBorder() {
    // save the original padding
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom

    background = ContextCompat.getDrawable(context, R.drawable.bottom_border_background)

    //add back the untampered padding
    setPadding(left, top, right, bottom)
}

/**
 * Inflates a layout with [this] as its parent, without attaching it.
 *
 * @param layoutResId The resource ID of the layout to inflate.
 * @return The root view of the inflated layout.
 */
fun ViewGroup.inflateLayout(@LayoutRes layoutResId: Int): View {
    // attachToRoot is false: the parent only supplies LayoutParams, and the caller adds the view.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

/**
 * Updates [ViewPager2] to accurately display all the pages by traversing through the attached
 * views, and updating the heights to match the maximum page height.
 *
 * @param viewPagerAdapter The ViewPager's adapter.
 */
fun ViewPager2.wrapViewPager(viewPagerAdapter: RecyclerView.Adapter<*>) {
    // All heights are measured first. Resizing runs in posted runnables after the current layout
    // pass, and pages with no view found are skipped.
    val maxPageHeight = getMaxPageHeight(this, viewPagerAdapter)

    for (i in 0 until viewPagerAdapter.itemCount) {
        val view = findViewWithAccessibilityTag(i)
        view?.post {
            // Only pages whose height differs are resized. The cast throws if a page's params are
            // not LinearLayout.LayoutParams.
            if (view.height != maxPageHeight) {
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.height = maxPageHeight
                layoutParams = params
                view.requestLayout()
            }
        }
    }
}

/**
 * Traverses through each page, setting up and collecting the maximum [View] size.
 *
 * @param viewPager The ViewPager.
 * @param viewPagerAdapter The ViewPager's adapter.
 * @return The maximum page height.
 */
private fun getMaxPageHeight(viewPager: ViewPager2,
                             viewPagerAdapter: RecyclerView.Adapter<*>): Int {
    // Starting from minimumHeight means the result is never below the pager's minimum.
    var maxPageHeight = viewPager.minimumHeight

    for (i in 0 until viewPagerAdapter.itemCount) {
        val view = viewPager.findViewWithAccessibilityTag(i)
        view?.let {
            maxPageHeight = maxOf(maxPageHeight, getPageHeight(it))
        }
    }
    return maxPageHeight
}

/**
 * Measures a page at its current width to find its height.
 *
 * @param view The page view to measure.
 * @return The measured page height.
 */
private fun getPageHeight(view: View): Int {
    // Width is fixed at the current width and height is left unconstrained, so measuredHeight is
    // the content's natural height.
    view.measure(
        View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return view.measuredHeight
}

fun View.applyBackgroundColor(@ColorRes colorResourceId: Int) {
    setBackgroundColor(
        ContextCompat.getColor(context, colorResourceId)
    )
}
