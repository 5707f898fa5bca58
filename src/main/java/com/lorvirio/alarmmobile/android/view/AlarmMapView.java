/*
 * Wraps MapView so two-finger pinches zoom the map through its own scale detector. The map's
 * built-in gestures are turned off during a pinch. getMapAsync intercepts the ready callback to
 * build the detector, keep the GoogleMap and apply a night style in dark theme. dispatchTouchEvent
 * counts fingers and routes events to the detector or the map. A Handler turns the gestures back
 * on 50 ms after the last finger lifts, and a new pinch cancels any pending re-enable.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;

/**
 * Wrapper of Google {@code MapView} that fixes multi-touch zoom
 */
public class AlarmMapView extends MapView {

    // Finger tracker
    private int mFingers = 0;
    /**
     * Stays null until the map is ready, and until then every touch goes to the map.
     */
    private ScaleGestureDetector mGestureDetector;

    //Timer stuff
    private long mLastZoomTime = 0;
    /**
     * -1 means no baseline span yet; the first onScale of a pinch only records one.
     */
    private float mLastSpan = -1;

    // Public
    public AlarmMapView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // The caller's callback is wrapped, so setup runs before the caller sees the map.
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // Set up for multi-touch zoom
                mGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (mLastSpan == -1) {
                            mLastSpan = detector.getCurrentSpan();
                        } else {
                            // Zooms at most once every 50 ms of event time, and each zoom animates
                            // over 50 ms.
                            if (detector.getEventTime() - mLastZoomTime >= 50) {
                                mLastZoomTime = detector.getEventTime();
                                googleMap.animateCamera(CameraUpdateFactory.zoomBy(getZoomValue(detector.getCurrentSpan(), mLastSpan)), 50, null);
                                mLastSpan = detector.getCurrentSpan();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // The baseline is reset at both ends of a pinch, so one pinch's span never
                        // carries into the next.
                        mLastSpan = -1;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        mLastSpan = -1;
                    }
                });

                mGoogleMap = googleMap;

                if (Utils.isDarkThemeActive(getResources())) {
                    mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_theme_google_map));
                }

                // The caller gets the map only after the detector, field and style are set.
                callback.onMapReady(googleMap);
            }
        });
    }

    private float getZoomValue(float currentSpan, float lastSpan) {
        // Zoom levels are the base-1.55 log of the span ratio: a span from 200 to 400 gives
        // log(2)/log(1.55) ≈ 1.58 levels, and halving gives about -1.58.
        float value = (float) (Math.log(currentSpan / lastSpan) / Math.log(1.55));
        return value;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handle touch events
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            // The first finger down resets the count, and the last finger up zeroes it.
            case MotionEvent.ACTION_DOWN:
                // First finger is down
                mFingers = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Finger two is down!  Track it!
                mFingers++;
                break;
            case MotionEvent.ACTION_UP:
                // Finger one is up!  Track it!
                mFingers = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Finger two is up!  Track it!
                mFingers--;
                break;
        }

        // With two or more fingers, once the scale detector exists, events go only to it and the
        // map does not receive them.
        if (mFingers > 1 && mGestureDetector != null) {
            // The event is consumed here and super.dispatchTouchEvent is not called.
            disableScrolling();
            return mGestureDetector.onTouchEvent(ev);
        } else if (mFingers < 1) {
            // A single finger leaves the gesture state as it is.
            enableScrolling();
        }

        // Proceed with event on map
        return super.dispatchTouchEvent(ev);
    }

    // Private
    private void enableScrolling() {
        // Enable 1 finger map scrolling
        if (mGoogleMap != null) {
            if(!mGoogleMap.getUiSettings().isScrollGesturesEnabled()) {
                // Re-enables every gesture, not just scrolling, after a 50 ms delay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
                    }
                }, 50);
            }
        }
    }

    private void disableScrolling() {
        // Drops a pending re-enable, so it cannot fire in the middle of a new pinch.
        mHandler.removeCallbacksAndMessages(null);
        // Disable 1 finger map scrolling
        if (mGoogleMap != null) {
            if(mGoogleMap.getUiSettings().isScrollGesturesEnabled()) {
                mGoogleMap.getUiSettings().setAllGesturesEnabled(false);
            }
        }
    }

    // Private data
    private GoogleMap mGoogleMap;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler();
}
