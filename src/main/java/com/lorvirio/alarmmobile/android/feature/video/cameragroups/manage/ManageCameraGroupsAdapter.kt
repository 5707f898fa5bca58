/*
 * Shows camera groups in a list that can be switched between browsing and edit mode, with drag
 * feedback for reordering. `setItems` replaces the whole list, and each row's holder draws one
 * presentable in `update`. Row taps and checkbox changes go back to the owner through
 * `ManageCameraGroupsItemListener`, keyed by adapter position. In edit mode a tap toggles the
 * checkbox instead of opening the group.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.applyMovingState
import com.lorvirio.alarmmobile.android.util.applySelectableBackground
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

class ManageCameraGroupsAdapter(private val manageCameraGroupsItemListener: ManageCameraGroupsItemListener) :
    UpdatableRecyclerViewAdapter<ManageCameraGroupsAdapter.ManageCameraGroupsViewHolder, ManageCameraGroupsPresentable>(null) {

    interface ManageCameraGroupsItemListener {
        fun onCheckChanged(position: Int, checked: Boolean)
        fun onCameraGroupItemClicked(position: Int)
    }

    /**
     * Starts empty, so the adapter shows no rows until `setItems` is called.
     */
    private var items: List<ManageCameraGroupsPresentable> = ArrayList()

    override fun getItems(): List<ManageCameraGroupsPresentable> {
        return items
    }

    override fun setItems(value: List<ManageCameraGroupsPresentable>) {
        // Every call redraws all rows, because no finer change notification is sent.
        items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageCameraGroupsViewHolder {
        // The view type is passed straight to `inflate` as the layout resource, so each item's
        // view type must be a layout id.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return ManageCameraGroupsViewHolder(itemView, manageCameraGroupsItemListener)
    }

    /**
     * Holders of any other type are ignored, and so is a null holder.
     */
    override fun dragStarted(viewHolder: RecyclerView.ViewHolder?) {
        if( viewHolder is ManageCameraGroupsViewHolder) {
            viewHolder.onItemSelected()
        }
    }

    override fun dragCancelled(viewHolder: RecyclerView.ViewHolder?) {
        if ( viewHolder is ManageCameraGroupsViewHolder ) {
            viewHolder.onItemClear()
        }
    }

    class ManageCameraGroupsViewHolder(itemView: View,
                                       val listener: ManageCameraGroupsAdapter.ManageCameraGroupsItemListener) :
        RecyclerView.ViewHolder(itemView), UpdatableViewHolder<ManageCameraGroupsPresentable> {

        private val cameraGroupName: TextView = itemView.findViewById(R.id.camera_group_name)
        private val cameraGroupCameraCount: TextView = itemView.findViewById(R.id.camera_group_camera_count)
        private val checkBox: CheckBox = itemView.findViewById(R.id.camera_groups_manage_checkbox)
        private val chevron: ImageView = itemView.findViewById(R.id.chevron_right)
        private val reorder: ImageView = itemView.findViewById(R.id.camera_group_reorder)

        var presentable: ManageCameraGroupsPresentable? = null
            private set

        init {
            // Edit mode is read from the last bound presentable. Before the first `update` it is
            // null, so a tap is reported as an item click.
            itemView.setOnClickListener {
                if (presentable?.isEditMode == true) {
                    // Toggling here fires the checked-change listener below, so in edit mode a tap
                    // reaches the owner as `onCheckChanged` rather than
                    // `onCameraGroupItemClicked`.
                    checkBox.isChecked = !checkBox.isChecked
                } else {
                    listener.onCameraGroupItemClicked(adapterPosition)
                }
            }
            // This listener also fires when `update` changes the checked state in code. The
            // position can be `RecyclerView.NO_POSITION` if the holder is no longer bound.
            checkBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
                listener.onCheckChanged(adapterPosition, isChecked)
            }
            cameraGroupName.isSelected = true // Get the text to scroll
        }

        override fun update(item: ManageCameraGroupsPresentable) {

            presentable = item

            val cameraGroup = item.cameraGroup

            cameraGroupName.text = cameraGroup.name
            // Shows how many camera ids the group holds; for example, three ids show "3".
            cameraGroupCameraCount.text = cameraGroup.cameraIds.size.toString()

            checkBox.isChecked = item.isSelected

            // The chevron only shows outside edit mode and the checkbox only inside it, both only
            // for selectable items. The invisible chevron keeps its space, while the gone checkbox
            // frees it.
            chevron.setVisibilityVisibleOrInvisible(!item.isEditMode && item.isSelectable)
            checkBox.setVisibilityVisibleOrGone(item.isEditMode && item.isSelectable)
            // The reorder handle shows in edit mode even for items that cannot be selected.
            reorder.setVisibilityVisibleOrInvisible(item.isEditMode)
        }

        fun onItemSelected(){
            itemView.applyMovingState()
        }

        fun onItemClear(){
            itemView.applySelectableBackground()
        }
    }
}
