/*
 * Keeps a row list split into a selected section followed by an unselected section, with an
 * optional title and headings, and handles drag moves and selection toggles on it. Each change
 * builds a new list from currentList and passes it to itemsChangedCallback; currentList is never
 * written here. All four lateinit properties must be set before use, and only rows whose delegate
 * is an AddRemoveAdapterDelegate answer the selected, drag and drop checks.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.addremove.model.AddRemoveModel
import com.lorvirio.alarmmobile.android.adapter.addremove.model.HeadingItemModel
import com.lorvirio.alarmmobile.android.adapter.addremove.model.TitleItemModel
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.view.ItemTouchHelperAdapter

class AddRemoveDelegate(
    private val titleItemModel: TitleItemModel?,
    private val selectedHeadingItemModel: HeadingItemModel?,
    private val unselectedHeadingItemModel: HeadingItemModel?
) : ItemTouchHelperAdapter {

    lateinit var currentList: List<Any>
    lateinit var itemsChangedCallback: (List<Any>) -> Unit

    lateinit var getAdapterDelegateFromPosition: (Int) -> AdapterDelegate<Any, in RecyclerView.ViewHolder>
    lateinit var getAdapterDelegateFromViewType: (Int) -> AdapterDelegate<Any, in RecyclerView.ViewHolder>

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return canMove(fromPosition, toPosition).also { canMove ->
            if (canMove) {
                itemsChangedCallback(moveItem(fromPosition, toPosition))
            }
        }
    }

    /**
     * For example, moving [A, B, C, D] from 0 to 2 removes A to give [B, C, D], then inserts it at
     * 2 to give [B, C, A, D].
     */
    private fun moveItem(from: Int, to: Int): List<Any> {
        return currentList.toMutableList().apply {
            add(to, removeAt(from))
        }
    }

    /**
     * Rows whose delegate is not an AddRemoveAdapterDelegate are never drop targets, and canDrag
     * below applies the same rule to dragging.
     */
    override fun canDrop(position: Int): Boolean {
        return getAdapterDelegateFromPosition(position).let {
            it is AddRemoveAdapterDelegate<*, *> && (it as AddRemoveAdapterDelegate<Any, *>).canDrop(currentList[position])
        }
    }

    /**
     * Nothing is left to commit, because each accepted onItemMove has already sent the new list
     * through itemsChangedCallback.
     */
    override fun dropped(fromPosition: Int, toPosition: Int) {
        // no-op
    }

    override fun canDrag(position: Int): Boolean {
        return getAdapterDelegateFromPosition.invoke(position).let {
            it is AddRemoveAdapterDelegate<*, *> && (it as AddRemoveAdapterDelegate<Any, *>).canDrag(currentList[position])
        }
    }

    // Moves are only allowed within the selected or within the unselected section
    private fun canMove(from: Int, to: Int): Boolean {
        // With a last selected index of 3, moving from 2 to 3 gives (true != false) and is
        // allowed, while moving from 2 to 4 gives (true != true) and is rejected.
        return canDrag(from) &&
                canDrop(to) &&
                ((from <= getLastSelectedIndex()) != (to > getLastSelectedIndex()))
    }

    /**
     * A null holder is ignored, and only AddRemoveAdapterDelegate rows get the onItemSelected
     * hook; dragCancelled does the same with onItemClear.
     */
    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            getAdapterDelegateFromViewType(it.itemViewType).let { adapterDelegate ->
                if (adapterDelegate is AddRemoveAdapterDelegate<*, *>) {
                    (adapterDelegate as AddRemoveAdapterDelegate<Any, RecyclerView.ViewHolder>)
                        .onItemSelected(holder)
                }
            }
        }
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            getAdapterDelegateFromViewType(it.itemViewType).let { adapterDelegate ->
                if (adapterDelegate is AddRemoveAdapterDelegate<*, *>) {
                    (adapterDelegate as AddRemoveAdapterDelegate<Any, RecyclerView.ViewHolder>)
                        .onItemClear(holder)
                }
            }
        }
    }

    /**
     * Returns the index of the last row reported as selected, or 0 when no row is selected.
     */
    private fun getLastSelectedIndex(): Int {
        var lastSelectedItem = 0
        currentList.forEachIndexed { index, item ->
            getAdapterDelegateFromPosition(index).let { adapterDelegate ->
                if (adapterDelegate is AddRemoveAdapterDelegate<*, *> && (adapterDelegate as AddRemoveAdapterDelegate<Any, *>).isItemSelected(item)) {
                    lastSelectedItem = index
                }
            }
        }
        return lastSelectedItem
    }

    fun addRemoveItem(addRemoveModel: AddRemoveModel) {
        var lastSelected = getLastSelectedIndex()
        val position = currentList.indexOf(addRemoveModel)
        if (position == -1) {
            return
        }
        // A row being selected goes just after the last selected row, or at index 0 when that
        // index is 0. For example, selecting D in [A*, B*, C, D] finds the last selected row at 1,
        // so D* is inserted at 2, giving [A*, B*, D*, C]. A deselected row is appended at the end.
        if (!addRemoveModel.isSelected && lastSelected != 0) {
            lastSelected++
        }
        currentList.toMutableList().apply {
            this.removeAt(position)
            addRemoveModel.deepCopy().let {
                it.isSelected = !addRemoveModel.isSelected
                if (it.isSelected) {
                    this.add(lastSelected, it)
                } else {
                    this.add(it)
                }
            }
            updateHeadings(this).also { itemsChangedCallback(it) }
        }
    }

    /**
     * Works in place on list. It strips the title and headings, counts the rows, then puts the
     * headings back. Any row that is not a selected AddRemoveModel counts as unselected, and using
     * index selectedCount assumes the selected rows come first.
     */
    fun updateHeadings(list: MutableList<Any>): List<Any> {
        selectedHeadingItemModel?.let(list::remove)
        unselectedHeadingItemModel?.let(list::remove)
        titleItemModel?.let(list::remove)

        var selectedCount = 0
        var unselectedCount = 0
        list.forEach { item ->
            if (item is AddRemoveModel && item.isSelected) {
                selectedCount++
            } else {
                unselectedCount++
            }
        }

        // Inserted before the selected heading so that index selectedCount still points at the
        // first unselected row. For example, [A*, B*, D*, C] becomes [A*, B*, D*, UH, C], then
        // [SH, A*, B*, D*, UH, C], then the title goes on top.
        if (unselectedCount > 0) {
            unselectedHeadingItemModel?.let {
                list.add(selectedCount, it)
            }
        }

        if (selectedCount > 0) {
            selectedHeadingItemModel?.let {
                list.add(0, it)
            }
        }

        titleItemModel?.let {
            list.add(0, it)
        }

        itemsChangedCallback(list)
        return list
    }

    /**
     * The title and headings are optional, and updateHeadings never adds any that are left unset;
     * both headings are always set together.
     */
    class Builder {
        private var titleItemModel: TitleItemModel? = null
        private var selectedHeadingItemModel: HeadingItemModel? = null
        private var unselectedHeadingItemModel: HeadingItemModel? = null

        fun setTitle(title: TitleItemModel): Builder {
            titleItemModel = title
            return this
        }

        fun setHeadings(selectedModel: HeadingItemModel, unselectedModel: HeadingItemModel): Builder {
            selectedHeadingItemModel = selectedModel
            unselectedHeadingItemModel = unselectedModel
            return this
        }

        fun build(): AddRemoveDelegate {
            return AddRemoveDelegate(
                titleItemModel,
                selectedHeadingItemModel,
                unselectedHeadingItemModel
            )
        }
    }
}
