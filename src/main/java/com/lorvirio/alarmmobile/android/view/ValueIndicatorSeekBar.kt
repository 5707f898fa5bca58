/*
 * Hosts a seek bar with an optional floating label that shows the current value above the thumb,
 * and maps the bar's 0-based progress onto a min, max and step range. update copies a
 * SliderSettingPresentable into the fields, can swap to the second bar in the layout on pre-Nougat
 * devices, and snaps the current value onto the bar. Dragging moves the label through
 * onProgressChanged, and releasing the thumb reports the setting id and value to the callback from
 * setSettingValueChanged. Call update before the user touches the bar, because min, max and step
 * are read on every conversion.
 */
package com.lorvirio.alarmmobile.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SliderSettingPresentable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import kotlin.math.roundToInt

class ValueIndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    companion object

    private val indicatorLinearLayout: LinearLayout
    private val indicatorTextView: TextView
    /**
     * Read from the styled attributes and then replaced by each update call; while false, the
     * label keeps its last text and position.
     */
    private var indicatorEnabled = false
    /**
     * A var because setPreNougatTickSlider can point it at the other bar in the layout, so any
     * other reference to the old bar goes stale.
     */
    private var seekBar: SeekBar
    private var currentVal = 0
    private var min = 0
    private var max = 100
    private var step = 1
    /**
     * Passed back to the callback as its first argument, so it must match the setting last given
     * to update.
     */
    private var settingId = "-1"
    private var settingValueChanged: (settingValue: String, value: Int) -> Unit = { _, _ -> }
    private var usingPreNougatTickSlider = false

    init {
        inflate(context, R.layout.value_indicator_seek_bar, this)
        indicatorLinearLayout = findViewById(R.id.seek_bar_indicator)
        indicatorTextView = findViewById(R.id.seek_bar_value)
        seekBar = findViewById(R.id.seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
        orientation = VERTICAL
        // getting the attribute value
        val a = context.obtainStyledAttributes(
            attrs,
            com.lorvirio.alarmmobile.android.R.styleable.ValueIndicatorSeekBar
        )
        val indexCount = a.indexCount
        if (indexCount > 0) {
            var i = 0
            var attr: Int
            do {
                attr = a.getIndex(i)
                // index 0 is the indicator enabled attribute
                if (attr == 0) {
                    indicatorEnabled = a.getBoolean(attr, false)
                }
                i++
            } while (i < indexCount)
        }
        a.recycle()

        // getting and setting the indicator position when seek bar is layed out
        seekBar.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removes itself first so the label is placed only once, on the first draw,
                    // when the bar has a real width; before layout the width is 0 and every offset
                    // would be 0.
                    seekBar.viewTreeObserver.removeOnPreDrawListener(this)
                    updateSeekBarProgress()
                    return true
                }
            }
        )

        // Create a touch listener for the indicator so the user can move the seek bar position through the indicator
        setIndicatorTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setIndicatorTouchListener() {
        // Forwards touches on the label to the bar, with the y set to the bar's top and x moved
        // left by half the label's width, so dragging the label drags the thumb.
        indicatorLinearLayout.setOnTouchListener { _, e ->
            e.setLocation(
                e.rawX - indicatorLinearLayout.width.times(0.5F),
                seekBar.y
            )
            seekBar.dispatchTouchEvent(e)
        }
    }

    @SuppressLint("NewApi")
    fun update(setting: SliderSettingPresentable) {
        settingId = setting.uniqueMobileSettingId
        // Check if we're using a pre API 24 seekbar
        if (!usingPreNougatTickSlider && setting.visibilityTickMarks && !BaseVersionUtils.isVersionAtLeastNougat()) {
            setPreNougatTickSlider(true)
        } else if (usingPreNougatTickSlider && (!setting.visibilityTickMarks || BaseVersionUtils.isVersionAtLeastNougat())) {
            setPreNougatTickSlider(false)
        }
        seekBar.isEnabled = setting.hasPermissionToClick()
        indicatorEnabled = setting.visibilityValueIndicator
        indicatorLinearLayout.setVisibilityVisibleOrGone(indicatorEnabled)
        val layoutParams = seekBar.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin changes: the dimension resource when the label is shown, to make
        // room for it, and 4 dp when it is hidden.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            if (indicatorEnabled) context.resources.getDimension(R.dimen.setting_slider_value_top_margin).roundToInt() else ScreenUtils.dpToPixels(
                4
            ).toInt(),
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        seekBar.layoutParams = layoutParams
        min = setting.minValue
        max = setting.maxValue
        step = setting.step
        // The bar counts steps, not values; for example min 0, max 100 and step 5 give a bar max
        // of 20.
        seekBar.max = (max - min) / step
        // A null or empty value starts the bar at min, and a non-numeric string makes parseInt
        // throw NumberFormatException.
        setCurrentValue(
            if (setting.currentValue == null || setting.currentValue.isEmpty()) min else Integer.parseInt(
                setting.currentValue
            )
        )
        // tickMark is only set on Nougat and later; older devices get tick marks from the
        // swapped-in bar instead.
        if (setting.visibilityTickMarks && BaseVersionUtils.isVersionAtLeastNougat()) {
            seekBar.tickMark = ContextCompat.getDrawable(context, R.drawable.seek_bar_tick_mark)
        } else if (BaseVersionUtils.isVersionAtLeastNougat()) {
            seekBar.tickMark = null
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Moves the label live while dragging, but currentVal and the callback are updated only
        // when the touch ends.
        updateIndicatorProgress(getSliderValueFromProgress(progress))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // For example, progress 3 with min 10 and step 5 gives 25, which is both stored and
        // reported.
        currentVal = getSliderValueFromProgress(seekBar?.progress ?: 0)
        settingValueChanged(settingId, getSliderValueFromProgress(seekBar?.progress ?: 0))
    }

    fun setSettingValueChanged(newSettingValueChanged: (settingValue: String, value: Int) -> Unit) {
        this.settingValueChanged = newSettingValueChanged
    }

    private fun setCurrentValue(value: Int) {
        // if value does not match steps then snap it to a step
        if ((value - min) % step != 0) {
            currentVal = (step * ((value - min) / step)) + min
        } else {
            currentVal = value
        }
        // check for boundaries
        if (currentVal < min) {
            currentVal = min
        } else if (currentVal > max) {
            currentVal = max
        }
        updateSeekBarProgress()
    }

    /**
     * Update the seekbar based on the current value.
     */
    private fun updateSeekBarProgress() {
        // numerator here is the actual seekbarValue which starts from 0 to n
        // so do not mess with it
        seekBar.progress = ((currentVal - min) / step)
        updateIndicatorProgress(currentVal)
    }

    /**
     * Updates the indicator value and position for the given seek bar value.
     *
     * @param progress The progress to be shown in the indicator.
     */
    private fun updateIndicatorProgress(progress: Int) {
        if (indicatorEnabled) {
            indicatorTextView.text = progress.toString()
            // The label's place is the value's share of the range times the track width without
            // padding; for example 25 in 0 to 100 puts it a quarter of the way along. An empty
            // range places it at the start.
            val ratio = if (max > min) ((progress - min) / (max - min).toFloat()) else 0f
            val indicatorOffset = ratio * (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight)
            // In right-to-left layouts the offset is measured back from the right end of the
            // track, so the label follows the mirrored thumb.
            indicatorLinearLayout.x = if (resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL) {
                seekBar.x + (seekBar.width - seekBar.paddingLeft - seekBar.paddingRight) - indicatorOffset + (seekBar.thumbOffset / 8f)
            } else {
                seekBar.x + indicatorOffset.toInt() + (seekBar.thumbOffset / 8f)
            }
        }
    }

    private fun getSliderValueFromProgress(progress: Int): Int {
        return min + (progress) * step
    }

    private fun setPreNougatTickSlider(usePreNougatTickSlider: Boolean) {
        usingPreNougatTickSlider = usePreNougatTickSlider
        seekBar.setVisibilityVisibleOrGone(false)
        // Hides the old bar, shows the other one and moves the listener to it; update then sets
        // its max and progress because those steps run after this call.
        seekBar = findViewById(if (usePreNougatTickSlider) R.id.seek_bar_pre_api_24 else R.id.seek_bar)
        seekBar.setVisibilityVisibleOrGone(true)
        seekBar.setOnSeekBarChangeListener(this)
    }
}
