package com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.parser.DashboardResponseParser;

/**
 * The dashboard fetched to offer shortcuts is the ordinary dashboard answer ("gdr").
 */
public class DashboardForShortcutsResponseParser extends DashboardResponseParser {
}
