/*
 * Hosts a video output view that is either a SurfaceView or a TextureView, plus a horizontal strip
 * for camera-name and date/time text views laid over it. The choice is made once in init and
 * recorded in mUsingTextureView, which getSurface and getTextureView then branch on. Both kinds of
 * surface forward their created and destroyed callbacks to one optional SurfaceListener, so a
 * caller sees the same two events whichever view is in use. The overlay text views are supplied by
 * the caller and must be attached through their setters before their text is updated.
 */
package com.lorvirio.alarmmobile.android.feature.common.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.view.DynamicAspectRatioFrameLayout;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

public class SynchronousSurfaceView extends DynamicAspectRatioFrameLayout implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private TextView mOnScreenDateTime;
    private TextView mCameraNameTextView;
    private LinearLayout streamDateTimeLinearLayout;

    /**
     * Fixed at construction; exactly one of mSurfaceView and mTextureView is created, and the
     * other stays null.
     */
    private boolean mUsingTextureView;

    /**
     * May be null; every callback checks for null before forwarding.
     */
    private SurfaceListener mSurfaceListener;

    public SynchronousSurfaceView(Context context) {
        super(context);
        init(context, false);
    }

    public SynchronousSurfaceView(Context context, boolean forceTextureView) {
        super(context);
        init(context, forceTextureView);
    }

    public SynchronousSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, false);
    }

    private void init(Context context, boolean forceTextureView) {
        // A TextureView is used when the caller forces it, or when
        // BaseVersionUtils.isVersionAtLeastNougat() returns false. Otherwise a SurfaceView is
        // used.
        mUsingTextureView = forceTextureView || !BaseVersionUtils.isVersionAtLeastNougat();

        if (!mUsingTextureView) {
            mSurfaceView = new SurfaceView(context);

            mSurfaceView.getHolder().addCallback(this);
            addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        else {

            mTextureView = new TextureView(context);
            mTextureView.setSurfaceTextureListener(this);
            addView(mTextureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        streamDateTimeLinearLayout = new LinearLayout(context);
        streamDateTimeLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        streamDateTimeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the video view, so in this frame the text strip is drawn above it.
        addView(streamDateTimeLinearLayout);
    }

    /**
     * Must be called before setOnScreenCameraName, which writes to this view without a null check.
     */
    public void setOnScreenCameraNameTextView(@Nullable TextView onScreenCameraName) {
        mCameraNameTextView = onScreenCameraName;
        streamDateTimeLinearLayout.addView(onScreenCameraName);
    }

    public void setOnScreenCameraName(@Nullable String onScreenCameraName) {
        mCameraNameTextView.setText(onScreenCameraName);
    }

    /**
     * Must be called before updateOnScreenDateTime, which uses the view without a null check.
     * setOnScreenDateTimeVisibility, by contrast, is a no-op until this view is set.
     */
    public void setOnScreenDateTimeTextView(TextView onScreenDateTime)
    {
        mOnScreenDateTime = onScreenDateTime;
        //setting OnScreenDateTime importance to no accessibility
        mOnScreenDateTime.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        streamDateTimeLinearLayout.addView(mOnScreenDateTime);
    }

    public void updateOnScreenDateTime(@Nullable String cameraDatetime)
    {
        mOnScreenDateTime.setText(cameraDatetime);
    }

    public void setOnScreenDateTimeVisibility(int visibility) {
        if (mOnScreenDateTime != null){
            mOnScreenDateTime.setVisibility(visibility);
        }
    }


    public void setSurfaceListener(SurfaceListener surfaceListener) {
        mSurfaceListener = surfaceListener;
    }

    public void removeSurfaceListener() {
        mSurfaceListener = null;
    }

    /**
     * With a TextureView, each call wraps the current SurfaceTexture in a new Surface object. That
     * texture only exists after onSurfaceTextureAvailable, so callers should wait for the
     * listener's surfaceCreated before asking.
     */
    public Surface getSurface() {
        if (!mUsingTextureView) {
            return mSurfaceView.getHolder().getSurface();
        }
        else {
            return new Surface(mTextureView.getSurfaceTexture());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mSurfaceListener != null) {
            mSurfaceListener.surfaceCreated();
        }
    }

    /**
     * Size and format changes are not forwarded; the listener only hears about creation and
     * destruction.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mSurfaceListener != null) {
            mSurfaceListener.surfaceDestroyed();
        }
    }

    /**
     * The TextureView counterpart of surfaceCreated, reported through the same listener method.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSurfaceListener != null) {
            mSurfaceListener.surfaceCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurfaceListener != null) {
            mSurfaceListener.surfaceDestroyed();
        }

        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Despite the name, this returns whichever video view is in use, so it is a SurfaceView when
     * mUsingTextureView is false.
     */
    public View getTextureView() {
        return mUsingTextureView ? mTextureView : mSurfaceView;
    }

    public SurfaceListener getSurfaceListener()
    {
        return mSurfaceListener;
    }

    /**
     * Called once a surface is ready to be drawn into, and again when it goes away, for either
     * kind of video view.
     */
    public interface SurfaceListener {
        void surfaceCreated();
        void surfaceDestroyed();
    }
}
