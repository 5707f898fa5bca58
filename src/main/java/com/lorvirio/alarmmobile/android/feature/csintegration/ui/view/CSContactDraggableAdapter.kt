/*
 * Feeds a reorderable list of header, contact and add-contact rows into a RecyclerView.
 * onCreateViewHolder picks a holder by view type, and onBindViewHolder wires each holder's click
 * and drag-start callbacks to the constructor lambdas. canDrag and canDrop restrict drag gestures
 * to contact rows landing in allowed slots. The show and clear methods flip shared presentable
 * flags in place and then rebind everything, so each holder switches between its normal layout and
 * its drag layout.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder

class CSContactDraggableAdapter(
    onContactMovedListener: OnItemMovedListener,
    private val onClickListener: (UpdatablePresentable) -> Unit,
    private val onStartDragListener: (UpdatableItemViewHolder<UpdatablePresentable>) -> Unit
) : UpdatableRecyclerViewAdapter<UpdatableItemViewHolder<UpdatablePresentable>, UpdatablePresentable>(
    onContactMovedListener
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // header row
            0 -> {
                CSHeaderViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.cs_integration_header_row_item,
                    parent,
                    false
                ))
            }

            // add contact row
            2 -> {
                CSAddContactViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.cs_integration_add_contact_row_item,
                    parent,
                    false
                ))
            }

            else -> {
                // Any other view type, including 1, gets a contact row holder.
                CSContactViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.cs_integration_contact_row_item,
                    parent,
                    false
                ))
            }
        }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Every holder created in onCreateViewHolder extends UpdatableItemViewHolder, so this cast
        // covers all of this adapter's holder types.
        val genericHolder = holder as UpdatableItemViewHolder<UpdatablePresentable>
        // The position is read when the click happens, not at bind time, so after a move the click
        // reports the item now in that slot. Clicks that arrive while the position is NO_POSITION
        // are dropped.
        genericHolder.setOnClickListener { holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onClickListener(getItems()[it]) } }
        genericHolder.setOnStartDragListener { onStartDragListener(holder) }
    }

    override fun canDrop(position: Int): Boolean {


        val item = getItem(position)

        if (item is CSHeaderPresentable) {
            // A header accepts a drop only when it is not first and is followed either by the
            // add-contact row or by a contact with no add-contact row before it. For example, with
            // Add at 2, Header at 3 and Contact at 4, position 3 gives false.
            if (position == 0 || (getItem(position + 1) !is CSAddContactPresentable
                        && (getItem(position + 1) !is CSContactPresentable || getItem(position - 1) is CSAddContactPresentable))
            ) {
                return false
            }
        } else if (item is CSContactPresentable) {
            return true
        } else if (item is CSAddContactPresentable) {
            // cannot drop on a hidden item after add contact button, so position + 1 must not be
            // count
            val showAddContactLastItem = position + 1 < itemCount

            // The add-contact row accepts a drop only when another row follows it and the row
            // before it is a contact or a header.
            if (!((showAddContactLastItem
                        && (getItem(position - 1) is CSContactPresentable
                        || getItem(position - 1) is CSHeaderPresentable)))
            ) {
                return false
            }
        }

        return true
    }

    override fun canDrag(position: Int): Boolean = getItem(position) is CSContactPresentable

    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        if (holder != null && holder is CSContactViewHolder) {
            holder.onItemSelected()
        }
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        if (holder != null && holder is CSContactViewHolder) {
            holder.onItemClear()
        }
    }

    fun showDraggableStateViews() {
        showDraggableAdapterStateViews(true)
    }

    fun clearDraggableStateViews() {
        showDraggableAdapterStateViews(false)
    }

    /**
     * Mutates the presentables directly, and notifyDataSetChanged rebinds every row so the holders
     * read the new flags. The add-contact row is hidden during dragging only when adding is
     * enabled; otherwise its visible flag is left unchanged.
     */
    private fun showDraggableAdapterStateViews(isDragging: Boolean) {
        getItems().forEach { item ->
            if (item is CSHeaderPresentable) {
                item.isDraggableState = isDragging
            } else if (item is CSContactPresentable) {
                item.showDragHandle = isDragging
            } else if (item is CSAddContactPresentable) {
                if (item.isAddEnabled) {
                    item.visible = !isDragging
                }
            }
        }

        notifyDataSetChanged()
    }

}
