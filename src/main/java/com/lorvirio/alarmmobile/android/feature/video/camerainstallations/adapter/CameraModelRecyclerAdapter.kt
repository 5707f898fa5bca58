/*
 * Shows installable camera models as cards with a name, a rounded image loaded by Glide and dimmed
 * styling when they can't be installed, and passes a tapped card's model to the constructor
 * callback. setCameraModels swaps the list through a DiffUtil diff and stores the shared
 * areInstallsAllowed flag, which onBindViewHolder combines with each model's canInstall. The click
 * listener reads the model from the card's root tag, which bind sets, so a card reports clicks
 * only after being bound.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CameraModelCardLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.getDisplayName
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.BaseDiffUtilCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ViewTarget

class CameraModelRecyclerAdapter(
    private val onInstallableModelClicked: (InstallableModel) -> Unit
) : RecyclerView.Adapter<CameraModelRecyclerAdapter.CameraModelCardViewHolder>() {

    private val installableModels = mutableListOf<InstallableModel>()
    private var areInstallsAllowed: Boolean = true

    fun setCameraModels(newInstallableModels: List<InstallableModel>, areInstallsAllowed: Boolean) {
        // The diff compares the models only, so a changed flag has every row rebound below.
        val isFlagChanged = this.areInstallsAllowed != areInstallsAllowed
        this.areInstallsAllowed = areInstallsAllowed
        // calculateDiff runs synchronously, so it reads the old contents of installableModels
        // before the next line clears them.
        val diff = DiffUtil.calculateDiff(this.createDiffCallback(installableModels, newInstallableModels))
        installableModels.clear()
        installableModels.addAll(newInstallableModels)
        diff.dispatchUpdatesTo(this)
        // itemCount is already the new list size here, so every current row is rebound.
        if (isFlagChanged) notifyItemRangeChanged(0, itemCount)
    }

    private fun createDiffCallback(
        oldList: List<InstallableModel>,
        newList: List<InstallableModel>
    ): BaseDiffUtilCallback<InstallableModel> {
        // Rows are matched by modelName alone, e.g. a model whose name changes from A to B is
        // treated as a removal plus an insertion.
        return BaseDiffUtilCallback(oldList, newList, areItemsTheSame = { old, new ->
            old.modelName == new.modelName
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraModelCardViewHolder {
        val itemBinding = CameraModelCardLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).apply {
            // Set once per holder, the listener casts the tag that bind stores, so it assumes the
            // card has been bound.
            root.setOnClickListener {
                onInstallableModelClicked(it.tag as InstallableModel)
            }
        }
        return CameraModelCardViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: CameraModelCardViewHolder, position: Int) {
        // Enabled only when both the adapter-wide flag and the model allow it, e.g. a false flag
        // dims every row.
        val isModelEnabled = areInstallsAllowed && installableModels[position].canInstall
        holder.bind(installableModels[position], isModelEnabled)
    }

    override fun getItemCount(): Int = installableModels.size

    inner class CameraModelCardViewHolder(private val itemBinding: CameraModelCardLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(installableModel: InstallableModel, isModelEnabled: Boolean): ViewTarget<ImageView, Drawable> =
            with(itemBinding) {
                // Being disabled only halves the alpha; the click listener is unchanged.
                root.alpha = if (isModelEnabled) 1f else 0.5f
                root.tag = installableModel

                cameraModelName.text = installableModel.getDisplayName()
                // The radius dimension is truncated to whole pixels, and CenterInside is applied
                // before the corners are rounded.
                Glide.with(root)
                    .load(installableModel.imageUrl)
                    .transform(
                        CenterInside(),
                        RoundedCorners(root.resources.getDimension(R.dimen.video_device_image_radius).toInt())
                    )
                    .into(cameraModelImage)
            }
    }
}
