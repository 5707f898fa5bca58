/*
 * Represents one expandable system-group header row in a FlexibleAdapter list. bind applies the
 * group name, accent highlighting, optional background, divider, padding and the arrow's resting
 * angle in one pass. expandView and collapseView animate the same arrow between the two angles
 * that bind uses, so a row bound later shows the same angle the animation ended on. Subclasses can
 * change how the name is shown by overriding bindGroupName.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group

import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.CustomerSystemGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.BrandedImageAndTextHighlighter
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ItemPadding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.android.util.applySelectableBackground
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.ExpandableViewHolder

open class SystemGroupItemViewHolder(
    itemView: View,
    adapter: FlexibleAdapter<*>
) : ExpandableViewHolder(itemView, adapter, true) {

    private val customerSystemGroupLayoutBinding = CustomerSystemGroupLayoutBinding.bind(itemView)

    private val highlighter: BrandedImageAndTextHighlighter =
        BrandedImageAndTextHighlighter(itemView.context)

    /**
     * Call on every bind: everything here is applied again, because a recycled holder still shows
     * the previous group's state.
     */
    fun bind(
        groupName: String,
        highlighted: Boolean,
        expanded: Boolean,
        itemPadding: ItemPadding,
        background: SelectableBackground?) {

        bindGroupName(groupName)
        setGroupTextColor(highlighted)
        val groupContent = customerSystemGroupLayoutBinding.systemGroupContent
        // A null background, or any other subtype, leaves the background the view already has,
        // which may come from an earlier bind of a recycled holder.
        when {
            background is SelectableBackground.DefaultSelectableBackground -> groupContent.applySelectableBackground()
            background is SelectableBackground.SelectableResource -> groupContent.setBackgroundResource(background.resourceId)
        }
        // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height
        // whether or not the divider shows.
        val showDivider = background is SelectableBackground.DefaultSelectableBackground
        customerSystemGroupLayoutBinding.systemGroupDivider.setVisibilityVisibleOrInvisible(showDivider)
        setItemPadding(itemPadding)
        // 180 means expanded and 360 means collapsed; 360 looks the same as 0 but matches the end
        // value of collapseView's animation.
        customerSystemGroupLayoutBinding.arrowExpand.rotation = if (expanded) 180f else 360f
    }

    /**
     * Open so a subclass can format or decorate the header text.
     */
    open fun bindGroupName(groupName: String) {
        customerSystemGroupLayoutBinding.systemGroupHeader.text = groupName
    }

    private fun setGroupTextColor(highlighted: Boolean) {
        highlighter.highlightTextWithAccentColor(
            customerSystemGroupLayoutBinding.systemGroupHeader,
            highlighted
        )
    }

    /**
     * Only the header's start padding and the content's start padding vary per item; the header
     * keeps its other paddings, while the content's top, end and bottom are set to 0.
     */
    private fun setItemPadding(padding: ItemPadding) {
        val header = customerSystemGroupLayoutBinding.systemGroupHeader
        header.setPaddingRelative(
            padding.textPadding,
            header.paddingTop,
            header.paddingEnd,
            header.paddingBottom
        )
        customerSystemGroupLayoutBinding.systemGroupContent.setPaddingRelative(padding.layoutPadding, 0, 0, 0)
        // Expects the row's parent to give MarginLayoutParams; any other type makes this cast
        // throw.
        val layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.bottomMargin = padding.bottomPadding
    }

    /**
     * Sets the arrow to the collapsed angle first, so the 256 ms turn to 180 always starts from a
     * known point, even if a collapse animation is still running.
     */
    override fun expandView(position: Int) {
        super.expandView(position)
        with(customerSystemGroupLayoutBinding.arrowExpand) {
            rotation = 360f
            animate().setDuration(256).rotation(180f).start()
        }
    }

    /**
     * Mirror of expandView: starts from 180 and turns to the collapsed angle of 360.
     */
    override fun collapseView(position: Int) {
        super.collapseView(position)
        with(customerSystemGroupLayoutBinding.arrowExpand) {
            rotation = 180f
            animate().setDuration(256).rotation(360f).start()
        }
    }

    companion object
}
