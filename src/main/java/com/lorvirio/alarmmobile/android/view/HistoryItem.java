/*
 * Turns one event history entry into what a history row needs: an event glyph, a secondary glyph,
 * an optional external glyph and a click action. The constructor decides all of these once, from
 * the event source, event type, command status, video stream type and the user's permissions. A
 * click action can open a dialog, send a bundle to a listener registered per click type in a
 * static map shared by every instance, replace the fragment in the hosting activity, or hand off
 * to the static video redirect. That redirect works from the raw event alone and picks a video
 * fragment or the external OpenEye app according to the stream type.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.HistoryItemClickedListener;
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelper;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorUploadWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.fragment.dialog.HistoryItemDialogBuilder;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.ContinuousCloudBetaReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.GetSDCardRecordingDevicesPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSvrClipsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.webservice.response.DeviceItem;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;

import org.apache.commons.lang3.time.DateUtils;

public class HistoryItem
{
    /**
     * Holds one listener per click type for the whole process. Registering a listener replaces the
     * previous one, and it stays referenced here until it is removed.
     */
    private final static EnumMap<HistoryItemClickType, HistoryItemClickedListener> sHistoryItemClickedListeners =
            new EnumMap<>(HistoryItemClickType.class);

    private final Context mContext;
    private final EventHistoryItem mEventHistoryItem;
    private final HistoryItemDialogBuilder mHistoryItemDialogBuilder;
    private final String mFormattedDate;
    /**
     * Drawable ids chosen in the constructor. externalGlyph stays 0 unless the video branch sets
     * it.
     */
    private int glyph;
    private int secondaryGlyph;
    private int externalGlyph;
    /**
     * Stays null when no branch in the constructor assigns one.
     */
    private View.OnClickListener clickListener;
    private DrawerController mDrawerController;

    public HistoryItem(EventHistoryItem eventHistoryItem, String formattedDate, Context context, boolean suppressGlyph, GetDeviceListResponse deviceListResponse, HistoryItemDialogBuilder historyItemDialogBuilder, DrawerController drawerController)
    {
        mEventHistoryItem = eventHistoryItem;
        mFormattedDate = formattedDate;
        mContext = context;
        mHistoryItemDialogBuilder = historyItemDialogBuilder;
        mDrawerController = drawerController;

        // Device type defaults to 0 when there is no device list or no device matches, and the
        // first device with the event's id wins.
        int deviceType = 0;
        if (deviceListResponse != null)
        {
            for (DeviceItem deviceItem : deviceListResponse.getDeviceList())
            {
                if (deviceItem.getDeviceId() == mEventHistoryItem.getDeviceId())
                {
                    deviceType = deviceItem.getDeviceType();
                    break;
                }
            }
        }

        // Both glyphs start as the same drawable. That drawable is what remains when suppressGlyph
        // is true or when no case below replaces it.
        glyph = R.drawable.color_picker_pointer_gone;
        secondaryGlyph = R.drawable.color_picker_pointer_gone;
        clickListener = null;

        IMultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();

        if (!suppressGlyph)
        {
            glyph = HistoryHelper.getEventGlyph(mEventHistoryItem, deviceType, mEventHistoryItem.getDeviceRoles());
            // For event source "I", the row gets an upload icon, and a click opens the image
            // dialog only for users who pass the upload write permission check. The dialog builder
            // is checked at click time, so a null builder makes the click do nothing.
            if (mEventHistoryItem.getEventSource() != null && mEventHistoryItem.getEventSource().equals("I"))
            {
                secondaryGlyph = R.drawable.icn_upload;
                boolean canViewCompletedUploads = multiSystemAccessManager.hasSufficientPermissions(new ImageSensorUploadWritePermissionChecker());

                if (canViewCompletedUploads)
                {
                    clickListener = view ->
                    {
                        if (mHistoryItemDialogBuilder != null)
                        {
                            mHistoryItemDialogBuilder.createDialogForImages(getEventHistoryItem(), getEventHistoryItem().getCorrelatedId());
                        }
                    };
                }
            }
            else if ("C".equals(mEventHistoryItem.getEventSource()))
            {
                // Commands get a chevron and a cancel screen only while they are still cancelable.
                // The EventID bundle goes to a registered CANCEL_COMMAND listener, while the
                // activity path uses the fragment built with the same id.
                if (mEventHistoryItem.getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE)
                {
                    secondaryGlyph = R.drawable.icn_chevron_right;
                    clickListener = view ->
                    {
                        Bundle bundle = new Bundle();
                        bundle.putLong("EventID", mEventHistoryItem.getEventId());
                        replaceFragmentIfNecessary(HistoryItemClickType.CANCEL_COMMAND, bundle, CancelCommandFragment.newInstance(mEventHistoryItem.getEventId()));
                    };
                }
            }
            else
            {
                // Other sources are keyed by event type id. Ids without a case keep the default
                // glyphs and get no click action.
                switch (mEventHistoryItem.getEventTypeId()){
                    case 71:
                    case 76:
                        boolean canViewRssClips = multiSystemAccessManager.hasSufficientPermissions(new ViewSavedClipsPermissionsChecker());
                        // Deleted clips get no link, even when the user has permission. The clip
                        // list holds one entry, the correlated id as a string, so 5123 becomes
                        // ["5123"].
                        if (canViewRssClips && !mEventHistoryItem.isDeleted())
                        {
                            secondaryGlyph = R.drawable.icn_chevron_right;
                            clickListener = view ->
                            {
                                Bundle bundle = new Bundle();
                                ArrayList<String> clipIds = new ArrayList<>();
                                clipIds.add(String.valueOf(mEventHistoryItem.getCorrelatedId()));
                                bundle.putStringArrayList("CLIP_IDS", clipIds);
                                SavedClipExoPlaybackFragment historyPlaybackFragment = SavedClipExoPlaybackFragment.newInstance(clipIds, true, "History");
                                replaceFragmentIfNecessary(HistoryItemClickType.SAVED_CLIP, bundle, historyPlaybackFragment);
                            };
                        }
                        break;
                    case 99:
                        boolean canViewUploadedImages = multiSystemAccessManager.hasSufficientPermissions(new ImageSensorReadPermissionChecker());
                        if (canViewUploadedImages)
                        {
                            secondaryGlyph = R.drawable.icn_search;
                            // Built once when the row is created rather than on each click, and
                            // the same Bundle goes to both the listener and the fragment.
                            Bundle bundle = ImageSensorDetailsFragmentMvp.buildArgumentBundle(mEventHistoryItem, mContext);
                            clickListener = view -> replaceFragmentIfNecessary(HistoryItemClickType.IMAGE, bundle, ImageSensorDetailsFragmentMvp.newInstance(bundle));
                        }
                        break;
                }
            }

            // Any item whose stream type is not NONE has its chevron and click action replaced by
            // the video redirect, overriding whatever the branches above set. The exception is a
            // command that is still cancelable, which keeps its cancel action.
            if (shouldDisplayLinkToVideoFeature() && eventHistoryItem.getCommandStatus() != CancelableCommandStatusEnum.CANCELABLE)
            {
                SimpleDateFormat dateTimeParser = BaseStringUtils.GMT_PARSING_FORMAT;
                ContinuousVideoDeviceEnum videoStreamType = mEventHistoryItem.getVideoStreamType();

                clickListener = (view ->
                {
                    redirectToVideoHandler(mEventHistoryItem, multiSystemAccessManager, mContext, mDrawerController);
                });

                secondaryGlyph = R.drawable.icn_chevron_right;
                // externalGlyph is reset to the default drawable, and it becomes the OpenEye icon
                // only when there is a stream link and the type is OPEN_EYE.
                externalGlyph = R.drawable.color_picker_pointer_gone;

                if (!BaseStringUtils.isNullOrEmpty(mEventHistoryItem.getVideoStreamLink()))
                {
                    if (videoStreamType == ContinuousVideoDeviceEnum.OPEN_EYE)
                    {
                        externalGlyph = R.drawable.icn_openeye_cloud;
                    }
                }
            }
        }
    }

    /**
     * Recorded streams open a video fragment near the event time, SVR streams open an SVR
     * fragment, and OpenEye streams hand off to the external app. A missing permission, a missing
     * date or type NONE logs and returns without navigating. Any exception, such as a date that
     * fails to parse or a null stream type reaching the switch, is caught and printed, so the
     * caller never sees a failure.
     */
    public static void redirectToVideoHandler(final EventHistoryItem historyItem, IMultiSystemAccessManager multiSystemAccessManager, Context context, final DrawerController drawerController)
    {
        try
        {
            SimpleDateFormat dateTimeParser = BaseStringUtils.GMT_PARSING_FORMAT;
            ContinuousVideoDeviceEnum videoStreamType = historyItem.getVideoStreamType();
            VideoFragmentMvp videoFragment;

            Date eventDate = null;
            // eventDate stays null when the item has no date. The recording and SVR branches refuse a null date.
            if (historyItem.getEventDate() != null)
            {
                // Parsed with the shared GMT parsing format, so a string in any other format makes
                // parse throw ParseException, which is caught below.
                eventDate = dateTimeParser.parse(historyItem.getEventDate());
            }

            switch (videoStreamType)
            {
                case CLOUD_RECORDING:
                case ONBOARD:
                {
                    // Either the continuous cloud permission or the SD card recording permission
                    // is enough.
                    if ((multiSystemAccessManager.hasSufficientPermissions(new ContinuousCloudBetaReadPermissionChecker())
                            || multiSystemAccessManager.hasSufficientPermissions(new GetSDCardRecordingDevicesPermissionChecker()))
                            && eventDate != null)
                    {
                        // Start playback 10 seconds before the event.
                        videoFragment = VideoFragmentMvp.with24x7Camera(DateUtils.addSeconds(eventDate, -10), videoStreamType);
                    }
                    else
                    {
                        BaseLogger.i("User doesn't have continuous recording permission to view history item event.");
                        return;
                    }

                    break;
                }

                case SVR:
                {
                    boolean canViewSvrClips = multiSystemAccessManager.hasSufficientPermissions(new ViewSvrClipsReadPermissionChecker());

                    if (canViewSvrClips && eventDate != null)
                    {
                        // When the item has an SVR, its SVR id and camera id pick the stream;
                        // otherwise the default SVR is used at the event time.
                        if (historyItem.getHasSvr())
                        {
                            videoFragment = VideoFragmentMvp.withSvrAndCamera(historyItem.getSvrId(), historyItem.getCameraId(), eventDate);
                        }
                        else
                        {
                            videoFragment = VideoFragmentMvp.withDefaultSVR(eventDate);
                        }
                    }
                    else
                    {
                        BaseLogger.i("User doesn't have svr permission to view history item event.");
                        return;
                    }

                    break;
                }

                case OPEN_EYE:
                {
                    // Returns straight after, so OpenEye neither replaces a fragment nor toggles
                    // the drawer.
                    redirectToOpenEye(historyItem.getVideoStreamLink(), context, historyItem);
                    return;
                }

                default:
                {
                    BaseLogger.i("HistoryItem has NONE video stream type.");
                    return;
                }
            }

            // Only reached when videoFragment has been built. A context that is not a
            // BaseAlarmFragmentActivity shows nothing, but the drawer is still toggled.
            if (context instanceof BaseAlarmFragmentActivity)
            {
                BaseAlarmFragmentActivity baseAlarmActivity = (BaseAlarmFragmentActivity) context;
                baseAlarmActivity.replaceFragment(videoFragment);
            }

            if (drawerController != null)
            {
                drawerController.toggleHistory();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * When IntentUtils finds no launch intent for the OpenEye package, goToPlayStore is called
     * instead of opening the link. Otherwise the link opens with ACTION_VIEW, and
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity.
     */
    private static void redirectToOpenEye(final String openEyeUrl, Context context, final EventHistoryItem historyItem)
    {
        if (!BaseStringUtils.isNullOrEmpty(openEyeUrl))
        {
            if (IntentUtils.getIntentForExternalApp("net.openeye.mobile", context) == null)
            {
                IntentUtils.goToPlayStore("net.openeye.mobile", context);
            }
            else
            {
                Intent openEyeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openEyeUrl));
                openEyeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(openEyeIntent);
            }
        }
        else
        {
            BaseLogger.w("OpenEye VSL url is missing for history event at " + historyItem.getEventDate());
        }
    }

    /**
     * A listener registered for the click type wins and receives the bundle, and the fragment goes
     * unused. Without one, a BaseAlarmFragmentActivity context replaces its current fragment. The
     * drawer then gets toggleHistory(true) on the listener path or when there is no usable host,
     * and toggleHistory(false) after an activity replacement.
     */
    private void replaceFragmentIfNecessary(HistoryItemClickType historyItemClickType, Bundle bundle, AlarmFragment fragment)
    {
        boolean toggleHistory;
        HistoryItemClickedListener historyItemClickedListener = sHistoryItemClickedListeners.get(historyItemClickType);

        if (historyItemClickedListener != null)
        {
            historyItemClickedListener.onHistoryItemClicked(bundle);
            toggleHistory = true;
        }
        else if (mContext instanceof BaseAlarmFragmentActivity)
        {
            toggleHistory = false;
            BaseAlarmFragmentActivity baseAlarmActivity = (BaseAlarmFragmentActivity) mContext;
            baseAlarmActivity.replaceFragment(fragment);
        }
        else
        {
            toggleHistory = true;
        }

        if (mDrawerController != null)
        {
            mDrawerController.toggleHistory(toggleHistory);
        }
    }

    /**
     * Compares with NONE only, so a null stream type also counts as having video.
     */
    private boolean shouldDisplayLinkToVideoFeature()
    {
        return mEventHistoryItem.getVideoStreamType() != ContinuousVideoDeviceEnum.NONE;
    }

    public EventHistoryItem getEventHistoryItem()
    {
        return mEventHistoryItem;
    }

    public int getGlyph()
    {
        return glyph;
    }

    public int getSecondaryGlyph()
    {
        return secondaryGlyph;
    }

    public int getExternalGlyph() { return externalGlyph; }

    public View.OnClickListener getClickListener()
    {
        return clickListener;
    }

    public String getEventDescription()
    {
        return mEventHistoryItem.getEventDescription();
    }

    public String getEventDateFormatted()
    {
        return mFormattedDate;
    }

    /**
     * Static, so a listener added here affects rows built by any caller until
     * removeOnHistoryItemClickedListener drops it.
     */
    public static void addOnHistoryItemClickListener(HistoryItemClickType historyItemClickType, HistoryItemClickedListener historyItemClickedListener)
    {
        sHistoryItemClickedListeners.put(historyItemClickType, historyItemClickedListener);
    }

    public static void removeOnHistoryItemClickedListener(HistoryItemClickType historyItemClickType)
    {
        sHistoryItemClickedListeners.remove(historyItemClickType);
    }

    /**
     * These are the keys of the listener map. The video redirect has no type here, so it is never
     * routed through a listener.
     */
    public enum HistoryItemClickType
    {
        SAVED_CLIP,
        IMAGE,
        CANCEL_COMMAND
    }
}
