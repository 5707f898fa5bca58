package com.lorvirio.alarmmobile.android.presenter;

/**
 * The client of a presenter that makes no server calls of its own.
 */
public interface AlarmNoClient extends AlarmClient {
}
