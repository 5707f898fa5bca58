package com.lorvirio.alarmmobile.android.util;

import android.util.Log;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import timber.log.Timber;

public class AlarmLogger extends BaseLogger
{
    private static final String LOG_FILE_NAME = "Example" + BaseStringUtils.capitalize("release") + ".log";

    public synchronized static void init()
    {
        // Each call plants another tree, so calling this twice reports every message twice.
        Timber.plant(new CrashReportingTree());
    }

    public synchronized static void r(String message)
    {
        // A Timber tag applies to the next log call only. Both steps sit inside one synchronized
        // method so they stay paired.
        Timber.tag(getTag());
        Timber.e(message);
    }

    public synchronized static void r(Throwable t, String message)
    {
        Timber.tag(getTag());
        Timber.e(t, message);
    }

    /**
     * Drop a bread crumb where logging might not be turned on.
     * This should only be used for significant actions within the app.
     *
     * @param s The message to log.
     */
    public synchronized static void dropBreadCrumb(String s)
    {
        Timber.tag("BreadCrumb");
        Timber.i(s);
    }

    private static class CrashReportingTree extends Timber.Tree

    {
        /**
         * Only WARN, ERROR, ASSERT and INFO messages tagged BreadCrumb are forwarded. Throwables
         * are sent only for WARN and ERROR.
         */
        @Override
        protected void log(int priority, String tag, String message, Throwable t)
        {
            // Ignore verbose and debug messages.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) return;

            // Info messages are only reported when they are bread crumbs.
            if (priority == Log.INFO && !"BreadCrumb".equals(tag)) return;

            CrashReporter.log(message);

            // If a warning or error log has a throwable attached, log it using
            // the logException method.
            if (t != null && (priority == Log.ERROR || priority == Log.WARN))
            {
                CrashReporter.logException(t);
            }
        }
    }
}
