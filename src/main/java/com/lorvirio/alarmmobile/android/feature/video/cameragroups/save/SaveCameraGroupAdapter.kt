/*
 * Supplies the rows of the camera group editor from a flat list of presentables whose presentable
 * type is a layout id, used both to inflate a row and to pick its holder. Dragging is limited to
 * camera items already added, and dropping is limited to the band from index 2 up to the All
 * Cameras row. An add/remove click moves the item across that row, flips its added flag, tells the
 * listener, and refreshes the rows whose positions shifted.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder

class SaveCameraGroupAdapter(
        private val defaultName: String,
        private val saveCameraGroupItemListener: SaveCameraGroupItemListener,
        onItemMovedListener: OnItemMovedListener
) : UpdatableRecyclerViewAdapter<UpdatableViewHolder<UpdatablePresentable>, UpdatablePresentable>(onItemMovedListener), SaveCameraGroupItemListener {
    private var items: List<UpdatablePresentable> = arrayListOf()

    override fun getItems() = items

    /**
     * Every row is redrawn, so this suits full refreshes of the list rather than single edits.
     */
    override fun setItems(value: List<UpdatablePresentable>) {
        items = value
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id itself, so it is inflated directly and then matched
        // against the row types; any other id throws.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            SaveCameraGroupRowTypes.GROUP_NAME.layoutId ->
                SaveCameraGroupNameViewHolder(view, defaultName)
            // 12 is passed as the maximum group size for the configure text; the item holder gets
            // the same 12 and this adapter as its listener.
            SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId ->
                SaveCameraGroupAddCamerasViewHolder(view, 12)
            SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId ->
                SaveCameraGroupAllCamerasViewHolder(view)
            SaveCameraGroupRowTypes.ITEM.layoutId ->
                SaveCameraGroupItemViewHolder(view, 12, this)
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun canDrop(position: Int): Boolean {
        // Example: with All Cameras at index 5, drops are allowed at 2, 3 and 4; with no All
        // Cameras row, indexOfFirst gives -1, the range is empty and nothing can be dropped.
        return position in 2 until indexOfAllCameras
    }

    override fun canDrag(position: Int): Boolean {
        // Only camera item rows with added set can be dragged; other row types and cameras not yet
        // added return false.
        val itemPresentable = getItem(position) as? SaveCameraGroupItemPresentable
        return itemPresentable?.added ?: false
    }

    /**
     * Found by scanning items on every read, so it reflects moves already made; it is -1 when the
     * row is absent.
     */
    private val indexOfAllCameras: Int
        get() = items.indexOfFirst { it.presentableType == SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId }

    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        (holder as? SaveCameraGroupItemViewHolder)?.onItemSelected()
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        (holder as? SaveCameraGroupItemViewHolder)?.onItemClear()
    }

    override fun onAddRemoveButtonClicked(position: Int) {
        val itemPresentable = getItem(position) as? SaveCameraGroupItemPresentable

        itemPresentable?.let {
            // Removing moves the item to the end of the list, adding moves it to just before all cameras
            val to = if (it.added) itemCount - 1 else indexOfAllCameras
            // Example: with 8 rows and All Cameras at 4, removing the added item at 2 moves it to
            // 7, and adding an item at 6 moves it to 4; the listener is then given the original
            // position.
            moveItem(position, to)

            // Update adding/removing state
            it.added = !it.added

            // Update the current item's add/remove text
            saveCameraGroupItemListener.onAddRemoveButtonClicked(position)

            // Notify the newly moved item when adding it to the list
            if (it.added) {
                notifyItemChanged(to)
            }

            // Notify all subsequent items of their position change
            val startPosition = indexOfAllCameras

            // startPosition is read after the move, so the refresh covers the All Cameras row and
            // every row after it.
            notifyItemRangeChanged(startPosition, items.size - startPosition)
        }
    }

    companion object
}
