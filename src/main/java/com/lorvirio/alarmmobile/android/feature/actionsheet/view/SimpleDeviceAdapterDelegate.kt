/*
 * Renders ActionSheetSimpleDeviceModel items in a composite adapter as SimpleDeviceView rows, each
 * driven by a DevicePresentableStateAdapter built from the item's presentable. For diffing, the
 * presentable id decides item identity and model equality decides content changes. The view style
 * and vertical padding follow screen orientation. Rows implement the divider-exclusion marker, so
 * SimpleDividerItemDecoration draws no divider under them.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView

class SimpleDeviceAdapterDelegate : AdapterDelegate<ActionSheetSimpleDeviceModel, SimpleDeviceAdapterDelegate.DeviceViewHolder>(ActionSheetSimpleDeviceModel::class.java) {

    companion object {}

    /**
     * The style is picked when the holder is created, so a holder made in portrait keeps
     * FEATURE_SCREEN until it is created again.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val resources = parent.resources
        return DeviceViewHolder(SimpleDeviceView(context, getViewStyle(resources)))
    }

    override fun bindViewHolder(model: ActionSheetSimpleDeviceModel, viewHolder: DeviceViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Relies on the model's equals; any difference makes the row rebind.
     */
    override fun areContentsTheSame(oldItem: ActionSheetSimpleDeviceModel, newItem: ActionSheetSimpleDeviceModel): Boolean {
        return oldItem == newItem
    }

    /**
     * The same presentable id with changed data keeps the row in place and rebinds it, instead of
     * removing and inserting it.
     */
    override fun areItemsTheSame(oldItem: ActionSheetSimpleDeviceModel, newItem: ActionSheetSimpleDeviceModel): Boolean {
        return oldItem.presentable.id == newItem.presentable.id
    }

    private fun getViewStyle(resources: Resources): SimpleDeviceView.ViewStyle {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
             SimpleDeviceView.ViewStyle.FEATURE_SCREEN
        } else {
            SimpleDeviceView.ViewStyle.CARD
        }
    }

    inner class DeviceViewHolder(private val simpleDeviceView: SimpleDeviceView) : RecyclerView.ViewHolder(simpleDeviceView), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {
        fun bind(item: ActionSheetSimpleDeviceModel) {
            with(simpleDeviceView) {
                // Layout params are set on every bind: full width, height wrapping the content.
                layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Vertical padding is 32dp in portrait and 16dp otherwise; there is no horizontal
                // padding.
                val smallPadding = ScreenUtils.dpToPixels(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 32f else 16f)
                setPadding(0, smallPadding, 0, smallPadding)

                // A new state adapter is made on each bind, tying the view to this item's
                // presentable; updateView then pushes the current state into the view.
                val deviceStateAdapter = DevicePresentableStateAdapter(this, item.presentable)
                setAdapter(deviceStateAdapter)

                deviceStateAdapter.updateView()
            }
        }
    }
}
