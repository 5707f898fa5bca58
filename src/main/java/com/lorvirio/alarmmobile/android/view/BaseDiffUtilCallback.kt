package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.DiffUtil

/**
 * A DiffUtil callback over two lists: rows are the same item when areItemsTheSame says so, and
 * their content is the same when the items are equal (unless another check is given).
 */
class BaseDiffUtilCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    areItemsTheSame: (T, T) -> Boolean,
    areContentsTheSame: (T, T) -> Boolean = { old, new -> old == new }
) : DiffUtil.Callback() {

    private val itemsTheSame = areItemsTheSame
    private val contentsTheSame = areContentsTheSame

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        itemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        contentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
}
