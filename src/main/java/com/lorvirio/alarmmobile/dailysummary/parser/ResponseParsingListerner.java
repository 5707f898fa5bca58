/*
 * Receives the outcome of parsing a daily summary: either the parsed response or the exception
 * that stopped it.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

public interface ResponseParsingListerner {

    void onResult(DSResponse response);

    void onError(Exception e);
}
