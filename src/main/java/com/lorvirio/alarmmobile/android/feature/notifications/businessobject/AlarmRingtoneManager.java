/*
 * Connects the device's notification sounds with the app's saved push-sound choices. The
 * constructor sets up a RingtoneManager limited to notification sounds. getListOfRingtonesByType
 * loads those sounds once into a cached array and returns a fresh list with fixed choices placed
 * first, depending on the type. The three setters store an option and a URI for each notification
 * kind in the session info adapter. updateRingtoneSettings reads those pairs back, turns each into
 * a label with getRingtoneDescription and a type with getRingtoneType, and queues a request to the
 * server.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.permission.SendAnyEventsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.notifications.util.PushNotificationSoundUtil;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.listener.UpdateRingtoneSettingsRequestListener;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.UpdateRingtoneSettingsRequest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.regex.Pattern;

public class AlarmRingtoneManager
{
    private AlarmApplication alarmApplication;
    private RingtoneManager ringtoneManager;
    private Resources resources;
    /**
     * Cache of the device's notification sounds. It is null until the first
     * getListOfRingtonesByType call fills it, and after that it is reused for the life of this
     * instance.
     */
    private PushRingtone[] ringtones;

    public AlarmRingtoneManager(AlarmApplication alarmApplication, Context context)
    {
        this.alarmApplication = alarmApplication;
        this.ringtoneManager = new RingtoneManager(context);

        // Limits the manager's cursor and position lookups to notification sounds, so alarm and
        // phone ringtones are not listed.
        this.ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);

        this.resources = context.getResources();
    }

    /**
     * Returns a new array on each call, and the cached sounds always come after any fixed entries.
     * With 10 device sounds, type 1 gives 14 entries (default, vibrate, silent, siren, then
     * sounds), types 0 and 2 give 13, and any other type gives just the 10 sounds.
     */
    public PushRingtone[] getListOfRingtonesByType(int ringtoneType)
    {
        if (ringtones == null)
        {
            loadRingtones();
        }

        PushRingtone[] resultRingtones;
        switch (ringtoneType)
        {
            // Only type 1 adds the siren choice, which carries the app's alarm sound URI rather
            // than a device sound.
            case 1:
                resultRingtones = new PushRingtone[ringtones.length + 4];

                resultRingtones[0] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_RINGTONE,
                        resources.getString(R.string.push_sounds_default), null);
                resultRingtones[1] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_VIBRATE,
                        resources.getString(R.string.push_sounds_vibrate), null);
                resultRingtones[2] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_SILENT,
                        resources.getString(R.string.push_sounds_silent), null);
                resultRingtones[3] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_SIREN, resources.getString(
                        R.string.push_sounds_siren), PushNotificationSoundUtil.getAlarmSoundUri(
                                alarmApplication.getContext()));

                // The offset of 4 places the device sounds right after the four fixed entries.
                System.arraycopy(ringtones, 0, resultRingtones, 4, ringtones.length);

                break;

            case 0:
            case 2:
                resultRingtones = new PushRingtone[ringtones.length + 3];

                resultRingtones[0] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_RINGTONE,
                        resources.getString(R.string.push_sounds_default), null);
                resultRingtones[1] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_VIBRATE,
                        resources.getString(R.string.push_sounds_vibrate), null);
                resultRingtones[2] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_SILENT,
                        resources.getString(R.string.push_sounds_silent), null);

                System.arraycopy(ringtones, 0, resultRingtones, 3, ringtones.length);

                break;
            // Still copies into a new array, so writing into the result never changes the cache;
            // the PushRingtone objects themselves are shared.
            default:
                resultRingtones = new PushRingtone[ringtones.length];

                System.arraycopy(ringtones, 0, resultRingtones, 0, ringtones.length);

                break;
        }

        return resultRingtones;
    }

    /**
     * Reads the cursor using the RingtoneManager column indexes 0, 1 and 2 for id, title and URI.
     * It stores each row as a ringtone entry in cursor order.
     */
    private void loadRingtones()
    {
        Cursor cursor = ringtoneManager.getCursor();
        // An empty cursor is already after the last row, so the loop is skipped and the cache
        // becomes a zero-length array.
        cursor.moveToFirst();
        // Matches a URI that already ends in a slash followed by digits, meaning it already ends
        // in a row id.
        final Pattern p = Pattern.compile("/[0-9]+$");
        ringtones = new PushRingtone[cursor.getCount()];

        int i = 0;
        while(!cursor.isAfterLast())
        {
            String title = cursor.getString(1);
            String uriString = cursor.getString(2);
            String id = cursor.getString(0);

            if (!p.matcher(uriString).find())
            {
                uriString = uriString + "/" + id;
            }

            ringtones[i] = new PushRingtone(PushRingtoneCategoryEnum.TYPE_RINGTONE, title, Uri.parse(uriString));

            cursor.moveToNext();
            i++;
        }
    }

    /**
     * Turns a stored category and URI into a display label. Vibrate, silent and siren map straight
     * to their strings. A ringtone with a null or empty URI means the default sound. Otherwise the
     * URI is looked up by position in the manager and that ringtone's title is used.
     */
    public String getRingtoneDescription(PushRingtoneCategoryEnum category, String uri)
    {
        switch (category)
        {
            case TYPE_VIBRATE:
                return resources.getString(R.string.push_sounds_vibrate);
            case TYPE_SILENT:
                return resources.getString(R.string.push_sounds_silent);
            case TYPE_SIREN:
                return resources.getString(R.string.push_sounds_siren);
            default:
                if (BaseStringUtils.isNullOrEmpty(uri))
                {
                    return resources.getString(R.string.push_sounds_default);
                }
                else
                {
                    Uri soundUri = Uri.parse(uri);
                    Ringtone ringtone = ringtoneManager.getRingtone(ringtoneManager.getRingtonePosition(soundUri));
                    // If the lookup yields no Ringtone, the error is logged and the default label
                    // is returned, so callers always get a label.
                    if (ringtone != null)
                    {
                        return ringtone.getTitle(alarmApplication.getContext());
                    }
                    else
                    {
                        BaseLogger.e("Error getting ringtone from uri: " + uri);
                        return resources.getString(R.string.push_sounds_default);
                    }
                }
        }
    }

    public int getRingtonePosition(Uri soundUri)
    {
        return ringtoneManager.getRingtonePosition(soundUri);
    }

    /**
     * Stores the alarm sound choice as its category and URI string in the session info.
     * updateRingtoneSettings later reads these back.
     */
    public void setAlarmRingtoneSettings(PushRingtone ringtone)
    {
        alarmApplication.getSessionInfoAdapter().setAlarmSoundOption(ringtone.getType());
        alarmApplication.getSessionInfoAdapter().setAlarmSoundUri(ringtone.getUriString());
    }

    /**
     * Same pairing as above, but for silent alarm notifications.
     */
    public void setSilentAlarmRingtoneSettings(PushRingtone ringtone)
    {
        alarmApplication.getSessionInfoAdapter().setSilentAlarmSoundOption(ringtone.getType());
        alarmApplication.getSessionInfoAdapter().setSilentAlarmSoundUri(ringtone.getUriString());
    }

    /**
     * Same pairing as above, but for non-alarm notifications.
     */
    public void setNonAlarmRingtoneSettings(PushRingtone ringtone)
    {
        alarmApplication.getSessionInfoAdapter().setNonAlarmSoundOption(ringtone.getType());
        alarmApplication.getSessionInfoAdapter().setNonAlarmSoundUri(ringtone.getUriString());
    }

    // Returns UseDefaultSetting if there are no custom settings, otherwise, returns UserSelected
    public static ClientCustomPushSoundTypeEnum getRingtoneType(PushRingtoneCategoryEnum currentCategory,
            PushRingtoneCategoryEnum category, String uri)
    {
        // For example, with currentCategory TYPE_RINGTONE: category TYPE_VIBRATE gives
        // USER_SELECTED, TYPE_RINGTONE with an empty URI gives USE_DEFAULT_SETTING, and
        // TYPE_RINGTONE with a URI gives USER_SELECTED because a specific sound was picked.
        if (currentCategory != category || (category == PushRingtoneCategoryEnum.TYPE_RINGTONE && !BaseStringUtils
                .isNullOrEmpty(uri)))
        {
            return ClientCustomPushSoundTypeEnum.USER_SELECTED;
        }
        else
        {
            return ClientCustomPushSoundTypeEnum.USE_DEFAULT_SETTING;
        }
    }

    /**
     * Sends the ringtone settings to the server unless they have already been registered.
     */
    public void updateRingtoneSettingsOnDashboardStart()
    {
        // The registered flag is only read here, so whether later calls skip the update depends on
        // something else setting it.
        if (!alarmApplication.getSessionInfoAdapter().hasRegisteredRingtoneSettings())
        {
            updateRingtoneSettings();
        }
    }


    /**
     * Triggers the API request to update the ringtone settings on the server
     */
    public void updateRingtoneSettings()
    {
        // Does nothing unless the permissions check allows editing device notification settings.
        // When it fails, no request is built or queued.
        final MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        if (multiSystemAccessManager
                .execWithPermissionsManager((permissionsManager) ->
                        new FCMPermissionsChecker().canEditDeviceNotificationSettings(permissionsManager)))
        {
            final SessionInfoAdapter sessionInfo = alarmApplication.getSessionInfoAdapter();

            // These NOT_SET and empty-name values are what the server receives for alarm and
            // silent alarm when panel-level permissions are missing.
            ClientCustomPushSoundTypeEnum alarmPushNotificationRingtoneType = ClientCustomPushSoundTypeEnum.NOT_SET;
            String alarmPushNotificationRingtoneName = "";
            ClientCustomPushSoundTypeEnum silentAlarmPushNotificationRingtoneType = ClientCustomPushSoundTypeEnum.NOT_SET;
            String silentAlarmPushNotificationRingtoneName = "";
            ClientCustomPushSoundTypeEnum nonAlarmPushNotificationRingtoneType = ClientCustomPushSoundTypeEnum.NOT_SET;

            // The non-alarm setting is always sent, and a plain ringtone is treated as its
            // default.
            String nonAlarmPushNotificationRingtoneName = getRingtoneDescription(
                    sessionInfo.getNonAlarmSoundOption(),
                    sessionInfo.getNonAlarmSoundUri());

            nonAlarmPushNotificationRingtoneType = getRingtoneType(
                    PushRingtoneCategoryEnum.TYPE_RINGTONE,
                    sessionInfo.getNonAlarmSoundOption(),
                    sessionInfo.getNonAlarmSoundUri());

            // Alarm and silent alarm settings are filled in only when the user can send events at
            // panel level.
            boolean hasPanelLevelPermissions = multiSystemAccessManager.hasSufficientPermissions(
                    new SendAnyEventsPermissionChecker());
            if (hasPanelLevelPermissions)
            {
                alarmPushNotificationRingtoneName = getRingtoneDescription(sessionInfo.getAlarmSoundOption(),
                        sessionInfo.getAlarmSoundUri());

                alarmPushNotificationRingtoneType = getRingtoneType(
                        PushRingtoneCategoryEnum.TYPE_RINGTONE,
                        sessionInfo.getAlarmSoundOption(),
                        sessionInfo.getAlarmSoundUri());

                silentAlarmPushNotificationRingtoneName = getRingtoneDescription(
                        sessionInfo.getSilentAlarmSoundOption(),
                        sessionInfo.getSilentAlarmSoundUri());

                // TYPE_SILENT is the baseline here, so a silent choice for silent alarms counts as
                // the default setting and not as a user selection.
                silentAlarmPushNotificationRingtoneType = getRingtoneType(
                        PushRingtoneCategoryEnum.TYPE_SILENT,
                        sessionInfo.getSilentAlarmSoundOption(),
                        sessionInfo.getSilentAlarmSoundUri());
            }

            // Arguments follow the order the request expects: customer id, then a name and type
            // for alarm, silent alarm and non-alarm notifications.
            UpdateRingtoneSettingsRequest updateRingtoneSettingsRequest = new UpdateRingtoneSettingsRequest(
                    alarmApplication.getSelectedCustomerId(),
                    alarmPushNotificationRingtoneName,
                    alarmPushNotificationRingtoneType,
                    silentAlarmPushNotificationRingtoneName,
                    silentAlarmPushNotificationRingtoneType,
                    nonAlarmPushNotificationRingtoneName,
                    nonAlarmPushNotificationRingtoneType);

            updateRingtoneSettingsRequest.setListener(new UpdateRingtoneSettingsRequestListener(
                    updateRingtoneSettingsRequest,
                    alarmApplication));

            // The request is queued on the application's request processor rather than sent
            // inline, and its listener receives the outcome.
            alarmApplication.getRequestProcessor().queueRequest(updateRingtoneSettingsRequest);
        }
    }
}
