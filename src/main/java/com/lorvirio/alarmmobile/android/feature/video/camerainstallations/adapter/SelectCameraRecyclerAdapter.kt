/*
 * Shows installable camera models as cards and reports taps back to the host by MAC address.
 * setCameraList swaps in a new list, diffs it against the old one by id and pushes the changes to
 * the RecyclerView. Each holder gets one click listener when it is created, and that listener
 * reads the MAC address from the tag that bind sets on every rebind. A global install-allowed flag
 * overrides each item's canInstall, which only changes the button's opacity. Image loading is left
 * to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CameraNameCardBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BaseDiffUtilCallback
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.util.Locale

class SelectCameraRecyclerAdapter(private val listener: SelectCameraRecyclerAdapterListener) : RecyclerView.Adapter<SelectCameraRecyclerAdapter.SelectCameraViewHolder>() {

    private val installableModelList = mutableListOf<InstallableModelItemView>()

    private var areInstallsAllowed: Boolean = true

    fun setCameraList(modelList: List<InstallableModelItemView>, areInstallsAllowed: Boolean) {
        // The diff compares the items only, so a changed flag has every row rebound below.
        val isFlagChanged = this.areInstallsAllowed != areInstallsAllowed
        this.areInstallsAllowed = areInstallsAllowed
        // The diff must run before the list is cleared, because the callback is given
        // installableModelList itself as the old list.
        val result = DiffUtil.calculateDiff(newDiffUtils(installableModelList, modelList))

        installableModelList.clear()
        installableModelList += modelList

        // Updates are dispatched only after the list swap, so getItemCount already reports the new
        // size when the RecyclerView handles them.
        result.dispatchUpdatesTo(this)
        if (isFlagChanged) notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Two items count as the same row when their ids match; how their contents are compared is up
     * to BaseDiffUtilCallback.
     */
    private fun newDiffUtils(oldList: List<InstallableModelItemView>, newList: List<InstallableModelItemView>) = BaseDiffUtilCallback(oldList, newList, areItemsTheSame = { old, new -> old.id == new.id })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCameraViewHolder {
        val view = CameraNameCardBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return SelectCameraViewHolder(view).apply {
            // One listener serves each holder; it takes the MAC from the clicked view's tag, so
            // both the card and the button must carry the tag set in bind.
            attachListeners(onClickListener = View.OnClickListener {
                listener.onClick(it.tag as String)
            })
        }
    }

    override fun onBindViewHolder(holder: SelectCameraViewHolder, position: Int) {
        // When installs are disallowed, every row shows as not installable; for example
        // areInstallsAllowed=false with canInstall=true gives false.
        val isInstallable = if (!areInstallsAllowed) false else installableModelList[position].canInstall
        holder.bind(installableModelList[position], isInstallable)
    }

    override fun getItemCount(): Int = installableModelList.size

    inner class SelectCameraViewHolder(private val binding: CameraNameCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These views look the same on every row, so they are set once per holder instead of on
         * each bind.
         */
        init {
            with(binding) {
                cameraNameCardIdContainer.visibility = View.VISIBLE
                cameraNameCardImageLabel.visibility = View.VISIBLE
                cameraNameCardSelectButton.visibility = View.VISIBLE
                cameraNameCardSelectButton.setText(R.string.camera_installations_card_install_button)
                cameraNameCardIdLabel.setText(R.string.camera_mac_address_label)
            }
        }

        fun attachListeners(onClickListener: View.OnClickListener) {
            itemView.setOnClickListener(onClickListener)
            binding.cameraNameCardSelectButton.setOnClickListener(onClickListener)
        }

        fun bind(item: InstallableModelItemView, isInstallable: Boolean) {
            with(binding) {
                cameraNameCardImageLabel.text = item.modelName

                root.tag = item.macAddress
                cameraNameCardSelectButton.tag = item.macAddress

                // Show the MAC address in uppercase with the last 6 chars bolded
                with(item.macAddress.uppercase(Locale.getDefault())) {
                    // Start index is length minus 6 and the count is 6; for a 12-char MAC
                    // "001A2B3C4D5E" this bolds from index 6, i.e. "3C4D5E".
                    cameraNameCardIdValue.setText(BaseStringUtils.getPartlyBoldedText(this, this.length - 6, 6), TextView.BufferType.SPANNABLE)
                }
                listener.loadImage(cameraNameCardImage, item.imageUrl)

                // Make install button translucent if the model is not installable
                cameraNameCardSelectButton.alpha = if (isInstallable) 1.0f else 0.5f
            }
        }
    }

    /**
     * Callbacks the host implements: image loading for each card, and taps reported with the row's
     * MAC address.
     */
    interface SelectCameraRecyclerAdapterListener {
        fun loadImage(imageView: ImageView, imageUrl: String)
        fun onClick(macAddress: String?)
    }

    companion object
}
