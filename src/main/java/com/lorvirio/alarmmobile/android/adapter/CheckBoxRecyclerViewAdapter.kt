/*
 * Lists items as checkboxes. Each item supplies its label through primaryText and its state
 * through checked, and tapping a row hands that item to the listener given to the adapter. The
 * adapter only inflates rows; the view holder's onBind fills the checkbox from the item and
 * listener it receives.
 */
package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.CheckboxListItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable

class CheckBoxRecyclerViewAdapter<T : CheckBoxRecyclerViewAdapter.CheckBoxItem>(listener: OnRecyclerViewClickListener<T>) : BaseRecyclableItemsAdapter<T, CheckBoxRecyclerViewAdapter.CheckboxViewHolder<T>, OnRecyclerViewClickListener<T>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder<T> {
        val binding = CheckboxListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckboxViewHolder(binding)
    }

    class CheckboxViewHolder<T : CheckBoxItem>(private val viewBinding: CheckboxListItemBinding) : BaseRecyclableItemViewHolder<T, OnRecyclerViewClickListener<T>>(viewBinding.root) {

        override fun onBind(item: T, listener: OnRecyclerViewClickListener<T>?) {
            with(viewBinding.checkbox) {
                text = item.primaryText
                // The checkbox toggles itself when tapped, but item.checked is not updated here,
                // so the shown state matches the item again only on the next bind.
                isChecked = item.checked
                setOnClickListener {
                    // With a null listener, taps still toggle the box but reach no one.
                    listener?.onItemClicked(item)
                }
            }
        }
    }

    interface CheckBoxItem : RecyclableListItemPresentable {
        val checked: Boolean
    }
}
