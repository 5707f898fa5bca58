/*
 * Binds one row of the system menu list. It wraps the row's layout binding and implements
 * SystemMenuItemView, so a caller can push title text, color, icon, branded tint, bold highlight
 * ranges, background and a click callback into the row. All branding-related styling goes through
 * one BrandedImageAndTextHighlighter built from the row's context.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SystemMenuItemBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.BrandedImageAndTextHighlighter

class SystemMenuItemViewHolder(
    private val systemMenuItemBinding: SystemMenuItemBinding) :
    RecyclerView.ViewHolder(systemMenuItemBinding.root),
    SystemMenuItemView {

    companion object

    private val highlighter: BrandedImageAndTextHighlighter = BrandedImageAndTextHighlighter(
        itemView.context
    )

    init {
        // The glyph is made visible once, when the holder is created, and nothing here hides it
        // again on rebind.
        systemMenuItemBinding.menuItemGlyph.visibility = View.VISIBLE
    }

    override val context: Context
        get() = itemView.context

    override fun setText(text: String) {
        systemMenuItemBinding.menuItemTitle.text = text
    }

    override fun setTextColor(color: Int) {
        systemMenuItemBinding.menuItemTitle.setTextColor(color)
    }

    override fun setIcon(iconResId: Int) {
        systemMenuItemBinding.menuItemGlyph.setImageResource(iconResId)
    }

    override fun tintIcon(isBranded: Boolean) {
        highlighter.highlightImage(systemMenuItemBinding.menuItemGlyph, isBranded)
    }

    /**
     * When indexes is null, the title keeps whatever setText put there. Otherwise the title is
     * replaced by this text, with each (start, end) pair bolded from start inclusive to end
     * exclusive: (0, 3) on "Home" bolds "Hom". A pair outside the text makes setSpan throw.
     */
    override fun highlightText(indexes: Set<Pair<Int, Int>>?, text: String) {
        if (indexes != null) {
            val spannableString = SpannableString(text)
            for (index in indexes) {
                spannableString.setSpan(
                    RelativeSizeSpan(1.0f),
                    index.first,
                    index.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), index.first,
                    index.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            systemMenuItemBinding.menuItemTitle.text = spannableString
        }
    }

    override fun highlightBackground(isBranded: Boolean) {
        highlighter.highlightBackgroundWithSelectable(
            systemMenuItemBinding.systemUnitItem,
            isBranded
        )
    }

    override fun setOnClickListener(onClick: () -> Unit) {
        // The listener covers the whole row and replaces any listener set before.
        itemView.setOnClickListener { onClick() }
    }

}
