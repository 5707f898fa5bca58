/*
 * Binds a heading row in a RecyclerView by setting its text from the model's string resource,
 * reusing the held binding on each rebind.
 */
package com.lorvirio.alarmmobile.android.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.addremove.model.HeadingItemModel
import com.lorvirio.alarmmobile.android.databinding.HeadingItemBinding

class HeadingItemViewHolder(
    private val headingItemBinding: HeadingItemBinding
) : RecyclerView.ViewHolder(headingItemBinding.root) {
    fun bind(headingItemModel: HeadingItemModel) {
        headingItemBinding.headingTextView.setText(headingItemModel.titleRes)
    }
}
