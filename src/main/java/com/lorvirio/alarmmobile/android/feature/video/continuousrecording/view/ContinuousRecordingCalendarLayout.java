/*
 * Extends the SVR date picker with a row of tabs, one for each TimelineScaleEnum value, so the
 * user picks a timeline scale along with the date. Picking a tab only records the scale. Nothing
 * is reported until the done button is clicked. On done, the chosen date is checked against
 * recording gaps through the base class's date listener. A gap shows a formatted, shaking error
 * and notifies no one. Otherwise the scale listener and then the date listener are notified.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.TimelineScaleEnum;
import com.lorvirio.alarmmobile.android.feature.video.svr.view.SVRCalendarLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * A simple extension of SVR Calendar that shows a tab layout to determine
 * timeline scale
 */
public class ContinuousRecordingCalendarLayout extends SVRCalendarLayout {

    /**
     * Read once in init and used as a format string that takes the gap's start and end times.
     */
    private String mRecordingGapErrorMessage;

    public interface TimelineScaleSelectedListener {
        void onTimelineScaleSelected(TimelineScaleEnum selectedScale);
    }

    /**
     * Updated on every tab selection but only reported on done; it starts as the first tab's
     * value, because the tab listener is registered before initTabs.
     */
    private TimelineScaleEnum mSelectedTimelineScaleEnum;
    private TimelineScaleSelectedListener mTimelineScaleListener;

    public ContinuousRecordingCalendarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(){
        super.init();
    	binding.ccrTimelineScaleContainer.setVisibility(VISIBLE);

        // Unselected tab text uses this color and selected text uses the branding accent; both are
        // applied outside edit mode only.
        int stateListColor = ContextCompat.getColor(getContext(), R.color.open_sensor_glyph);

        // The layout editor has no running application, so the branding lookup is skipped there
        // and the tabs keep their default colors.
        if (!isInEditMode()){
            int accentColor = getAlarmApplication().getBrandingManager().getAccentColor();
            binding.ccrTimelineScaleTitle.setTextColor(accentColor);

            binding.ccrTimelineScaleTabLayout.setTabTextColors(stateListColor, accentColor);
            binding.ccrTimelineScaleTabLayout.setSelectedTabIndicatorColor(accentColor);
        }


        // Registered before initTabs because TabLayout selects the first added tab and fires
        // onTabSelected, which gives mSelectedTimelineScaleEnum its starting value.
        binding.ccrTimelineScaleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSelectedTimelineScaleEnum = (TimelineScaleEnum)tab.getTag();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //Nothing needed
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //Nothing needed
            }
        });

        initTabs();

        mRecordingGapErrorMessage = getContext().getResources().getString(R.string.continuous_date_time_picker_recording_gap_error_message);

    }

    private void initTabs() {

        // One tab per enum value, in declaration order; the tag holds the enum so selection can be
        // mapped back without using positions.
        for (TimelineScaleEnum timelineScaleEnum : TimelineScaleEnum.values()) {
            String displayString = getResources().getString(timelineScaleEnum.getDisplayStringRes());

            binding.ccrTimelineScaleTabLayout.addTab(binding.ccrTimelineScaleTabLayout
                    .newTab()
                    .setText(displayString)
                    .setTag(timelineScaleEnum));
        }
    }

    public void setTimelineScaleListener(TimelineScaleSelectedListener timelineScaleListener) {
        //Presenter function only will be notified when done button is clicked
        mTimelineScaleListener = timelineScaleListener;
    }

    /**
     * Enum tags are compared by reference, which is exact for enum constants; a null or unmatched
     * value leaves the current selection unchanged.
     */
    public void setSelectedTimelineScale(TimelineScaleEnum selectedTimeline) {
        //Set the selected tab if it exists, or leave unselected
        for (int i = 0; i < binding.ccrTimelineScaleTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.ccrTimelineScaleTabLayout.getTabAt(i);

            if(tab != null && tab.getTag() == selectedTimeline) {
                tab.select();
            }
        }
    }

    @Override
    protected void calendarDoneButtonClicked() {
        // The base class's date listener decides whether the picked date falls inside a recording
        // gap; it returns the gap's start and end, or null when there is none.
        ImmutablePair<Date, Date> recordingGap = mOnSVRDateSelectedListener.findAnyRecordingGapIntersection(getDateFromPickers());

        // Inside a gap, neither listener is notified, and the picker shows the gap's boundaries in
        // the error message.
        if (recordingGap != null){
            Date recordingGapBeginning = recordingGap.left;
            Date recordingGapEnding = recordingGap.right;
            binding.ccrDateSelectedInRecordingGapErrorMessage.setText(
                    String.format(getRecordingGapErrorMessage(),
                            StringUtils.formatCloudRecordingGapTime(getContext(), recordingGapBeginning.getTime()),
                            StringUtils.formatCloudRecordingGapTime(getContext(), recordingGapEnding.getTime()))
            );
            binding.ccrDateSelectedInRecordingGapErrorMessageLayout.setVisibility(VISIBLE);
            binding.ccrDateSelectedInRecordingGapErrorMessageLayout.startAnimation(mShakeAnimation);
        } else {
            // The scale is reported before the date, so the scale is already set when the date
            // selection is handled.
            timelineListenerTimelineScaleSelected();
            dateSelectedListenerOnDateSelected();
        }

    }

    @Override
    public String getRecordingGapErrorMessage() {
        return mRecordingGapErrorMessage;
    }

    //Notify that a time scale was selected via the done button being clicked and a tab being selected
    private void timelineListenerTimelineScaleSelected() {
        // Without a listener, the chosen scale is dropped silently.
        if (mTimelineScaleListener != null) {
            mTimelineScaleListener.onTimelineScaleSelected(mSelectedTimelineScaleEnum);
        }
    }

}
