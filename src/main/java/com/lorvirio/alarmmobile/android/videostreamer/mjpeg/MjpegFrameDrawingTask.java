package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger;

import java.util.concurrent.BlockingQueue;

/**
 * Consumer loop that takes decoded frames from the queue, scales them to the surface rect and
 * draws them. It ends on interrupt, on the poison frame or on an invalid surface.
 */
public class MjpegFrameDrawingTask implements Runnable {

    // View
    private VideoPlayerView mVideoPlayerView;

    // Stream
    private BlockingQueue<Bitmap> mStream;
    /**
     * Set once, so the view is notified only for the first drawn frame.
     */
    private boolean mFirstFrameConsumed;

    // Drawing
    private Surface mSurface;
    private Paint mPaint;
    private final Point mPreviousSize = new Point();
    private final Rect mAreaToDrawOnSurface;
    /**
     * Also read and written under the lock on this, so disableDrawing cannot return while a frame
     * is being drawn.
     */
    private volatile boolean canDraw = true;

    // While it's false, the next decoded frame is not drawn, but used to set the
    // view size.
    private boolean mSetSize;

    // End of stream
    private Bitmap mPoison;

    // Cleaning
    private final boolean mRecycleBitmaps;

    public MjpegFrameDrawingTask(VideoPlayerView videoPlayerView,
                                 Surface surface,
                                 BlockingQueue<Bitmap> stream,
                                 Bitmap poison,
                                 boolean recycleBitmaps) {
        mVideoPlayerView = videoPlayerView;
        mSurface = surface;

        mStream = stream;
        mAreaToDrawOnSurface = new Rect();
        mPoison = poison;

        mRecycleBitmaps = recycleBitmaps;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
    }

    @Override
    public void run() {
        MjpegFrameRateHelper rateHelper = new MjpegFrameRateHelper();

        while (true) {
            Bitmap decodedVideoStream = null;
            Bitmap scaledDecodedVideoStream;
            try {
                // Blocks until the producer queues a frame or the thread is interrupted.
                decodedVideoStream = mStream.take();

            } catch (InterruptedException e1) {
                AlarmVideoLogger.w("MJPEG stream was interrupted");
                break;
            }

            rateHelper.countFrameIfDebug();

            // If the producer produce end-of-stream notice, it sends a poison pill
            if (decodedVideoStream == mPoison) {
                AlarmVideoLogger.d("MJPEG stream: exiting drawing loop");
                break;
            }

            // If video frame (cell) size changed, prepare the consumer to get video frames
            // of different size. Must be executed before mVideoPlayerView.setSurfaceRect().
            if (videoFrameSizeChanged(decodedVideoStream)) {
                mVideoPlayerView.resetFrameSize();
                // The next scaled frame sizes the view instead of being drawn.
                mSetSize = false;
            }

            mVideoPlayerView.setSurfaceRect(mAreaToDrawOnSurface);

            scaledDecodedVideoStream = scaleBitmap(
                    decodedVideoStream,
                    mAreaToDrawOnSurface.right,
                    mAreaToDrawOnSurface.bottom,
                    mRecycleBitmaps);
            // Scaling failed. The frame is dropped and the loop waits for the next one.
            if (scaledDecodedVideoStream == null) {
                continue;
            }

            if (!mSetSize) {
                mVideoPlayerView.setWidthAndHeight(
                        scaledDecodedVideoStream.getWidth(),
                        scaledDecodedVideoStream.getHeight());
                mSetSize = true;
                // The sizing frame is never drawn.
                continue;
            }

            // If the surface was invalidated, stop the thread.
            if (!mSurface.isValid()) {
                AlarmVideoLogger.d("MJPEG stream: surface is invalid");
                break;
            }

            // Lock the surface to modify canvas (here video frame is drawn)
            // If drawing is disabled, ignore the update
            // And post canvas to visible surface (VideoPlayerView)
            synchronized(this) {
                try {
                    // With drawing disabled, frames are still taken and scaled but discarded, so
                    // the producer is not blocked.
                    if (canDraw) {
                        // A null canvas drops the frame silently.
                        Canvas canvas = mSurface.lockCanvas(mAreaToDrawOnSurface);
                        if (canvas != null) {
                            canvas.drawBitmap(scaledDecodedVideoStream, 0, 0, mPaint);
                            if (mRecycleBitmaps) {
                                scaledDecodedVideoStream.recycle();
                            }

                            // Notify the view once the first frame has been drawn
                            if (!mFirstFrameConsumed) {
                                mFirstFrameConsumed = true;
                                mVideoPlayerView.setFirstFrameConsumed();
                            }
                            // Unlock the canvas.
                            mSurface.unlockCanvasAndPost(canvas);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    AlarmVideoLogger.w(MjpegFrameDrawingTask.class.getName() + " failed, " +
                            IllegalArgumentException.class.getName() + ": " + e.getMessage());
                } catch (IllegalStateException e) {
                    AlarmVideoLogger.w(MjpegFrameDrawingTask.class.getName() + " failed, " +
                            IllegalStateException.class.getName() + ": " + e.getMessage());
                } catch (Exception e) {
                    AlarmVideoLogger.w(MjpegFrameDrawingTask.class.getName() + " failed, " +
                            Exception.class.getName() + ": " + e.getMessage());
                }
            }
        }}

    /**
     * Scales the frame to fit the given size, recycling the source frame if requested.
     * @param frame Frame to be scaled.
     * @return Scaled frame, or null if scaling failed.
     */
    private Bitmap scaleBitmap(Bitmap frame, int maxWidth, int maxHeight, boolean recycleBitmap) {
        Bitmap nextFrame = VLBitmapUtils.scaleBitmap(frame, maxWidth, maxHeight);

        // Bitmap.createBitmap may return the source itself. Recycling it then would free the
        // bitmap being returned, so the source is recycled only when it differs. A null result
        // also recycles the source.
        if (recycleBitmap && frame != nextFrame) {
            frame.recycle();
        }
        return nextFrame;
    }

    /**
     * Debug-only throughput log, once every 10 frames. Example: 10 frames in 500 ms is about 20
     * fps.
     */
    private static class MjpegFrameRateHelper {
        int mmFrames = 0;
        long mmTimeStart, mmTimeEnd;

        MjpegFrameRateHelper() {
            mmTimeStart = System.currentTimeMillis();
        }

        void countFrameIfDebug() {
            // When debugging, count frames to assert the library behaves as expected.
            if (AlarmVideoLogger.isDebug()) {
                mmFrames++;
                if (mmFrames == 10) {
                    mmTimeEnd = System.currentTimeMillis();
                    AlarmVideoLogger.d("MJPEG stream: consuming " + mmFrames + " frames per " + (mmTimeEnd - mmTimeStart) + " ms");
                    mmFrames = 0;
                    mmTimeStart = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Checks if video frame width or height changed since previous frame.
     * @param frame Next frame.
     * @return true if frame size changed.
     */
    private boolean videoFrameSizeChanged(Bitmap frame) {
        // The current frame becomes the new reference even when nothing changed.
        boolean sizeChanged
                = Integer.compare(mPreviousSize.x, frame.getWidth()) != 0
                || Integer.compare(mPreviousSize.y, frame.getHeight()) != 0;
        mPreviousSize.set(frame.getWidth(), frame.getHeight());
        return sizeChanged;
    }

    /**
     * Takes the same monitor as the draw block, so it waits for any draw in progress. Frames after
     * it are never drawn.
     */
    public void disableDrawing() {
        synchronized(this) {
            canDraw = false;
        }
    }
}
