/*
 * Holds one page of the action sheet: a list of items and a list of buttons, each backed by its
 * own CompositeAdapter. setup builds both adapters from the page's delegates. After that, render
 * submits a model's items and buttons, and updateButtons replaces only the buttons. Until setup
 * has run with at least one delegate, both adapters are null and render and updateButtons do
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.adapter.composite.CompositeAdapter
import com.lorvirio.alarmmobile.android.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.moni.R

class ActionSheetPagerPageViewHolder(private val baseActionSheetContentBinding: BaseActionSheetPageBinding) : RecyclerView.ViewHolder(baseActionSheetContentBinding.root) {

    /**
     * Null until setRecyclerView runs with a non-empty delegate list; while it is null, the items
     * submitted to render are dropped.
     */
    private var compositeAdapter: CompositeAdapter? = null

    /**
     * Set up together with compositeAdapter, so its state follows the same rule.
     */
    private var buttonsAdapter: CompositeAdapter? = null

    fun setup(adapterDelegates: List<AdapterDelegate<out Any, *>>) {
        setRecyclerView(adapterDelegates)
    }

    /**
     * Initialize the RecyclerView.
     * @param adapterDelegateList The list of delegates to use.
     */
    private fun setRecyclerView(adapterDelegateList: List<AdapterDelegate<out Any, *>>) {
        // With no delegates, neither list gets an adapter and the item list keeps its visibility
        // from the layout.
        if (adapterDelegateList.isEmpty()) {
            return
        }

        val recyclerView = baseActionSheetContentBinding.recyclerView

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        compositeAdapter = createAdapter(adapterDelegateList)
        recyclerView.adapter = compositeAdapter

        val dividerDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.action_sheet_line_divider)

        if (dividerDrawable != null) {
            recyclerView.addItemDecoration(SimpleDividerItemDecoration(dividerDrawable))
        }

        // The item list is made visible only once its adapter and divider are in place.
        recyclerView.visibility = View.VISIBLE

        val buttonRecyclerView = baseActionSheetContentBinding.buttons
        buttonRecyclerView.layoutManager = LinearLayoutManager(buttonRecyclerView.context)
        // Buttons always use only the button delegate, whatever delegates the page supplies.
        buttonsAdapter = createAdapter(listOf(ActionSheetButtonAdapterDelegate()))
        buttonRecyclerView.adapter = buttonsAdapter
        // Without an item animator, button updates such as a change of the enabled state or the
        // text redraw at once, with no change animation.
        buttonRecyclerView.itemAnimator = null
    }

    private fun createAdapter(delegates: List<AdapterDelegate<out Any, *>>): CompositeAdapter {
        return CompositeAdapter.Builder().apply {
            // Delegates are registered in list order.
            delegates.forEach {
                add(it)
            }
        }.build()
    }

    fun render(actionSheetModel: ActionSheetModel) {
        compositeAdapter?.submitList(actionSheetModel.actionSheetItems)
        buttonsAdapter?.submitList(actionSheetModel.actionSheetButtons)
    }

    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        buttonsAdapter?.submitList(actionSheetButtons)
    }
}
