/*
 * Wraps AppCompatSpinner with an interactable flag and three optional callbacks. A click opens the
 * list only while interactable, sets mOpenInitiated and fires the display callback; the next time
 * the window regains focus while that flag is set, the flag is cleared and the close callback
 * fires. onMeasure lets the base spinner measure, then, unless the width is exact, replaces the
 * width with the selected item's natural width plus padding, capped by an at-most limit.
 */
package com.lorvirio.alarmmobile.android.view.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;

/**
 * A spinner as wide as its selected item rather than its widest one (a camera name over video).
 * It reports when its list opens and closes, and with setSelection(position, origin) it tells
 * who changed the selection before the item-selected callback runs. A spinner that is not
 * interactable does not open.
 */
public class DynamicWidthSpinner extends AppCompatSpinner {

    public interface OnDisplayListListener {
        void onDisplayList();
    }

    public interface OnSpinnerCloseListener {
        void onSpinnerClosed();
    }

    public interface OnSpinnerSetSelectionCalledListener {
        void onSpinnerSetSelectionCalled(CameraSelectionOriginatedFrom selectionOrigin);
    }

    private OnDisplayListListener mOnDisplayListListener;
    private OnSpinnerCloseListener mOnCloseListener;
    private OnSpinnerSetSelectionCalledListener mOnSetSelectionCalledListener;
    /**
     * When false, both clicks and touches are refused, so the list cannot open.
     */
    private boolean mIsInteractable = true;
    /**
     * Set on an accepted click and cleared when window focus returns.
     */
    private boolean mOpenInitiated;

    public DynamicWidthSpinner(Context context) {
        super(context);
    }

    public DynamicWidthSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWidthSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDisplayListListener(OnDisplayListListener listener) {
        mOnDisplayListListener = listener;
    }

    public void setOnCloseListener(OnSpinnerCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setOnSpinnerSetSelectionCalledListener(OnSpinnerSetSelectionCalledListener listener) {
        mOnSetSelectionCalledListener = listener;
    }

    public void setIsInteractable(boolean isInteractable) {
        mIsInteractable = isInteractable;
    }

    /**
     * Whether the list was opened and has not been closed since.
     */
    public boolean getOpenInitiated() {
        return mOpenInitiated;
    }

    /**
     * The origin is reported before setSelection, so a listener can record it before the
     * item-selected callback fires.
     */
    public void setSelection(int position, CameraSelectionOriginatedFrom selectionOrigin) {
        if (mOnSetSelectionCalledListener != null) {
            mOnSetSelectionCalledListener.onSpinnerSetSelectionCalled(selectionOrigin);
        }
        setSelection(position);
    }

    @Override
    public boolean performClick() {
        if (!mIsInteractable) {
            return false;
        }
        // Set before the base click shows the list, so the focus change that follows can be
        // matched to this open.
        mOpenInitiated = true;
        if (mOnDisplayListListener != null) {
            mOnDisplayListListener.onDisplayList();
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuiting keeps the base spinner from seeing any touch while not interactable,
        // and reports it unhandled.
        return mIsInteractable && super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The list popup takes the window focus while it is open; it comes back when it closes.
        if (mOpenInitiated && hasWindowFocus) {
            // Cleared before the callback, so each open reports exactly one close.
            mOpenInitiated = false;
            if (mOnCloseListener != null) {
                mOnCloseListener.onSpinnerClosed();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        SpinnerAdapter adapter = getAdapter();
        int position = getSelectedItemPosition();
        // Without an adapter or a valid selection the base measurement stands, and an exact width
        // always wins.
        if (adapter == null || position < 0 || position >= adapter.getCount()
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        // Passing no view to reuse makes the adapter build a new item view on each measure.
        View selected = adapter.getView(position, null, this);
        selected.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = selected.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Example: an item 300 px wide plus 16 px of padding under an at-most limit of 250
            // gives 250; when unspecified it stays 316.
            width = Math.min(width, maxWidth);
        }
        // The height measured by the base spinner is kept.
        setMeasuredDimension(width, getMeasuredHeight());
    }
}
