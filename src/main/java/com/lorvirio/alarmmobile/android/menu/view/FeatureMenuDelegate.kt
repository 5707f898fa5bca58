/*
 * Owns the RecyclerView that shows the feature menu rows. onCreateView must run first: it creates
 * the list and adds it to the feature menu container, and every other method reads the lateinit
 * recyclerView, which throws if still unset. getFeatureMenuItems builds rows with one of two
 * builders, initFeatureMenuItemsAdapter attaches an adapter that asks the given delegate for
 * everything, and the notify, scroll and accessibility calls then act on that list.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState

/**
 * The feature list of the menu: a list in the feature menu container whose rows come from the
 * [FeatureMenuAdapterDelegate] and are drawn the way [menuDesign] says. Glyph rows are used when
 * [showGlyphMenuItemType] is set; the system group menu replaces the feature rows when a system
 * group is selected and [showSystemGroupMenu] is set.
 */
class FeatureMenuDelegate(
    private val showGlyphMenuItemType: Boolean,
    private val showSystemGroupMenu: Boolean,
    private val menuDesign: MenuDesign,
    private val poweredByFooterState: PoweredByFooterState
) : FeatureMenuView {

    private lateinit var recyclerView: RecyclerView
    private var adapterDelegate: FeatureMenuAdapterDelegate? = null

    fun onCreateView(view: View) {
        recyclerView = RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(view.context)
            menuDesign.itemDecoration?.let { addItemDecoration(it) }
        }
        // With no container in the layout, findViewById returns null and the list is created but
        // never added.
        view.findViewById<LinearLayout>(R.id.feature_menu_recycler_container)?.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun getFeatureMenuItems(isSystemGroupSelected: Boolean, iconColorRes: Int, textColorRes: Int, featureMenuItemClickListener: FeatureMenuItemClickListener): List<FeatureMenuItem> {
        // Glyph rows use VIEW_TYPE_ACTION (3); otherwise 0, the plain item type.
        val menuTheme = MenuTheme(iconColorRes, textColorRes, menuItemViewType = if (showGlyphMenuItemType) FeatureMenuItem.VIEW_TYPE_ACTION else 0)
        // Both flags must be true; a selected group with showSystemGroupMenu false still gets the
        // regular FeatureMenuBuilder.
        return if (isSystemGroupSelected && showSystemGroupMenu) {
            SystemGroupFeatureMenuBuilder(recyclerView.context, featureMenuItemClickListener, menuTheme).buildFeatureMenuItems()
        } else {
            FeatureMenuBuilder(recyclerView.context, featureMenuItemClickListener, menuTheme, menuDesign, poweredByFooterState).buildFeatureMenuItems()
        }
    }

    override fun initFeatureMenuItemsAdapter(featureMenuAdapterDelegate: FeatureMenuAdapterDelegate) {
        adapterDelegate = featureMenuAdapterDelegate
        (menuDesign.itemDecoration as? MenuCardItemDecoration)?.adapterDelegate = featureMenuAdapterDelegate
        recyclerView.adapter = FeatureMenuItemAdapter(featureMenuAdapterDelegate)
    }

    override fun notifyDataSetChangedFeatureMenu() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun updateFeatureMenuItems() {
        // Rebinds rows 0 until itemCount in place without reporting count or type changes;
        // notifyDataSetChangedFeatureMenu covers those.
        recyclerView.adapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }

    override fun setAccessibilityForMenu(accessible: Boolean) {
        // NO_HIDE_DESCENDANTS hides the list and all its rows from accessibility services; AUTO
        // hands the decision back to the system.
        recyclerView.importantForAccessibility = if (accessible) {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Keeps no rows of its own: count, view types and binding go through the delegate.
     */
    private inner class FeatureMenuItemAdapter(private val delegate: FeatureMenuAdapterDelegate) :
        RecyclerView.Adapter<FeatureMenuItemViewHolder>() {

        override fun getItemCount(): Int = delegate.getItemCountFeatureMenu()

        override fun getItemViewType(position: Int): Int = delegate.getItemViewTypeFeatureMenu(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder =
            menuDesign.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: FeatureMenuItemViewHolder, position: Int) {
            delegate.onBindViewHolderFeatureMenu(holder.itemView.context.applicationContext, holder, position)
        }
    }
}
