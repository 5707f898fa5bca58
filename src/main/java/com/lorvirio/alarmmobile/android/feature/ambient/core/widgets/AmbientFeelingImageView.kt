/*
 * Shows a circular feeling indicator: a FloatingActionButton with an icon in its foreground and a
 * tinted background, a border image around it, and a last-updated text. Status 1, 2 or 3 selects
 * the icon and, when highlighted, a red, yellow or green tint and border. Any other status shows a
 * "?" drawable and removes the border. The border drawables and the padding are read from XML
 * attributes once, during construction, and clicks are forwarded to the inner button.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R.styleable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.view.RtlImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AmbientFeelingImageView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private lateinit var feelingImageContainer: FloatingActionButton
    private lateinit var feelingBorder: RtlImageView
    private lateinit var lastUpdatedDate: AlarmTextView
    /**
     * These fields stay -1 unless the attribute block in init assigns them, and setHighlightStatus
     * treats -1 as "no border".
     */
    private var feelingCircleBorderGreen = -1
    private var feelingCircleBorderRed = -1
    private var feelingCircleBorderYellow = -1

    /**
     * This runs the private init, so the lateinit views are bound before any public method can be
     * called.
     */
    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.ambient_feeling_view, this)
        feelingBorder = findViewById(R.id.feeling_border)
        lastUpdatedDate = findViewById(R.id.last_updated_date)
        feelingImageContainer = findViewById(R.id.feeling_image_container)
        if (attrs != null) {
            // Attributes are read by position: 0–2 are the green, red and yellow border drawables,
            // 3 is the padding and 4 is the initial status.
            val typedArray = context.obtainStyledAttributes(attrs, styleable.AmbientFeelingImageView)
            // An attribute value of 0, which is also the default, is not 1–3, so the view starts
            // with the "?" drawable.
            setFeelingStatus(typedArray.getInt(4, 0))
            val params = feelingImageContainer.layoutParams as ConstraintLayout.LayoutParams
            // The same pixel value is used as the margin on all four sides, and reassigning
            // layoutParams applies the change.
            val padding = typedArray.getDimensionPixelSize(3,
                    resources.getDimensionPixelSize(R.dimen.ambient_feeling_card_icon_padding))
            params.marginStart = padding
            params.marginEnd = padding
            params.topMargin = padding
            params.bottomMargin = padding
            feelingImageContainer.layoutParams = params
            feelingCircleBorderGreen = typedArray.getResourceId(0,
                    R.drawable.ambient_green_circle_border_bold)
            feelingCircleBorderRed = typedArray.getResourceId(1,
                    R.drawable.ambient_red_circle_border_bold)
            feelingCircleBorderYellow = typedArray.getResourceId(2,
                    R.drawable.ambient_yellow_circle_border_bold)
            // The TypedArray is recycled only after the last attribute has been read from it.
            typedArray.recycle()
        }
    }

    /**
     * The listener is attached to the inner button, so only the circle reacts to taps, not the
     * whole layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        feelingImageContainer.setOnClickListener(l)
    }

    /**
     * When highlight is false, the gray border and neutral tint are used whatever the status, but
     * the icon still follows the status.
     */
    fun update(status: Int, lastUpdated: String?, highlight: Boolean) {
        if (highlight) {
            setHighlightStatus(status)
        } else {
            setDefaultHighlightStatus()
        }

        setFeelingStatus(status)
        setLastUpdatedDate(lastUpdated)
    }

    /**
     * This overload always highlights the status. It hides the date with GONE, which removes its
     * space, unlike the INVISIBLE used in setLastUpdatedDate.
     */
    fun update(status: Int) {
        setHighlightStatus(status)
        setFeelingStatus(status)
        lastUpdatedDate.visibility = GONE
    }

    fun setLastUpdatedDate(date: String?) {
        lastUpdatedDate.apply {
            // INVISIBLE keeps the text's space when the date is null or empty, so the layout does
            // not shift.
            visibility = if (date.isNullOrEmpty()) INVISIBLE else VISIBLE
            text = date ?: ""
        }
    }

    // Status values: 1 = bad, 2 = ok, 3 = good, anything else = unknown
    fun setHighlightStatus(status: Int, lastUpdatedTextTypeface: Typeface = Typeface.DEFAULT) {
        // This holds a color resource id, which is resolved to a ColorStateList after the when
        // block.
        val backgroundColor: Int
        val borderResource: Int

        when (status) {
            1 -> {
                backgroundColor = R.color.ambient_circle_red_color
                borderResource = feelingCircleBorderRed
                lastUpdatedDate.typeface = lastUpdatedTextTypeface
            }
            2 -> {
                backgroundColor = R.color.ambient_circle_yellow_color
                borderResource = feelingCircleBorderYellow
                lastUpdatedDate.typeface = lastUpdatedTextTypeface
            }
            3 -> {
                backgroundColor = R.color.ambient_circle_green_color
                borderResource = feelingCircleBorderGreen
                lastUpdatedDate.typeface = lastUpdatedTextTypeface
            }
            else -> {
                backgroundColor = R.color.ambient_feeling_faces_background
                // The -1 sentinel makes the branch below clear the border image.
                borderResource = -1
                lastUpdatedDate.typeface = Typeface.DEFAULT
            }
        }

        feelingImageContainer.backgroundTintList = context.getColorStateList(backgroundColor)
        // For example, status 2 shows the yellow border from attribute 2, or the bold yellow
        // default if that attribute was not set.
        if (borderResource == -1) {
            feelingBorder.setImageDrawable(null)
        } else {
            feelingBorder.setImageResource(borderResource)
        }
    }

    private fun setFeelingStatus(status: Int) {
        when (status) {
            1 -> feelingImageContainer.foreground = ContextCompat.getDrawable(context, R.drawable.icn_feeling_bad)
            2 -> feelingImageContainer.foreground = ContextCompat.getDrawable(context, R.drawable.icn_feeling_ok)
            3 -> feelingImageContainer.foreground = ContextCompat.getDrawable(context, R.drawable.icn_feeling_good)
            else -> {
                // Unknown statuses draw "?" using the given text size and color resources.
                feelingImageContainer.foreground = InitialDrawable(
                    context,
                    "?",
                    R.dimen.text_size_xxx_large,
                    R.color.gray_40,
                    R.color.transparent
                )
            }
        }
    }

    /**
     * The gray border and default typeface are applied without regard to the current status.
     */
    private fun setDefaultHighlightStatus() {
        feelingImageContainer.backgroundTintList = context.getColorStateList(R.color.ambient_feeling_faces_background)
        feelingBorder.setImageResource(R.drawable.ambient_gray_circle_border_bold)
        lastUpdatedDate.typeface = Typeface.DEFAULT
    }
}
