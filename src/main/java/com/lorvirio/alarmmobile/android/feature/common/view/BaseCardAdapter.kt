package com.lorvirio.alarmmobile.android.feature.common.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardPageContainerBinding

/**
 *  Base adapter class to inflate card packages to be used in either a viewpager2 or recyclerview
 *
 *  @param S container for a view and an item in a specified layout
 *  @param T the business object that goes into the layout container
 *
 */
abstract class BaseCardAdapter<S : CardPagerPage<T>, T>(context: Context, items: List<T>) : RecyclerView.Adapter<ViewPagerCardViewHolder>() {
    protected var pages: List<S> = listOf()
        private set

    /**
     * This runs during base-class construction, so subclass getPageForItem implementations run
     * before the subclass's own properties are initialized and must not depend on them.
     */
    init {
        submitList(context, items)
    }

    /**
     * Every page is rebuilt and the old ones are discarded. notifyDataSetChanged rebinds all rows
     * because no diffing is done.
     */
    fun submitList(context: Context, items: List<T>) {
        pages = items.map {
            getPageForItem(context, it)
        }
        notifyDataSetChanged()
    }

    abstract fun getPageForItem(context: Context, item: T): S

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewPagerCardViewHolder(CardPageContainerBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {
        holder.onBindViewHolder(pages[position], position)
    }
}
