/*
 * Java face of a native video stream. Four static native factories create a stream for different
 * kinds of source on the native side and hand it back as this abstract type. The private nested
 * CppProxy holds the native handle and forwards each abstract method to a matching native method
 * that receives that handle. The handle is freed by destroy, which runs at most once and is also
 * called from finalize, so a stream dropped without cleanup still releases its native side when
 * the garbage collector finalizes it.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoStreamerStream {

    /**
     * All arguments go straight to native code. Video and audio each get their own port, SSRC,
     * cipher type, auth type and key, so the two media can be set up separately.
     */
    public static native VideoStreamerStream createSrtpStream(String host,
                                                              String authToken,
                                                              int videoPort,
                                                              int audioPort,
                                                              long videoSSRC,
                                                              long audioSSRC,
                                                              long fileCacheSize,
                                                              EncryptionCipherType videoECT,
                                                              EncryptionAuthType videoEAT,
                                                              String videoKey,
                                                              EncryptionCipherType audioECT,
                                                              EncryptionAuthType audioEAT,
                                                              String audioKey,
                                                              float rate,
                                                              int socketsBufferSize,
                                                              VideoStreamerStreamDelegate delegate,
                                                              boolean enableP2PUpstreamAudio,
                                                              boolean enableAudioInPushToTalk,
                                                              boolean bufferRtpFileSource,
                                                              boolean enableUpstreamP2PAudioProxy,
                                                              String cameraName);

    /**
     * Unlike the SRTP factory, this one takes a URL plus a username and password instead of ports
     * and keys.
     */
    public static native VideoStreamerStream createRtspStream(String url,
                                                              boolean containsAudio,
                                                              boolean useLiveDate,
                                                              float rate,
                                                              String username,
                                                              String password,
                                                              String logPrefix,
                                                              VideoStreamerStreamDelegate delegate,
                                                              boolean isDirect,
                                                              boolean enableP2PAudioIn,
                                                              int socketsBufferSize,
                                                              boolean enableAudioInPushToTalk,
                                                              boolean bufferRtpFileSource);

    /**
     * Header fields travel as a HashMap of strings and the start time as a Date, both handed to
     * native code as Java objects.
     */
    public static native VideoStreamerStream createOpenEyeStream(String url,
                                                                 String username,
                                                                 long maxInactiveFrameInterval,
                                                                 long fileCacheSize,
                                                                 Date startTime,
                                                                 String accessToken,
                                                                 HashMap<String, String> headerFields,
                                                                 VideoStreamerStreamDelegate delegate,
                                                                 boolean enableTimeouts);

    /**
     * Takes a second delegate, a SIPStreamDelegate, alongside the usual stream delegate.
     */
    public static native VideoStreamerStream createSipSrtpStream(String streamUrl,
                                                                  String localAddress,
                                                                  String username,
                                                                  VideoStreamerStreamDelegate delegate,
                                                                  SIPStreamDelegate sipDelegate,
                                                                  boolean hasAudioIn,
                                                                  boolean useStreamSyncing,
                                                                  boolean isOpenEye);

    /**
     * These abstract operations hold no state of their own; in CppProxy each one maps one to one
     * onto a native call.
     */
    public abstract void start();

    public abstract void stop();

    public abstract void resume();

    public abstract void pause();

    public abstract void setPlaybackRate(float rate, long posUs);

    public abstract void setStartTime(Date startTime);

    public abstract void setMicrophoneEnabled(boolean enabled);

    public abstract void setMicrophoneVolume(float value);

    public abstract void setSpeakerEnabled(boolean enabled);

    public abstract void setOnlyAudioIn();

    public abstract void setOnlyAudioOut();

    public abstract void pauseAudioPipelines();

    public abstract void resumeAudioPipelines();

    /**
     * Only subclass in this file. Its constructor is private, so from Java only code inside
     * VideoStreamerStream can create it.
     */
    private static final class CppProxy extends VideoStreamerStream
    {
        /**
         * Opaque handle to the native object, passed as the first argument to every native method;
         * it never changes after construction.
         */
        private final long nativeRef;
        /**
         * Stops the handle from being freed twice, since destroy may run from an explicit call and
         * again from finalize on the finalizer thread.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero means every constructed proxy holds a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet returns the previous value, so only the first caller sees false and calls
            // nativeDestroy. For example, destroy followed by finalize sees false and then true,
            // so there is one native free.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the native side if destroy was never called, then lets the superclass
            // finalizer run.
            destroy();
            super.finalize();

        }

        @Override
        public void start() {
            // Each forwarding method below passes nativeRef along with its own arguments and adds
            // no logic of its own.
            native_start(this.nativeRef);

        }

        @Override
        public void stop() {
            native_stop(this.nativeRef);

        }

        @Override
        public void resume() {
            native_resume(this.nativeRef);
        }

        @Override
        public void pause() {
            native_pause(this.nativeRef);
        }

        @Override
        public void setPlaybackRate(float rate, long posUs) {
            native_setPlaybackRate(this.nativeRef, rate, posUs);
        }

        @Override
        public void setStartTime(Date startTime) {
            native_setStartTime(this.nativeRef, startTime);
        }

        @Override
        public void setMicrophoneEnabled(boolean enabled) {
            native_setMicrophoneEnabled(this.nativeRef, enabled);
        }

        @Override
        public void setMicrophoneVolume(float value) {
            native_setMicrophoneVolume(this.nativeRef, value);
        }

        @Override
        public void setSpeakerEnabled(boolean enabled) {
            native_setSpeakerEnabled(this.nativeRef, enabled);
        }

        @Override
        public void setOnlyAudioIn() {
            native_setOnlyAudioIn(this.nativeRef);
        }

        @Override
        public void setOnlyAudioOut() {
            native_setOnlyAudioOut(this.nativeRef);
        }

        @Override
        public void pauseAudioPipelines() {
            native_pauseAudioPipelines(this.nativeRef);
        }

        @Override
        public void resumeAudioPipelines() {
            native_resumeAudioPipelines(this.nativeRef);
        }

        /**
         * These are instance methods but still receive the handle explicitly, so the native side
         * reads it from the argument rather than from the Java field.
         */
        private native void nativeDestroy(long nativeRef);

        private native void native_start(long nativeRef);

        private native void native_stop(long nativeRef);

        private native void native_resume(long nativeRef);

        private native void native_pause(long nativeRef);

        private native void native_setPlaybackRate(long nativeRef, float rate, long posUs);

        private native void native_setStartTime(long nativeRef, Date startTime);

        private native void native_setMicrophoneEnabled(long nativeRef, boolean enabled);

        private native void native_setMicrophoneVolume(long nativeRef, float value);

        private native void native_setSpeakerEnabled(long nativeref, boolean enabled);

        private native void native_setOnlyAudioIn(long nativeRef);

        private native void native_setOnlyAudioOut(long nativeRef);

        private native void native_pauseAudioPipelines(long nativeRef);

        private native void native_resumeAudioPipelines(long nativeRef);
    }
}
