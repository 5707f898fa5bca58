/*
 * Holds one audio controller as a mutable bean: its name, connection type, scene-editor flag and
 * the lists of zones, sources and favorites that belong to it. The list getters hand out the
 * stored lists themselves, so adding to or clearing a returned list changes the item, while the
 * setters replace the stored reference. Equality compares every field plus the base-class id, and
 * the hash uses only the id and name.
 */
package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

import java.util.ArrayList;
import java.util.Objects;

/**
 * An audio controller (element "aci") with its zones, sources and favorites.
 */
public class AudioControllerItem extends UberPollItem {
    private String mName;
    /**
     * Defaults to UNKNOWN rather than null until a type is set, so the equality check and callers
     * always find a value on a new item.
     */
    private ConnectionTypeEnum mConnectionType = ConnectionTypeEnum.UNKNOWN;
    private boolean mCanShowInEditScenes;
    /**
     * The three lists start empty, so a controller with no zones, sources or favorites returns an
     * empty list rather than null, unless a setter passes null.
     */
    private ArrayList<AudioZoneItem> mZones = new ArrayList<>();
    private ArrayList<AudioSourceItem> mSources = new ArrayList<>();
    private ArrayList<AudioFavoriteItem> mFavorites = new ArrayList<>();

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public ConnectionTypeEnum getConnectionType() {
        return mConnectionType;
    }

    public void setConnectionType(ConnectionTypeEnum connectionType) {
        mConnectionType = connectionType;
    }

    public boolean canShowInEditScenes() {
        return mCanShowInEditScenes;
    }

    public void setCanShowInEditScenes(boolean canShowInEditScenes) {
        mCanShowInEditScenes = canShowInEditScenes;
    }

    public ArrayList<AudioZoneItem> getZones() {
        return mZones;
    }

    public void setZones(ArrayList<AudioZoneItem> zones) {
        mZones = zones;
    }

    public ArrayList<AudioSourceItem> getSources() {
        return mSources;
    }

    public void setSources(ArrayList<AudioSourceItem> sources) {
        mSources = sources;
    }

    public ArrayList<AudioFavoriteItem> getFavorites() {
        return mFavorites;
    }

    public void setFavorites(ArrayList<AudioFavoriteItem> favorites) {
        mFavorites = favorites;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AudioControllerItem that = (AudioControllerItem) o;
        // Lists compare element by element through each item's own equals and in order, so two
        // controllers differ when any zone, source or favorite differs or sits elsewhere;
        // Objects.equals treats two null names or lists as equal.
        return getId() == that.getId() && mCanShowInEditScenes == that.mCanShowInEditScenes && Objects.equals(mName, that.mName)
                && mConnectionType == that.mConnectionType && Objects.equals(mZones, that.mZones) && Objects.equals(mSources, that.mSources)
                && Objects.equals(mFavorites, that.mFavorites);
    }

    @Override
    public int hashCode() {
        // Built from a subset of the fields compared in equals, so equal items always get equal
        // hashes.
        return Objects.hash(getId(), mName);
    }
}
