/*
 * Inflates a title-and-subtitle layout into this horizontal row, then uses the XML styled
 * attributes to set the starting texts, their visibility and the gravity of the title row. After
 * that, the public setters change the texts. The string setters hide a view when given an empty
 * string. The resource setters always show it. showOnlyTitle and showOnlySubtitle override
 * visibility until the next setter call.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

/**
 * Class used to display Title and Subtitle in Video Settings
 */
class BasicVideoSettingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView
    private val titleLayout: LinearLayout

    /**
     * Maps the int stored in the XML gravity attribute to a Gravity flag. NONE(-1) is also the
     * fallback for missing or unknown values.
     */
    private enum class GravityEnum(val value: Int) {
        NONE(-1),
        START(0),
        CENTER(1),
        END(2);

        companion object {
            /**
             * Get BasicVideoSettingLayout.GravityEnum enum value by int.
             *
             * @param value
             *      Enum value by int.
             * @return BasicVideoSettingLayout.GravityEnum.
             */
            fun getByValue(value: Int): GravityEnum? {
                // Linear scan over the four entries. An int with no match, e.g. 7, falls through
                // to null.
                for (gravity in values()) {
                    if (gravity.value == value) {
                        return gravity
                    }
                }
                return null
            }

            /**
             * Get Gravity flag represented by [BasicVideoSettingLayout.GravityEnum].
             *
             * @param gravityEnum
             *      Desired BasicVideoSettingLayout.GravityEnum.
             * @return Gravity flag.
             */
            @SuppressLint("RtlHardcoded")
            fun getGravityFromEnum(gravityEnum: GravityEnum): Int {
                // CENTER centers horizontally only, whereas center() applies Gravity.CENTER on
                // both axes.
                return when (gravityEnum) {
                    START -> Gravity.START
                    CENTER -> Gravity.CENTER_HORIZONTAL
                    END -> Gravity.END
                    NONE -> Gravity.NO_GRAVITY
                }
            }
        }
    }

    init {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search that content.
        val view = View.inflate(context, R.layout.video_basic_settings_layout, this)
        title = view.findViewById<TextView>(R.id.settings_title)
        subtitle = view.findViewById<TextView>(R.id.settings_subtitle)
        titleLayout = view.findViewById<LinearLayout>(R.id.title_layout)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL

        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                styleable.BasicVideoSettingLayout,
                0, 0)

        // Styleable indices: 0 = title gravity, 1 = subtitle, 2 = title
        try {
            val subtitleText = attributes.getString(1)
            // A null or empty attribute leaves the subtitle GONE; setSubtitle then applies the
            // same emptiness rule to the "" fallback.
            subtitle.setVisibilityVisibleOrGone(subtitleText?.isNotEmpty() ?: false)
            setSubtitle(subtitleText ?: "")

            val titleText = attributes.getString(2)
            title.setVisibilityVisibleOrGone(titleText?.isNotEmpty() ?: false)
            setTitle(titleText ?: "")

            // A missing attribute reads as -1 and gives NONE, which yields Gravity.NO_GRAVITY. An
            // unmatched value such as 5 also ends at NONE.
            val gravity = GravityEnum.getByValue(attributes.getInt(0, -1)) ?: GravityEnum.NONE
            titleLayout.gravity = GravityEnum.getGravityFromEnum(gravity)
        } finally {
            // Recycling in finally returns the TypedArray even when a read above throws.
            attributes.recycle()
        }
    }

    /**
     * Disables View and sets its alpha to half.
     */
    fun disable() {
        isEnabled = false
        // Only this view's own enabled flag changes; the halved alpha dims the children with it.
        alpha = 0.5f
    }

    /**
     * Centers the text inside the title layout
     */
    fun center() {
        // Overrides whatever gravity the XML attribute set.
        titleLayout.gravity = Gravity.CENTER
    }

    fun setTitleColor(color: Int) {
        title.setTextColor(color)
    }

    /**
     * Only shows the title inside the Layout
     */
    fun showOnlyTitle() {
        title.visibility = View.VISIBLE
        subtitle.visibility = View.GONE
    }

    /**
     * Only shows the subtitle inside the Layout
     */
    fun showOnlySubtitle() {
        subtitle.visibility = View.VISIBLE
        title.visibility = View.GONE
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle.text = subtitle
        this.subtitle.setVisibilityVisibleOrGone(subtitle.isNotEmpty())
    }

    /**
     * Shows the subtitle unconditionally, even if the resource string is empty.
     */
    fun setSubtitle(textRes: Int) {
        subtitle.setText(textRes)
        this.subtitle.setVisibilityVisibleOrGone(true)
    }

    fun setTitle(textRes: Int) {
        title.setText(textRes)
        this.title.setVisibilityVisibleOrGone(true)
    }

    /**
     * Unlike the resource overload, an empty string hides the title.
     */
    fun setTitle(title: String) {
        this.title.text = title
        this.title.setVisibilityVisibleOrGone(title.isNotEmpty())
    }

}
