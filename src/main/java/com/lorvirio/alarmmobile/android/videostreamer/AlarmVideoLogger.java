/*
 * Static logging front for the video streamer that forwards messages to one shared
 * VideoLibraryLogger, starting with a DummyLogger. Each log method first asks the current logger's
 * isDebug and only then forwards the call while holding the class lock, which init also takes when
 * it swaps the logger.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public class AlarmVideoLogger {

    private static VideoLibraryLogger logger = new DummyLogger();

    /**
     * A logger whose isDebug is false is ignored and the previous one kept; a null argument
     * throws, since isDebug is called on it.
     */
    public static void init(VideoLibraryLogger libClientLogger) {

        // Only use the passed in logger when it is in debug mode.
        if (libClientLogger.isDebug()) {
            synchronized(AlarmVideoLogger.class) {
                logger = libClientLogger;
            }
        }
    }

    public static void d(String message) {
        if (isDebug()) {
            synchronized (AlarmVideoLogger.class) {
                logger.d(message);
            }
        }
    }

    public static void e(String message) {
        if (isDebug()) {
            synchronized (AlarmVideoLogger.class) {
                logger.e(message);
            }
        }
    }

    public static void e(Throwable t, String message) {
        if (isDebug()) {
            synchronized (AlarmVideoLogger.class) {
                logger.e(t, message);
            }
        }
    }

    public static void w(String message) {
        if (isDebug()) {
            synchronized (AlarmVideoLogger.class) {
                logger.w(message);
            }
        }
    }

    public static void w(Throwable t, String message) {
        if (isDebug()) {
            synchronized (AlarmVideoLogger.class) {
                logger.w(t, message);
            }
        }
    }

    /**
     * @return True if it is safe to perform log calls.
     */
    public static boolean isDebug(){
        return logger.isDebug();
    }

    /**
     * Read without the class lock; with the initial DummyLogger this returns false.
     */
    public static boolean enableCodecBuffersLog() {
        return logger.enableCodecBuffersLog();
    }
}
