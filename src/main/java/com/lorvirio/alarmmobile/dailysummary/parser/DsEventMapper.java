package com.lorvirio.alarmmobile.dailysummary.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

/**
 * Turns an event's thumbUrl into a bitmap when the thumbnail is inlined as a Base64 data URL
 * ("data:image/jpeg;base64,..."). Other URLs give null and are loaded through Glide.
 */
public class DsEventMapper {

    private static final String TAG = "DS_" + DsEventMapper.class.getSimpleName();

    public Bitmap decodeThumbUrl(String thumbUrl) {
        if (thumbUrl == null || !thumbUrl.startsWith("data:") || !thumbUrl.contains(",")) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(thumbUrl.substring(thumbUrl.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "decodeThumbUrl: not valid Base64", e);
            return null;
        }
    }
}
