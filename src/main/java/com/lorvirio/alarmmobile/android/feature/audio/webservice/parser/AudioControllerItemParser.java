/*
 * Builds one AudioControllerItem from the current start tag: attributes first, then a walk over
 * the element's children, where each known list element goes to a ListParser with a zone, source
 * or favorite parser. Each nested parser gets the id read from did, so every zone, source and
 * favorite carries its controller's id, which AudioUtils matches on when pairing zones with
 * sources. Unknown children are passed over.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.ListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One audio controller: attributes did, cid, n, ct (connection type), ses (can show in scenes);
 * zones under "azl" (items "azi"), sources under "asl" ("asi"), favorites under "afl" ("afi").
 */
public class AudioControllerItemParser extends BaseParser<AudioControllerItem> {

    @Override
    protected AudioControllerItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Any attribute missing from the XML takes the default given to its getter: 0, an empty
        // string or false.
        AudioControllerItem controller = new AudioControllerItem();
        // Read before the children because the nested parsers take it in their constructors; a
        // missing did gives 0 to the controller and to every item under it.
        controller.setId(getInteger(parser, "did", 0));
        controller.setCustomerId(getInteger(parser, "cid", 0));
        controller.setName(getString(parser, "n", ""));
        controller.setConnectionType(ConnectionTypeEnum.fromInt(getInteger(parser, "ct", 0)));
        controller.setCanShowInEditScenes(getBoolean(parser, "ses", false));

        // The controller's own depth; the loop below ends at the END_TAG at this same depth, the
        // controller's closing tag, or at the end of the document.
        int depth = parser.getDepth();
        int event = parser.next();
        // Only start tags one level below the controller are dispatched: with the controller at
        // depth 2, an azl at depth 3 is handled, while deeper tags such as an azi at depth 4 never
        // match a case here.
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                // If the same list element appears twice, the later one's list replaces the
                // earlier, since each case calls the setter.
                switch (parser.getName()) {
                    case "azl":
                        controller.setZones(new ListParser<>("azi", new ZoneParser(controller.getId())).parse(parser));
                        break;
                    case "asl":
                        controller.setSources(new ListParser<>("asi", new SourceParser(controller.getId())).parse(parser));
                        break;
                    case "afl":
                        controller.setFavorites(new ListParser<>("afi", new FavoriteParser(controller.getId())).parse(parser));
                        break;
                    default:
                        break;
                }
            }
            // Has to run for every event, handled or not; without it the loop would see the same
            // event forever.
            event = parser.next();
        }
        return controller;
    }

    /**
     * Attributes did, n, p (powered), m (muted), v (volume), rsi (remote source id).
     */
    private static class ZoneParser extends BaseParser<AudioZoneItem> {
        /**
         * Copied onto every zone, since none of the zone attributes read here names its
         * controller.
         */
        private final int mControllerDeviceId;

        ZoneParser(int controllerDeviceId) {
            mControllerDeviceId = controllerDeviceId;
        }

        @Override
        protected AudioZoneItem doParse(XmlPullParser parser) {
            AudioZoneItem zone = new AudioZoneItem();
            zone.setControllerDeviceId(mControllerDeviceId);
            zone.setDeviceId(getInteger(parser, "did", 0));
            zone.setName(getString(parser, "n", ""));
            zone.setPowered(getBoolean(parser, "p", false));
            zone.setMuted(getBoolean(parser, "m", false));
            // Stored as read, with no range check.
            zone.setVolume(getInteger(parser, "v", 0));
            // Empty when absent; AudioUtils.zoneIsPlayingSource treats an empty id as a zone
            // playing no source.
            zone.setRemoteSourceId(getString(parser, "rsi", ""));
            return zone;
        }
    }

    /**
     * Attributes uid, rsi, n, iu (image url), ip (playing), dt1-dt3, spm, ic (controllable), sbn,
     * cs (can skip), csb (can skip back), scs (casting screen), ct.
     */
    private static class SourceParser extends BaseParser<AudioSourceItem> {
        private final int mControllerDeviceId;

        SourceParser(int controllerDeviceId) {
            mControllerDeviceId = controllerDeviceId;
        }

        @Override
        protected AudioSourceItem doParse(XmlPullParser parser) {
            AudioSourceItem source = new AudioSourceItem();
            source.setControllerDeviceId(mControllerDeviceId);
            source.setUniqueId(getString(parser, "uid", ""));
            // Along with the controller id, this is what AudioUtils.getSource and
            // zoneIsPlayingSource match a zone's rsi against.
            source.setRemoteSourceId(getString(parser, "rsi", ""));
            source.setName(getString(parser, "n", ""));
            // An empty iu makes AudioUtils.loadImage show the default thumb instead of loading.
            source.setImageUrl(getString(parser, "iu", ""));
            // AudioUtils uses this flag, with the zone being powered, to choose pause or play for
            // the play control.
            source.setPlaying(getBoolean(parser, "ip", false));
            source.setDisplayTextLine1(getString(parser, "dt1", ""));
            source.setDisplayTextLine2(getString(parser, "dt2", ""));
            source.setDisplayTextLine3(getString(parser, "dt3", ""));
            source.setSupportsPlayMultiple(getBoolean(parser, "spm", false));
            source.setControllable(getBoolean(parser, "ic", false));
            source.setSupportsBackNextControls(getBoolean(parser, "sbn", false));
            source.setCanSkip(getBoolean(parser, "cs", false));
            source.setCanSkipBack(getBoolean(parser, "csb", false));
            source.setSupportsCastingScreen(getBoolean(parser, "scs", false));
            source.setConnectionType(ConnectionTypeEnum.fromInt(getInteger(parser, "ct", 0)));
            return source;
        }
    }

    /**
     * Attributes uid, n, d (description), iu, ip, clf (controller-level favorite).
     */
    private static class FavoriteParser extends BaseParser<AudioFavoriteItem> {
        private final int mControllerDeviceId;

        FavoriteParser(int controllerDeviceId) {
            mControllerDeviceId = controllerDeviceId;
        }

        @Override
        protected AudioFavoriteItem doParse(XmlPullParser parser) {
            AudioFavoriteItem favorite = new AudioFavoriteItem();
            // Same controller id as the zones and sources, so a favorite can be tied to its
            // controller too.
            favorite.setControllerDeviceId(mControllerDeviceId);
            favorite.setUniqueId(getString(parser, "uid", ""));
            favorite.setName(getString(parser, "n", ""));
            favorite.setDescription(getString(parser, "d", ""));
            favorite.setImageUrl(getString(parser, "iu", ""));
            favorite.setPlaying(getBoolean(parser, "ip", false));
            favorite.setControllerLevelFavorite(getBoolean(parser, "clf", false));
            return favorite;
        }
    }
}
