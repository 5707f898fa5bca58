/*
 * Inflates a row layout into itself and exposes setters that show, hide or fill its title,
 * subtitle, glyph, extra-info text, arrow and switch. XML attributes are applied once at
 * construction through those same setters, so inflated and code-configured rows behave alike.
 * Clicks on the arrow and extra-info text are wired only while extra info is shown, and they are
 * forwarded to the listener given to setOnRowClickListener.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.databinding.LayoutAlarmRowSubtitleBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * Row with a title, optional subtitle, glyph, extra info text, arrow and switch.
 */
class AlarmSubtitleRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val layoutBinding: LayoutAlarmRowSubtitleBinding
    /**
     * Must be set before the arrow or extra info is clicked while extra info is shown; the click
     * lambdas read it at click time, and reading an unset lateinit throws.
     */
    private lateinit var onRowClickListener: OnRowClickListener

    init {
        val inflater = LayoutInflater.from(context)
        layoutBinding = LayoutAlarmRowSubtitleBinding.inflate(inflater, this, true);

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, styleable.AlarmSubtitleRowView)

            // Indexes into the AlarmSubtitleRowView styleable
            (0 until typedArray.indexCount).forEach { position ->
                val attr = typedArray.getIndex(position)
                // Only attributes present in the XML are visited, so an absent attribute leaves
                // the inflated layout's default; the boolean defaults below apply only when a
                // present value can't be read. The numbers assume the styleable lists its
                // attributes in this order.
                when (attr) {
                    0 ->
                        setGlyph(typedArray.getDrawable(attr))
                    1 ->
                        setGlyphTint(typedArray.getColor(
                            attr,
                            ContextCompat.getColor(context, R.color.black_40)
                        ))
                    2 ->
                        setSubtitle(typedArray.getString(attr))
                    3 ->
                        setTitle(typedArray.getString(attr))
                    4 ->
                        showArrow(typedArray.getBoolean(attr, true))
                    5 ->
                        showExtraInfo(typedArray.getBoolean(attr, false))
                    6 ->
                        showSwitch(typedArray.getBoolean(attr, true))
                }
            }
            // Returns the TypedArray to the shared pool; it must not be read afterwards.
            typedArray.recycle()
        }
    }

    fun setTitle(title: String?) {
        layoutBinding.rowTitle.setText(title)
    }

    fun showArrow(show: Boolean) {
        if (show) {
            layoutBinding.rowArrow.visibility = View.VISIBLE
        } else {
            layoutBinding.rowArrow.visibility = View.GONE
        }
    }

    fun showExtraInfo(show: Boolean) {
        if (show) {
            layoutBinding.rowTitleInfo.visibility = View.VISIBLE
            // The arrow becomes a click target only in this mode; hiding extra info below removes
            // both listeners.
            layoutBinding.rowArrow.setOnClickListener { onRowClickListener.onRowClick() }
            layoutBinding.rowTitleInfo.setOnClickListener { onRowClickListener.onRowClick() }
        } else {
            layoutBinding.rowTitleInfo.visibility = View.GONE
            layoutBinding.rowArrow.setOnClickListener(null)
            layoutBinding.rowTitleInfo.setOnClickListener(null)
        }
    }

    fun showSwitch(show: Boolean) {
        if (show) {
            layoutBinding.rowSwitch.visibility = View.VISIBLE
        } else {
            layoutBinding.rowSwitch.visibility = View.GONE
        }
    }

    fun setSubtitle(subtitle: String?) {
        // Shown even for a null subtitle, leaving an empty visible line.
        layoutBinding.rowSubtitle.visibility = View.VISIBLE
        layoutBinding.rowSubtitle.text = subtitle
    }

    fun setExtraInfo(text: String) {
        layoutBinding.rowTitleInfo.text = text
    }

    fun setOnCheckedListener(listener: CompoundButton.OnCheckedChangeListener) {
        layoutBinding.rowSwitch.setOnCheckedChangeListener(listener)
    }

    fun setOnRowClickListener(onRowClickListener: OnRowClickListener) {
        this.onRowClickListener = onRowClickListener
    }

    val isUserTriggered: Boolean
        get() = layoutBinding.rowSwitch.isUserTriggered

    fun setChecked(checked: Boolean) {
        layoutBinding.rowSwitch.isChecked = checked
    }

    fun setGlyph(drawable: Drawable?) {
        // Like the subtitle, the glyph is made visible even when drawable is null.
        layoutBinding.rowGlyph.visibility = View.VISIBLE
        layoutBinding.rowGlyph.setImageDrawable(drawable)
    }

    fun setGlyphTint(@ColorInt color: Int) {
        BaseBrandingUtils.setImageViewTint(layoutBinding.rowGlyph, color)
    }

    val isChecked: Boolean
        get() = layoutBinding.rowSwitch.isChecked

    /**
     * Title, subtitle and glyph are not disabled, only the row itself and its interactive parts.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        layoutBinding.rowTitleInfo.isEnabled = enabled
        layoutBinding.rowArrow.isEnabled = enabled
        layoutBinding.rowSwitch.isEnabled = enabled
    }

    interface OnRowClickListener {
        fun onRowClick()
    }
}
