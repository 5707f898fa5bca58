/*
 * An RtlViewPager whose paging can be switched on and off. Its layout direction is set once, when
 * it is constructed. While swiping is off, both touch methods return false without calling the
 * pager, so it neither intercepts nor pages. Two optional listeners hear about touch-downs seen
 * while swiping is on and about each measure pass.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirio.alarmmobile.android.util.RTLUtil;
import com.duolingo.open.rtlviewpager.RtlViewPager;

@Deprecated
public class AlarmRTLViewPager extends RtlViewPager {

    public AlarmRTLViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The direction is read only here, so a later change in RTL setting does not reach an
        // existing pager.
        setLayoutDirection(RTLUtil.isRTL() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        mEnableSwipe = true;
    }

    protected boolean mEnableSwipe;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Notify the listener of a touch down while swiping is enabled

        if (mEnableSwipe && ev.getAction() == MotionEvent.ACTION_DOWN && mOnTouchEventInterceptListener != null) {
            mOnTouchEventInterceptListener.onInterceptTouchEvent();
        }

        // Short-circuits, so the pager sees no event while swiping is off.
        return mEnableSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handle the touch event only if swiping is enabled
        return mEnableSwipe && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mMeasureListener != null) {
            // Gets the raw MeasureSpec values passed in, not measured pixel sizes, despite the
            // width and height parameter names.
            mMeasureListener.onViewPagerMeasured(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void enableSwipe() {
        mEnableSwipe = true;
    }

    public void disableSwipe() {
        mEnableSwipe = false;
    }

    private OnMeasureListener mMeasureListener;

    interface OnMeasureListener {
        void onViewPagerMeasured(int width, int height);
    }

    public OnMeasureListener getMeasureListener() {
        return mMeasureListener;
    }

    public void setMeasureListener(OnMeasureListener mMeasureListener) {
        this.mMeasureListener = mMeasureListener;
    }

    private OnTouchEventInterceptListener mOnTouchEventInterceptListener;

    public interface OnTouchEventInterceptListener {
        void onInterceptTouchEvent();
    }

    public void setOnTouchEventInterceptListener(OnTouchEventInterceptListener listener) {
        mOnTouchEventInterceptListener = listener;
    }
}
