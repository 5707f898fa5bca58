package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientExistingLoginItemViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientSelectLoginListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientExistingLoginViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientEligibleCareReceiverLoginItem

/**
 * Ambient existing logins recycler view adapter.
 *
 */
class AmbientExistingLoginsRecyclerAdapter(
        private val selectLoginListener: AmbientSelectLoginListener
)   : RecyclerView.Adapter<AmbientExistingLoginViewHolder>() {

    /**
     * The existing logins to display in the RecyclerView.
     */
    var items: List<AmbientEligibleCareReceiverLoginItem> = listOf()

    /**
     * The name of the currently-selected login (used when displaying a previously-selected login).
     */
    var selectedLoginName: String? = null

    private lateinit var viewBinding: AmbientExistingLoginItemViewBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmbientExistingLoginViewHolder {
        viewBinding = AmbientExistingLoginItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AmbientExistingLoginViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AmbientExistingLoginViewHolder, position: Int) {
        val itemLoginId = items[position].loginId
        val itemLoginName = items[position].loginName
        val itemLoginEmail = items[position].loginEmail

        holder.loginName.text = items[position].loginName
        holder.loginEmail.text = itemLoginEmail

        holder.selectedLoginRadioButton.run {
            // Selection is matched by login name, not login id. Every row whose name equals
            // selectedLoginName shows as checked.
            isChecked = itemLoginName == selectedLoginName
            setOnClickListener {
                // The id, name and email are read when the row is bound, so a click reports the
                // values shown on that row.
                selectLoginListener.onLoginSelected(
                        itemLoginId,
                        itemLoginName,
                        itemLoginEmail
                )
            }
        }
    }

    /**
     * Updates the selected login and refreshes the rows of the new and the previously-selected login.
     */
    fun updateSelectedLogin(selectedLoginName: String?) {
        // The old name is read before it is overwritten so both the newly selected row and the
        // previously selected row can be refreshed.
        val oldSelectedLoginName = this.selectedLoginName

        this.selectedLoginName = selectedLoginName

        // Setting the same name again refreshes nothing.
        if (oldSelectedLoginName != selectedLoginName) {
            notifyItemChanged(getItemIndex(selectedLoginName))

            // If this isn't the first time that we've set a selected item, update the old selected item so
            // that it doesn't appear selected.
            if (oldSelectedLoginName?.isNotEmpty() == true) {
                notifyItemChanged(getItemIndex(oldSelectedLoginName))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Returns the position of the first login whose name matches, or -1 when none matches. For
     * example, with logins [a, b], "b" gives 1 and "c" gives -1.
     */
    private fun getItemIndex(name: String?): Int {
        items.onEachIndexed { index, item ->
            if (item.loginName == name) return index
        }

        return -1
    }
}
