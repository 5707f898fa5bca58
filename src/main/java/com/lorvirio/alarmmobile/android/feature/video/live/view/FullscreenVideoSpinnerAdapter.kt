/*
 * Changes only the dropdown rows of the camera spinner. The collapsed view still comes from
 * CameraSpinnerAdapter.getView. Each row is reused or inflated as a camera spinner item and
 * carries a VideoSpinnerDropdownViewHolder in its tag. The holder shows the row bold in the accent
 * color when it is the spinner's selected position, and otherwise in the fullscreen dropdown text
 * color.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import com.lorvirio.alarmmobile.android.databinding.CameraSpinnerItemBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class FullscreenVideoSpinnerAdapter(
    private val accentColor: Int,
    private val spinnerColor: Int,
    private val spinner: Spinner
) : CameraSpinnerAdapter(accentColor, spinnerColor, spinner) {

    /**
     * This is a color resource id, not a resolved color. The holder resolves it through
     * ContextCompat, while accentColor is passed as a color int.
     */
    private var dropdownTextColor = R.color.video_fullscreen_dropdown_text_color

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView ?: CameraSpinnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
            val rootView: AlarmTextView = binding.root
            rootView.tag = VideoSpinnerDropdownViewHolder(binding)
            rootView
        }).also { dropdownRootView ->
            (dropdownRootView.tag as VideoSpinnerDropdownViewHolder).update(item = getItem(position), position = position, mSpinner = spinner, selectedColor = accentColor, defaultColor = dropdownTextColor)
        }
    }
}
