/*
 * Binds a title row in a RecyclerView by setting its text from the model's string resource through
 * the held TitleItemBinding.
 */
package com.lorvirio.alarmmobile.android.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.addremove.model.TitleItemModel
import com.lorvirio.alarmmobile.android.databinding.TitleItemBinding

class TitleItemViewHolder(
    private val titleItemBinding: TitleItemBinding
) : RecyclerView.ViewHolder(titleItemBinding.root) {
    fun bind(headingItemModel: TitleItemModel) {
        titleItemBinding.titleText.setText(headingItemModel.titleRes)
    }
}
