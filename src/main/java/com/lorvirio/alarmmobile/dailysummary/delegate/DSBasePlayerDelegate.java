/*
 * Implements DSPlayerDelegate by forwarding every call to a DSAnimPlayer built on the given
 * LottieAnimationView. Construction also installs an image asset delegate on that view. Image
 * assets in compositions are then decoded from base64 text carried in their file names instead of
 * being loaded from files.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

public class DSBasePlayerDelegate implements DSPlayerDelegate {

    protected DSAnimPlayer mDsAnimPlayer;

    DSBasePlayerDelegate(LottieAnimationView animationView) {
        setImageAssetDelegate(animationView);
        setDsAnimPlayer(new DSAnimPlayer(animationView));
    }

    @Override
    public void delegateCueEvent(DSEvent event) {
        mDsAnimPlayer.cueEvent(event);
    }

    @Override
    public void delegateClear() {
        mDsAnimPlayer.clear();
        // After clear the player reference is null, so any later call on this delegate throws
        // NullPointerException; the delegate is not meant to be reused.
        mDsAnimPlayer = null;
    }

    @Override
    public void delegateResume() {
        mDsAnimPlayer.resume();
    }

    @Override
    public void delegatePlay() {
        mDsAnimPlayer.play();
    }

    @Override
    public void delegatePause() {
        mDsAnimPlayer.pause();
    }

    @Override
    public boolean delegateIsPlaying() {
        return mDsAnimPlayer.isPlaying();
    }

    @Override
    public void delegateStop() {
        mDsAnimPlayer.stop();
    }

    protected void setDsAnimPlayer(DSAnimPlayer dsAnimPlayer) {
        mDsAnimPlayer = dsAnimPlayer;
    }

    private void setImageAssetDelegate(LottieAnimationView animationView) {
        animationView.setImageAssetDelegate(new Base64ImageAssetDelegate());
    }

    static class Base64ImageAssetDelegate implements ImageAssetDelegate {
        private static final String TAG = "DS_" + Base64ImageAssetDelegate.class.getSimpleName();

        @Override
        public Bitmap fetchBitmap(LottieImageAsset asset) {
            Bitmap bitmap = null;
            try {
                // Invalid base64 throws IllegalArgumentException, which is caught here and yields
                // null. BitmapFactory also returns null for bytes that are not an image.
                byte[] decodedString = Base64.decode(extractBase64Code(asset.getFileName()), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "fetchBitmap: Code Base64 not valid ?");
            }
            return bitmap;
        }

        String extractBase64Code(String fileName) {
            // The greedy pattern drops everything up to the last comma, so "x,y,ABC" yields "ABC";
            // a name without a comma comes back unchanged.
            return fileName.replaceFirst(".*,", "");
        }
    }
}
