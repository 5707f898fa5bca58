/*
 * Base RecyclerView row holder for feature menu entries, binding an optional glyph and title found
 * by id in the inflated layout. Other holders extend it, and callers set the icon, text, colours
 * and click handling through the view interface after creation.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

open class FeatureMenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), FeatureMenuItemView {

    /**
     * Either view may be absent from a given layout; each setter then skips it silently.
     */
    private val icon: ImageView? = itemView.findViewById(R.id.menu_item_glyph)
    private val title: TextView? = itemView.findViewById(R.id.menu_item_title)

    init {
        icon?.visibility = View.VISIBLE
    }

    override fun setText(text: String) {
        title?.text = text
    }

    override fun setTextColor(colorRes: Int) {
        // -1 means no colour, so setTextColor(-1) keeps the layout's own colour; setIcon and
        // tintIcon treat -1 the same way.
        if (colorRes != -1) {
            title?.setTextColor(ContextCompat.getColor(title.context, colorRes))
        }
    }

    override fun setIcon(iconRes: Int) {
        if (iconRes != -1) {
            icon?.setImageResource(iconRes)
        }
    }

    override fun tintIcon(colorRes: Int) {
        if (colorRes != -1) {
            icon?.let { BaseBrandingUtils.setImageViewTint(it, colorRes) }
        }
    }

    override fun setOnClickListener(onClick: (() -> Unit)?) {
        // The listener goes on the whole row, and a null callback leaves a listener that does
        // nothing.
        itemView.setOnClickListener { onClick?.invoke() }
    }

    override fun setClickable(clickable: Boolean) {
        itemView.isClickable = clickable
    }
}
