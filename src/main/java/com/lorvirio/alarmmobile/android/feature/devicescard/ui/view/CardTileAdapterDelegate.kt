/*
 * Lets the composite adapter create and bind rows for CardTile models, passing the click callback
 * to each view holder it creates.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.databinding.CardTileItemBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class CardTileAdapterDelegate(private val attachFragmentCallback: (AlarmFragment) -> Unit) : AdapterDelegate<CardTile, CardTileViewHolder>(CardTile::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val cardTileLayoutBinding = CardTileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardTileViewHolder(cardTileLayoutBinding, attachFragmentCallback)
    }

    override fun bindViewHolder(model: CardTile, viewHolder: CardTileViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * A tile keeps its identity while its title resource stays the same. With the same title but a
     * new icon, it counts as the same item with changed contents, while a changed title makes it a
     * different item.
     */
    override fun areItemsTheSame(oldItem: CardTile, newItem: CardTile): Boolean =
            oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: CardTile, newItem: CardTile): Boolean =
            oldItem.iconRes == newItem.iconRes
}
