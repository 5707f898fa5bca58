/*
 * Represents one system-unit row in a FlexibleAdapter list. It binds the unit layout once, when
 * the holder is created, and passes text bolding, image highlighting and background highlighting
 * to a BrandedImageAndTextHighlighter built from the row's context.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.child

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorvirio.alarmmobile.android.databinding.CustomerSystemUnitLayoutBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.BrandedImageAndTextHighlighter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class SystemUnitItemViewHolder(
    itemView: View,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(itemView, adapter) {

    /**
     * Public, so the code that binds the row can fill the layout's views directly; it is created
     * once per holder and reused when the holder is recycled.
     */
    val customerSystemUnitLayoutBinding = CustomerSystemUnitLayoutBinding.bind(itemView)

    private val highlighter: BrandedImageAndTextHighlighter =
        BrandedImageAndTextHighlighter(itemView.context)

    fun boldConstraintWithinText(textView: TextView, originalText: String, constraint: String) {
        highlighter.boldConstraintWithinText(textView, originalText, constraint)
    }

    fun highlightImage(imageView: ImageView, highlight: Boolean) {
        highlighter.highlightImage(imageView, highlight)
    }

    fun highlightBackground(highlight: Boolean) {
        highlighter.highlightBackgroundWithSelectable(itemView, highlight)
    }
}
