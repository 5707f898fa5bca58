package com.lorvirio.alarmmobile.android.feature.audio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioPlaybackFragment;
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioProvisioningFragment;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.List;
import java.util.Objects;

/**
 * Audio rules shared by the audio card and screens: which source a zone plays, what the play
 * control shows and how a source or favorite row is drawn.
 */
public class AudioUtils {

    private AudioUtils() {
    }

    /**
     * Fills the given lists (each may be null) from all controllers of the response, after
     * clearing them.
     */
    public static void initResponse(GetAudioControllersResponse response, List<AudioSourceItem> sources, List<AudioZoneItem> zones,
                                    List<AudioFavoriteItem> favorites) {
        if (sources != null) {
            sources.clear();
        }
        if (zones != null) {
            zones.clear();
        }
        if (favorites != null) {
            favorites.clear();
        }
        if (response == null || response.getAudioControllersList() == null) {
            return;
        }
        for (AudioControllerItem controller : response.getAudioControllersList()) {
            if (sources != null) {
                sources.addAll(controller.getSources());
            }
            if (zones != null) {
                zones.addAll(controller.getZones());
            }
            if (favorites != null) {
                favorites.addAll(controller.getFavorites());
            }
        }
    }

    public static boolean audioControllersResponseHasZone(GetAudioControllersResponse response) {
        if (response == null || response.getAudioControllersList() == null) {
            return false;
        }
        for (AudioControllerItem controller : response.getAudioControllersList()) {
            if (!controller.getZones().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The source of the given controller with the given remote id, or null.
     */
    public static AudioSourceItem getSource(List<AudioSourceItem> sources, int controllerDeviceId, String remoteSourceId) {
        if (sources == null || BaseStringUtils.isNullOrEmpty(remoteSourceId)) {
            return null;
        }
        for (AudioSourceItem source : sources) {
            if (source.getControllerDeviceId() == controllerDeviceId && remoteSourceId.equals(source.getRemoteSourceId())) {
                return source;
            }
        }
        return null;
    }

    /**
     * A zone plays a source when it is on and set to that source of the same controller.
     */
    public static boolean zoneIsPlayingSource(AudioZoneItem zone, AudioSourceItem source) {
        return zone != null && source != null && zone.isPowered()
                && zone.getControllerDeviceId() == source.getControllerDeviceId()
                && !BaseStringUtils.isNullOrEmpty(zone.getRemoteSourceId())
                && Objects.equals(zone.getRemoteSourceId(), source.getRemoteSourceId());
    }

    /**
     * The zone's name, with the number of other zones playing the same source ("Kitchen + 2").
     */
    public static String getZoneSelectorText(Context context, AudioSourceItem source, AudioZoneItem zone, int numberOfZonesPlayingSource) {
        if (zone == null) {
            return "";
        }
        if (source != null && numberOfZonesPlayingSource > 1) {
            return context.getString(R.string.audio_zone_and_x_more, zone.getName(), numberOfZonesPlayingSource - 1);
        }
        return zone.getName();
    }

    /**
     * Pause while the zone plays, else play (an off zone always shows play).
     */
    public static int getPlayStateControlGlyph(AudioZoneItem zone, AudioSourceItem source) {
        return isZonePlaying(zone, source) ? R.drawable.icn_pause : R.drawable.icn_play;
    }

    public static int getPlayPauseContainerTalkBackDescription(AudioZoneItem zone, AudioSourceItem source) {
        return isZonePlaying(zone, source) ? R.string.audio_pause : R.string.audio_play;
    }

    /**
     * True while a play, volume, source, mute or favorite command is being polled for.
     */
    public static boolean isPollingForAudioCommand(AlarmApplication application) {
        UberPollingManager manager = application.getUberPollingManager();
        return manager.isPollingPlayPauseAudioSource() || manager.isPollingVolumeZone() || manager.isPollingChangeAudioSource()
                || manager.isPollingMuteUnmuteZone() || manager.isPollingActivateFavorite();
    }

    /**
     * The playback screen when a controller has zones, else the screen that sets audio up.
     */
    public static AlarmFragment getAudioFragmentToLaunch(AlarmApplication application) {
        GetAudioControllersResponse response = application.getCachedResponse(GetAudioControllersResponse.class);
        if (audioControllersResponseHasZone(response)) {
            return new AudioPlaybackFragment();
        }
        return new AudioProvisioningFragment();
    }

    /**
     * Shows the item's name and subtitle and loads its image (the default thumb when it has none).
     * With hideEmptySubtitle an empty subtitle view is removed from the layout.
     */
    public static void updateSourceFavoriteView(Fragment fragment, AudioSourceFavoriteItem item, TextView nameView, TextView subtitleView,
                                                ImageView imageView, boolean hideEmptySubtitle) {
        if (item == null) {
            return;
        }
        if (nameView != null) {
            nameView.setText(item.getName());
        }
        if (subtitleView != null) {
            String subtitle = item.getSubtitle();
            subtitleView.setText(subtitle);
            if (hideEmptySubtitle) {
                subtitleView.setVisibility(BaseStringUtils.isNullOrEmpty(subtitle) ? View.GONE : View.VISIBLE);
            }
        }
        if (imageView != null) {
            loadImage(fragment, item.getImageUrl(), imageView);
        }
    }

    public static void loadImage(Fragment fragment, AudioSourceItem source, ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                loadImage(fragment, source == null ? null : source.getImageUrl(), imageView);
            }
        }
    }

    /**
     * Opens the maker's app store page, where the user can open or install its app.
     */
    public static void launchSecondaryApp(Context context, ConnectionTypeEnum controllerType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(controllerType.toString())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(controllerType.toString()))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static boolean isZonePlaying(AudioZoneItem zone, AudioSourceItem source) {
        return zone != null && zone.isPowered() && source != null && source.isPlaying();
    }

    private static void loadImage(Fragment fragment, String imageUrl, ImageView imageView) {
        if (BaseStringUtils.isNullOrEmpty(imageUrl)) {
            imageView.setImageResource(R.drawable.audio_default_thumb);
            return;
        }
        Glide.with(fragment).load(imageUrl).placeholder(R.drawable.audio_default_thumb).error(R.drawable.audio_default_thumb).into(imageView);
    }
}
