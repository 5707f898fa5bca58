package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;

/**
 * A screen that asked the camera app for a picture (written to the file it passed as
 * MediaStore.EXTRA_OUTPUT) and gets the result forwarded by the activity.
 */
public interface PictureHandler {

    void sendResult(int resultCode, Intent data);
}
