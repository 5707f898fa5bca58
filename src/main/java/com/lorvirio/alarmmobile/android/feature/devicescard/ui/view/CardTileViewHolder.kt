/*
 * Fills one tile's item views from a CardTile and sends icon taps to the callback with that tile's
 * fragment.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardTileItemBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class CardTileViewHolder(private val cardTileItemBinding: CardTileItemBinding, private val attachFragmentCallback: (AlarmFragment) -> Unit) : RecyclerView.ViewHolder(cardTileItemBinding.root) {

    fun bind(cardTile: CardTile) {
        val tileIconView = cardTileItemBinding.tileIconView
        tileIconView.setImageResource(cardTile.iconRes)
        // Only the icon is clickable. The listener is set on every bind, so a recycled holder
        // opens the fragment of the tile it now shows.
        tileIconView.setOnClickListener { attachFragmentCallback(cardTile.fragmentToLaunch) }
        // The accessibility text formats the tile's title into the
        // open_full_list_of_options_and_actions string.
        tileIconView.contentDescription = tileIconView.resources.getString(R.string.open_full_list_of_options_and_actions, tileIconView.resources.getString(cardTile.titleRes))
        cardTileItemBinding.tileTitle.setText(cardTile.titleRes)
    }
}
