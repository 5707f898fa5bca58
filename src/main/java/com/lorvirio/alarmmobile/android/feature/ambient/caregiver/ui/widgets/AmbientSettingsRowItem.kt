/*
 * Presents one settings row with main text, secondary text, a divider, an expand arrow and a
 * switch, all from its own inflated layout. XML sets the main text and whether the divider shows.
 * Code then attaches listeners, and each listener setter also controls visibility. The arrow
 * appears only while a click listener is set, and the switch only while a checked-change callback
 * is set.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowBinding
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.view.BrandedSwitch

class AmbientSettingsRowItem @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private lateinit var viewBinding: AmbientSettingsRowBinding

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Inflated before the attribute pass, because both attribute reads write into the binding.
        viewBinding = AmbientSettingsRowBinding.inflate(inflater, this, true)

        attributeSet?.let { set ->
            val typedArray =
                context
                    .obtainStyledAttributes(set, styleable.AmbientSettingsRowItem)

            viewBinding.mainText.text = typedArray.getText(0)
            // The divider defaults to shown; false makes it GONE, which removes its space from the
            // layout.
            viewBinding.divider.setVisibilityVisibleOrGone(
                typedArray.getBoolean(1, true)
            )

            typedArray.recycle()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Passing null clears the listener and also hides the arrow.
        viewBinding.expandArrow.setVisibilityVisibleOrGone(l != null)
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: ((checked: Boolean) -> Unit)?) {
        // This listens for clicks rather than checked changes, so setting the state through
        // setChecked does not invoke the callback; the state read here is the one after the click.
        viewBinding.switchItem.setOnClickListener { onCheckedChangeListener?.invoke((it as BrandedSwitch).isChecked) }
        viewBinding.switchItem.setVisibilityVisibleOrGone(onCheckedChangeListener != null)
    }

    fun setSecondaryText(text: String) {
        viewBinding.secondaryText.text = text
    }

    fun setChecked(checked: Boolean) {
        viewBinding.switchItem.isChecked = checked
    }

    fun setMainText(text: String) {
        viewBinding.mainText.text = text
    }

    fun updateBottomDividerVisibility(visible: Boolean) {
        // Unlike the XML flag, this uses INVISIBLE, so a hidden divider still keeps its space.
        viewBinding.divider.setVisibilityVisibleOrInvisible(visible)
    }
}
