package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The button a video tile shows when its stream fails, which opens troubleshooting help.
 */
public class TroubleshootButton extends AlarmButton {

    public TroubleshootButton(Context context) {
        super(context);
    }

    public TroubleshootButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TroubleshootButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
