/*
 * A leaf row under an ExpandableItem. It shows its title with filter matches bolded, an icon
 * mapped from MenuIcon, indentation from its parent's depth, and highlight tinting. Equality uses
 * only the id, and filtering follows the same rule as groups. The header starts as the parent and
 * can be replaced, but depth is always taken from the constructor's parent.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.IconMapper
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.PaddingCalculator
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.child.SystemUnitItemViewHolder
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.normalizedContains
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable

open class UnitItem(
    id: Int,
    title: String,
    isChecked: Boolean,
    private val icon: MenuIcon,
    private val parent: ExpandableItem,
    private val isAlignedWithParent: Boolean = false
) : AbstractItem<SystemUnitItemViewHolder>(id, title, isChecked),
    ISectionable<SystemUnitItemViewHolder, ExpandableItem>,
    IFilterable<String> {
    /**
     * setHeader changes only this field; bindViewHolder keeps reading the constructor's parent for
     * depth.
     */
    private var header: ExpandableItem = parent

    override fun getLayoutRes(): Int {
        return R.layout.customer_system_unit_layout
    }

    fun getIcon(): MenuIcon {
        return icon
    }

    /**
     * A UnitItem never equals an ExpandableItem, even when both share an id.
     */
    override fun equals(other: Any?): Boolean {
        return other is UnitItem && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun filter(constraint: String?): Boolean {
        return constraint.isNullOrEmpty() || title.normalizedContains(constraint, true)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemUnitItemViewHolder {
        return SystemUnitItemViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemUnitItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        val systemUnitName = holder.customerSystemUnitLayoutBinding.systemUnitName
        if (adapter.hasFilter()) {
            // orEmpty turns a missing String filter into an empty constraint before bolding.
            holder.boldConstraintWithinText(systemUnitName, title, adapter.getFilter(String::class.java).orEmpty())
        } else {
            systemUnitName.text = title
        }

        val systemUnitIcon = holder.customerSystemUnitLayoutBinding.systemUnitIcon
        systemUnitIcon.setImageResource(IconMapper().invoke(getIcon()))

        // Depth is the parent's level plus one, so a unit under a root group gets depth 1. Only
        // the start padding is set; top, end and bottom are forced to 0.
        holder.customerSystemUnitLayoutBinding.systemUnitContainer
            .setPaddingRelative(
                PaddingCalculator.invoke(
                    isAlignedWithParent = isAlignedWithParent,
                    depthLevel = parent.expansionLevel + 1
                ).layoutPadding,
                0,
                0,
                0
            )

        // Highlight tint and background are applied after the icon resource is set on each bind,
        // so a recycled holder always reflects this item's state.
        holder.highlightImage(systemUnitIcon, isHighlighted)
        holder.highlightBackground(isHighlighted)
    }

    override fun getHeader(): ExpandableItem {
        return header
    }

    override fun setHeader(newHeader: ExpandableItem) {
        this.header = newHeader
    }
}
