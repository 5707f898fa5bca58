/*
 * Horizontal strip of colored swatches, one for each entry in colors. setup stores the colors and
 * listener, then waits on a global-layout callback; the first layout with a nonzero width builds
 * the swatches in finishInit and unregisters the callback. Each swatch gets an equal share of the
 * width, and ConstraintLayout chains them edge to edge. The selected swatch is full height and the
 * others are 80% of it. Tapping a swatch resizes all of them to mark it and passes its color and
 * index to the listener.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class LineColorPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in setup and first read in finishInit, which runs only from the layout callback
     * registered there.
     */
    private lateinit var colors: IntArray

    private var listener: OnColorSelectedListener? = null

    fun setup(colors: IntArray, selectedPosition: Int, listener: OnColorSelectedListener?) {
        this.colors = colors
        this.listener = listener
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes with zero width are ignored and the callback stays registered, so
                // building waits until there is a real width.
                if (width > 0) {
                    finishInit(width, selectedPosition)
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun finishInit(viewWidth: Int, selectedPosition: Int) {
        // Clears swatches from any earlier build so that a repeat build does not stack new ones on
        // top.
        removeAllViews()
        var selectedPosition1 = selectedPosition
        // -1 selects the last color, so with 5 colors the selected index is 4.
        if (selectedPosition1 == -1) {
            selectedPosition1 = colors.size - 1
        }
        val colorViews: MutableList<View> = ArrayList()
        val colorViewIds = IntArray(colors.size)

        //create views
        for (i in colors.indices) {
            val color = colors[i]
            val colorView = View(context)
            colorView.setBackgroundColor(color)
            colorView.setOnClickListener {
                updateSelectedColor(i)
                if (listener != null) {
                    listener!!.onColorSelected(color, i)
                }
            }
            val id = generateViewId()
            colorView.id = id
            // Integer division, so a width of 1000 with 3 colors gives 333 each, and the chain
            // spreads the 1 leftover pixel.
            val square = viewWidth / colors.size
            // The height comes from this layout's current height at build time.
            val height = getColorHeight(i == selectedPosition1)
            addView(colorView, LayoutParams(square, height))
            colorViews.add(colorView)
            colorViewIds[i] = id
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        //constrain views to each other
        var previousVisibleView: View? = null
        for (view in colorViews) {
            val currentPos = colorViews.indexOf(view)
            val isLast = currentPos == colorViews.size - 1
            if (previousVisibleView == null) {
                // id here is this layout's own id, so the first swatch is anchored to the parent's
                // left edge and each later swatch to the right edge of the one before.
                constraintSet.connect(view.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
            } else {
                constraintSet.connect(view.id, ConstraintSet.LEFT, previousVisibleView.id, ConstraintSet.RIGHT)
                if (isLast) {
                    constraintSet.connect(view.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
                }
            }
            constraintSet.connect(view.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
            constraintSet.connect(view.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
            previousVisibleView = view
        }
        // Null weights with CHAIN_SPREAD spread the swatches evenly between the parent's left and
        // right edges.
        constraintSet.createHorizontalChain(
            id, ConstraintSet.LEFT, id,
            ConstraintSet.RIGHT, colorViewIds, null, ConstraintSet.CHAIN_SPREAD
        )
        constraintSet.applyTo(this)
    }

    private fun updateSelectedColor(position: Int) {
        // Child index i is compared with the swatch position, so this relies on the children being
        // exactly the swatches in creation order.
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            val constraintLayoutParams = childAt.layoutParams as LayoutParams
            constraintLayoutParams.height = getColorHeight(i == position)
            childAt.layoutParams = constraintLayoutParams
        }
    }

    private fun getColorHeight(isSelectedColor: Boolean): Int {
        // The 20% cut is truncated: a height of 100 gives 80, and a height of 47 gives 47 - 9 =
        // 38.
        return if (isSelectedColor) height else height - (height * 0.2).toInt()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnColorSelectedListener {
        fun onColorSelected(color: Int, position: Int)
    }
}
