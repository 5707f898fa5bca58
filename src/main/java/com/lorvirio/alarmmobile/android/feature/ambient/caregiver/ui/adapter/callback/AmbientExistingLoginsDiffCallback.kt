/*
 * Tells DiffUtil how to compare two lists of eligible care-receiver logins. Items count as the
 * same login when loginName matches and as unchanged when loginEmail matches. Changes to any other
 * field are not detected, so they cause no rebind.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.callback

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem

class AmbientExistingLoginsDiffCallback(
    private val oldList: List<AmbientEligibleCareReceiverLoginItem>,
    private val newList: List<AmbientEligibleCareReceiverLoginItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].loginName == newList[newItemPosition].loginName
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].loginEmail == newList[newItemPosition].loginEmail
    }

}
