package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the parsed overlay paths into plain strings, keeping their order (image and shadow pairs).
 */
public class SeasonalOverlayPathToStringConverter {
    public ArrayList<String> convertToStringList(List<SeasonalOverlayPath> paths) {
        ArrayList<String> strings = new ArrayList<>();
        if (paths != null) {
            for (SeasonalOverlayPath path : paths) {
                strings.add(path.getPath());
            }
        }
        return strings;
    }
}
