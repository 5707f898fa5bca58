/*
 * A RecyclerView adapter for the import dialog. For each row it inflates the
 * import_contact_info_row layout and wraps it in an ImportContactViewHolder. The click listener it
 * receives goes straight to BaseRecyclableItemsAdapter, so this class only decides how row views
 * are created.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.moni.R

class ImportContactAdapter(onRecyclerViewClickListener: OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>) : BaseRecyclableItemsAdapter<ClickableRecyclableListItemPresentable<ContactInfoItem>, ImportContactViewHolder, OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>>(onRecyclerViewClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportContactViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = inflater.inflate(R.layout.import_contact_info_row, parent, false)
        return ImportContactViewHolder(view)
    }
}
