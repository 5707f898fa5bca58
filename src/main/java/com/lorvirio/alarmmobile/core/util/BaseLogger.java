package com.lorvirio.alarmmobile.core.util;

import timber.log.Timber;

/**
 * Static logging front end over Timber. Each message is tagged with the simple name of the class
 * that logged it.
 */
public class BaseLogger
{
    private static final int CALL_STACK_INDEX = 4;

    public synchronized static void v(String message)
    {
        Timber.tag(getTag());
        Timber.v(message);
    }

    public synchronized static void v(Throwable t, String message)
    {
        Timber.tag(getTag());
        Timber.v(t, message);
    }

    public synchronized static void d(String message)
    {
        Timber.tag(getTag());
        Timber.d(message);
    }

    public synchronized static void d(Throwable t, String message)
    {
        Timber.tag(getTag());
        Timber.d(t, message);
    }

    public synchronized static void i(String message)
    {
        Timber.tag(getTag());
        Timber.i(message);
    }

    public synchronized static void i(Throwable t, String message)
    {
        Timber.tag(getTag());
        Timber.i(t, message);
    }

    public synchronized static void w(String message)
    {
        Timber.tag(getTag());
        Timber.w(message);
    }

    public synchronized static void w(Throwable t, String message)
    {
        Timber.tag(getTag());
        Timber.w(t, message);
    }

    public synchronized static void e(String message)
    {
        Timber.tag(getTag());
        Timber.e(message);
    }

    public synchronized static void e(Throwable t, String message)
    {
        Timber.tag(getTag());
        Timber.e(t, message);
    }

    /**
     * The simple class name of the caller of the public logging method, e.g. "RequestProcessor".
     */
    protected static String getTag()
    {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // [0] getTag, [1] the logging method, [2] its caller (or a subclass method), [3] ...
        for (int i = 2; i < stackTrace.length && i <= CALL_STACK_INDEX; i++) {
            String className = stackTrace[i].getClassName();
            if (!className.equals(BaseLogger.class.getName()) && !className.endsWith(".AlarmLogger")) {
                return simpleName(className);
            }
        }
        return "AlarmMobile";
    }

    private static String simpleName(String className)
    {
        String tag = className.substring(className.lastIndexOf('.') + 1);
        int inner = tag.indexOf('$');
        if (inner > 0) {
            tag = tag.substring(0, inner);
        }
        // Log tags longer than 23 characters are rejected before API 26.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
