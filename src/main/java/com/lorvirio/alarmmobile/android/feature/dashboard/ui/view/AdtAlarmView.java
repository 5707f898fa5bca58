/*
 * A compound LinearLayout that inflates the alarm status layout into itself and keeps references
 * to its status text, chevron and alarm list container. The constructor runs init, which finds
 * those child views and then reads three boolean XML attributes into flags through the public
 * setters, so code can also change the same flags later.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;

public class AdtAlarmView extends LinearLayout {

    private LinearLayout mAlarmsListLinearLayout;
    private TextView mAlarmsText;
    private View mAlarmStatusChevron;
    private boolean mShowAllAlarms;
    private boolean mCanShowChevron;
    private boolean mTruncateAlarmDesc;


    public AdtAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this view, so the find calls
        // below search those new children.
        final View v = LinearLayout.inflate(context, R.layout.adt_security_alarm_layout, this);
        mAlarmsText = (TextView) v.findViewById(R.id.alarm_status_text);
        mAlarmStatusChevron = v.findViewById(R.id.alarm_status_chevron);
        mAlarmsListLinearLayout = (LinearLayout) v.findViewById(R.id.security_alarm_list);

        if (attrs != null) {
            TypedArray custom_attrs = getContext().obtainStyledAttributes(attrs, com.lorvirio.alarmmobile.android.R.styleable.AdtAlarmView);

            // getIndexCount counts only the attributes given a value in XML, so a left-out
            // attribute never reaches its setter and its flag keeps the field default false.
            final int n = custom_attrs.getIndexCount();
            for (int i = 0; i < n; ++i) {
                int attr = custom_attrs.getIndex(i);
                // Each case number is an index into the AdtAlarmView styleable array, so
                // reordering that array's attributes would send values to the wrong setter.
                switch (attr) {
                    case 0: // canShowChevron
                        setCanShowChevron(custom_attrs.getBoolean(attr, false));
                        break;

                    case 1: // showAllAlarms
                        setShowAllAlarms(custom_attrs.getBoolean(attr, true));
                        break;

                    case 2: // truncateAlarmDesc
                        setTruncateAlarmDesc(custom_attrs.getBoolean(attr,false));
                }
            }
            // Hands the TypedArray back for reuse; it must not be read after this.
            custom_attrs.recycle();
        }
    }

    public void setShowAllAlarms(boolean allAlarms) {
        this.mShowAllAlarms = allAlarms;
    }

    public void setCanShowChevron(boolean canShowChevron) {
        mCanShowChevron = canShowChevron;
    }

    public void setTruncateAlarmDesc(boolean truncateAlarmDesc) {
        mTruncateAlarmDesc = truncateAlarmDesc;
    }
}
