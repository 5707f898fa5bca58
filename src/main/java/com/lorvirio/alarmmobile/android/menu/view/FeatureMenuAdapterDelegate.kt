/*
 * Declares what a feature-menu adapter and item decoration delegate to: item count, view type and
 * binding, plus per-item spacing and drawing over the list with a supplied divider paint.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

interface FeatureMenuAdapterDelegate {
    fun getItemCountFeatureMenu(): Int
    fun getItemViewTypeFeatureMenu(position: Int): Int
    fun onBindViewHolderFeatureMenu(appContext: Context, holder: FeatureMenuItemView, position: Int)
    fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView)
    fun onDrawOver(c: Canvas, parent: RecyclerView, dividerPaint: Paint)
}
