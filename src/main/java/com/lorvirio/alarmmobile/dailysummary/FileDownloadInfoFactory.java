/*
 * Turns daily summary events into download entries keyed by each event's media URL; events that
 * are null or have no media URL yield no entry.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.text.TextUtils;

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FileDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip is cached under its media URL, so the same clip is downloaded once.
 */
class FileDownloadInfoFactory {

    FileDownloadInfo createDownloadInfo(DSEvent event) {
        if (event == null || TextUtils.isEmpty(event.getMediaUrl())) {
            return null;
        }
        // The media URL is passed as both constructor arguments.
        return new FileDownloadInfo(event.getMediaUrl(), event.getMediaUrl());
    }

    List<FileDownloadInfo> createDownloadInfo(List<DSEvent> events) {
        List<FileDownloadInfo> infos = new ArrayList<>();
        // Keeps the input order; an empty list yields an empty list, and the list itself must not
        // be null.
        for (DSEvent event : events) {
            FileDownloadInfo info = createDownloadInfo(event);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
