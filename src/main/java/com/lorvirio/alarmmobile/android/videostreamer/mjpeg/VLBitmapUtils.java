package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger;

public class VLBitmapUtils {

    /**
     * Scales bitmap to, as close as possible, view size
     * while displaying the whole frame.
     * The frame may be shrunk or enlarged as needed.
     * @param frame Bitmap to be scaled.
     * @return Scaled bitmap, or null if scaling failed.
     */
    public static Bitmap scaleBitmap(Bitmap frame, int maxWidth, int maxHeight) {
        // Fits the whole frame inside the target. If the frame is narrower than the view, height
        // limits the scale. Otherwise width does.
        float videoProportions = (float) frame.getWidth() / (float) frame.getHeight();
        float viewProportions = (float) maxWidth / (float) maxHeight;
        float scaleFactor;
        if (videoProportions < viewProportions) {
            // scale to view height
            scaleFactor = (float) maxHeight / (float) frame.getHeight();
        }
        else {
            // scale to view width
            scaleFactor = (float) maxWidth / (float) frame.getWidth();
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        Bitmap scaledBitmap;
        try {
            // A zero target size gives a zero scale factor. createBitmap then throws
            // IllegalArgumentException and null is returned.
            scaledBitmap = Bitmap.createBitmap(
                    frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        catch (IllegalArgumentException e) {
            AlarmVideoLogger.w(e.getMessage());
            return null;
        }
        catch (OutOfMemoryError e) {
            AlarmVideoLogger.w("Image frame could not be resized - out of memory.");
            return null;
        }

        return scaledBitmap;
    }
}
