/*
 * Builds the collapsed view of a camera spinner on top of BrandedSpinnerAdapter, which gets the
 * accent color, the spinner, the video spinner layout, the camera item layout and a new empty
 * list. getView reuses the given view or inflates a new one and keeps a VideoSpinnerViewHolder in
 * its tag. It then refreshes that holder with the current item and with groupName, isMultiLine,
 * enabled and spinnerColor.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.android.databinding.VideoSpinnerLayoutBinding
import com.lorvirio.alarmmobile.android.moni.R

open class CameraSpinnerAdapter(
    accentColor: Int,
    private val spinnerColor: Int,
    mSpinner: Spinner
) : BrandedSpinnerAdapter(
    accentColor, mSpinner,
    R.layout.video_spinner_layout, R.layout.camera_spinner_item,
    ArrayList()
) {

    /**
     * These three values are read on each getView call, not captured at construction, so a change
     * shows only when the view is next bound.
     */
    var groupName = ""
    var isMultiLine: Boolean = false
    var enabled: Boolean = false

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val convertView = view ?: VideoSpinnerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
            val rootView: ConstraintLayout = binding.root
            // The holder is stored in the tag so a reused view skips inflation. Any view passed
            // back in must therefore be one made here, or the cast below fails.
            rootView.tag = VideoSpinnerViewHolder(binding)
            rootView
        }
        (convertView.tag as VideoSpinnerViewHolder).update(getItem(position), groupName, isMultiLine, enabled, spinnerColor)
        return convertView
    }
}
