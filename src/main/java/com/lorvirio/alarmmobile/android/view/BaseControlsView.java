package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row (or column) of a device's controls, filled by its adapter with control views of type V.
 */
public abstract class BaseControlsView<A, V, C> extends LinearLayout {

    public enum OrientationEnum {
        Horizontal,
        Vertical
    }

    public BaseControlsView(Context context) {
        super(context);
    }

    public BaseControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by subclasses once constructed.
     */
    protected void init() {
        setLayoutParameters();
    }

    protected abstract LinearLayout.LayoutParams getLayoutParameters();

    protected abstract OrientationEnum getLayoutOrientation();

    /**
     * A new control view for the adapter to put in this view.
     */
    public abstract V getCommandControlView(Context context);

    protected void setLayoutParameters() {
        setOrientation(getLayoutOrientation() == OrientationEnum.Vertical ? VERTICAL : HORIZONTAL);
        if (getLayoutParams() == null) {
            setLayoutParams(getLayoutParameters());
        }
    }
}
