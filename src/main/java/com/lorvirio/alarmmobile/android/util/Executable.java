package com.lorvirio.alarmmobile.android.util;

import java.io.Serializable;

/**
 * Work that can travel in an intent or bundle and be run on the other side.
 */
public interface Executable<I, O> extends Serializable {

    O exec(I input);
}
