/*
 * Base for collapsible group rows in a FlexibleAdapter list. Each group owns its child items, acts
 * as their header and can be filtered by title. The expansion level counts nesting depth. Adding a
 * child renumbers the nested ExpandableItems below it, and binding turns the level into
 * indentation through PaddingCalculator. Equality and hash use only the id, so two items with the
 * same id count as the same row. Subclasses supply the layout details and the background.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.PaddingCalculator
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group.SystemGroupItemViewHolder
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.normalizedContains
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader

sealed class ExpandableItem(id: Int, title: String, enabled: Boolean) :
    AbstractItem<SystemGroupItemViewHolder>(id, title, enabled),
    IExpandable<SystemGroupItemViewHolder, AbstractItem<*>>,
    IHeader<SystemGroupItemViewHolder>,
    IFilterable<String> {

    /**
     * Backs the isExpanded override. It is declared before init, so it is initialized before init
     * writes to it, and subclass init blocks can still override it.
     */
    private var expanded = false
    /**
     * Zero for a root group. It changes only when a parent's updateChildLevels runs.
     */
    private var level = 0
    private var subItems: MutableList<AbstractItem<*>> = mutableListOf()

    init {
        isHidden = false
        isExpanded = false
        isSelectable = false
        isDraggable = false
        isSwipeable = false
    }

    override fun getLayoutRes(): Int {
        return R.layout.customer_system_group_layout
    }

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getExpansionLevel(): Int {
        return level
    }

    override fun getSubItems(): MutableList<AbstractItem<*>> {
        return subItems
    }

    /**
     * An index from 0 to size-1 inserts at that position. Any other index, including the default
     * -1 and index == size, appends. Example: with 3 items, index 1 inserts second and index 3
     * appends.
     */
    fun addSubItem(subItem: AbstractItem<*>, index: Int = -1) {
        if (index in 0..<subItems.size) {
            subItems.add(index, subItem)
        } else {
            subItems.add(subItem)
        }

        updateChildLevels()
    }

    /**
     * Recurses through nested groups only; UnitItem children compute depth from their parent's
     * level instead. Example: root at 0 gives a child group 1 and that group's child group 2. When
     * a group is later added to another parent, the whole subtree is renumbered.
     */
    private fun updateChildLevels() {
        if (subItems.isEmpty()) {
            return
        }

        subItems.forEach {
            if (it is ExpandableItem) {
                it.level = level + 1
                it.updateChildLevels()
            }
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemGroupItemViewHolder {
        return SystemGroupItemViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemGroupItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // Groups are never aligned with their parent, so padding depends only on the level.
        holder.bind(
            groupName = title,
            highlighted = isHighlighted,
            expanded = expanded,
            itemPadding = PaddingCalculator.invoke(isAlignedWithParent = false, depthLevel = level),
            background = getBackground()
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is ExpandableItem && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * A null or empty constraint keeps every group; otherwise the match is left to
     * normalizedContains on the title.
     */
    override fun filter(constraint: String?): Boolean {
        return constraint.isNullOrEmpty() || title.normalizedContains(constraint, true)
    }

    abstract fun getBackground(): SelectableBackground
}
