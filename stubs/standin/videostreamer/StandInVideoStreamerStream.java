// Stand-in for the native streams behind com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStream
// (the gstreamer_android and video-streamer libraries the app's Stream class loads), which these
// machines cannot have. It keeps a stream's state and reports it to its delegate as the native
// stream does: start() -> streamDidStartStreaming, stop() -> streamDidStop, end() -> streamDidEnd; it carries no video, only the
// frames a test hands it (receiveFrame), and fails to connect when a test says so (failToConnect).
// Under Robolectric a shadow of VideoStreamerStream (src/test/java) returns it from the native
// factories.
package standin.videostreamer;

import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStreamDelegate;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInVideoStreamerStream extends VideoStreamerStream {

    /** Every stream made so far, newest last. */
    private static final List<StandInVideoStreamerStream> sMade = new CopyOnWriteArrayList<>();

    private final VideoStreamerStreamDelegate mDelegate;
    private final String mUrl;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mMicrophoneEnabled;
    private boolean mSpeakerEnabled = true;
    private float mPlaybackRate = 1f;
    private Date mStartTime;

    public StandInVideoStreamerStream(String url, VideoStreamerStreamDelegate delegate) {
        mUrl = url;
        mDelegate = delegate;
        sMade.add(this);
    }

    public static List<StandInVideoStreamerStream> made() {
        return sMade;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isMicrophoneEnabled() {
        return mMicrophoneEnabled;
    }

    public boolean isSpeakerEnabled() {
        return mSpeakerEnabled;
    }

    public float getPlaybackRate() {
        return mPlaybackRate;
    }

    public Date getStartTime() {
        return mStartTime;
    }

    @Override
    public void start() {
        if (!mStarted) {
            mStarted = true;
            mPaused = false;
            mDelegate.streamDidStartStreaming(this);
        }
    }

    /**
     * The camera sends a picture: its parameter sets, then one frame at this position (seconds), as the native
     * stream hands them to its delegate for decoding.
     */
    public void receiveFrame(long positionInSeconds) {
        mDelegate.didReceiveParameterSets(new byte[] {0, 0, 0, 1, 0x67}, new byte[] {0, 0, 0, 1, 0x68}, new byte[] {0x67}, new byte[] {0x68});
        mDelegate.didReceiveVideoNalu(new byte[] {0, 0, 0, 1, 0x65}, positionInSeconds);
    }

    /** The camera cannot be reached: the stream reports it failed to connect, as the native stream does. */
    public void failToConnect() {
        mStarted = false;
        mDelegate.streamDidFailToConnect(this);
    }

    /** The camera ends the stream (the far end hangs up): the stream reports its end, as the native stream does. */
    public void end() {
        mDelegate.streamDidEnd(this);
    }

    @Override
    public void stop() {
        if (mStarted) {
            mStarted = false;
            mDelegate.streamDidStop(this);
        }
    }

    @Override
    public void resume() {
        mPaused = false;
    }

    @Override
    public void pause() {
        mPaused = true;
    }

    @Override
    public void setPlaybackRate(float rate, long posUs) {
        mPlaybackRate = rate;
    }

    @Override
    public void setStartTime(Date startTime) {
        mStartTime = startTime;
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        mMicrophoneEnabled = enabled;
    }

    @Override
    public void setMicrophoneVolume(float value) {
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        mSpeakerEnabled = enabled;
    }

    @Override
    public void setOnlyAudioIn() {
        mSpeakerEnabled = true;
        mMicrophoneEnabled = false;
    }

    @Override
    public void setOnlyAudioOut() {
        mSpeakerEnabled = false;
        mMicrophoneEnabled = true;
    }

    @Override
    public void pauseAudioPipelines() {
    }

    @Override
    public void resumeAudioPipelines() {
    }
}
