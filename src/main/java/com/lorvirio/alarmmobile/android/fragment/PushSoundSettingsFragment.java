/*
 * Sets the push sound for three notification kinds through one integer push type. onCreateView
 * binds three value labels and hides the two alarm rows for logins without panel events. onStart
 * fills the labels from the stored settings. Tapping a row opens a single-choice list of that
 * type's sounds with the stored one preselected. Choosing a sound saves it through the ringtone
 * manager, renews the type's channel id, applies the settings and refreshes the labels.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AlarmRingtoneManager;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.PushRingtone;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.PushRingtoneCategoryEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.permission.SendAnyEventsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Picks the sound this device plays for each kind of push notification: alarms, silent alarms
 * and all other notifications. The alarm kinds are offered only to logins that get panel events.
 * A choice is stored, gives its notification channel a fresh id so the channel is rebuilt with the
 * new sound, and is reported to the server.
 */
public class PushSoundSettingsFragment extends AlarmFragment {
    /**
     * The push types, as NotificationChannelHelper and AlarmRingtoneManager number them.
     */
    private static final int TYPE_NON_ALARM = 0;
    private static final int TYPE_ALARM = 1;
    private static final int TYPE_SILENT_ALARM = 2;

    /**
     * Labels showing the current sound for each push type, filled by showCurrentSounds.
     */
    private TextView mAlarmSound;
    private TextView mSilentAlarmSound;
    private TextView mNonAlarmSound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.push_sound_settings_fragment, container, false);
        mAlarmSound = view.findViewById(R.id.push_sound_alarm_value);
        mSilentAlarmSound = view.findViewById(R.id.push_sound_silent_alarm_value);
        mNonAlarmSound = view.findViewById(R.id.push_sound_non_alarm_value);

        // Checked once each time the view is created. Hiding the rows also hides their click
        // targets.
        boolean getsPanelEvents = hasSufficientPermissions(new SendAnyEventsPermissionChecker());
        View alarmRow = view.findViewById(R.id.push_sound_alarm_row);
        View silentAlarmRow = view.findViewById(R.id.push_sound_silent_alarm_row);
        alarmRow.setVisibility(getsPanelEvents ? View.VISIBLE : View.GONE);
        silentAlarmRow.setVisibility(getsPanelEvents ? View.VISIBLE : View.GONE);

        alarmRow.setOnClickListener(v -> showSoundChoices(TYPE_ALARM, R.string.push_settings_alarm_sounds));
        silentAlarmRow.setOnClickListener(v -> showSoundChoices(TYPE_SILENT_ALARM, R.string.push_settings_silent_alarm_sounds));
        view.findViewById(R.id.push_sound_non_alarm_row).setOnClickListener(v -> showSoundChoices(TYPE_NON_ALARM, R.string.push_settings_non_alarm_sounds));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart keeps the labels current each time the screen comes back into
        // view.
        showCurrentSounds();
    }

    private void showCurrentSounds() {
        AlarmRingtoneManager ringtoneManager = getAlarmApplication().getAlarmRingtoneManager();
        SessionInfoAdapter sessionInfo = getAlarmApplication().getSessionInfoAdapter();
        mAlarmSound.setText(ringtoneManager.getRingtoneDescription(sessionInfo.getAlarmSoundOption(), sessionInfo.getAlarmSoundUri()));
        mSilentAlarmSound.setText(ringtoneManager.getRingtoneDescription(sessionInfo.getSilentAlarmSoundOption(), sessionInfo.getSilentAlarmSoundUri()));
        mNonAlarmSound.setText(ringtoneManager.getRingtoneDescription(sessionInfo.getNonAlarmSoundOption(), sessionInfo.getNonAlarmSoundUri()));
    }

    private void showSoundChoices(final int pushType, int titleResource) {
        // The dialog's item indexes match this array, so which picks the chosen ringtone directly.
        final PushRingtone[] ringtones = getAlarmApplication().getAlarmRingtoneManager().getListOfRingtonesByType(pushType);
        String[] titles = new String[ringtones.length];
        for (int i = 0; i < ringtones.length; i++) {
            titles[i] = ringtones[i].getTitle();
        }

        new AlertDialog.Builder(getAlarmActivity())
                .setTitle(titleResource)
                .setSingleChoiceItems(titles, findCurrentChoice(pushType, ringtones), (dialog, which) -> {
                    onSoundChosen(pushType, ringtones[which]);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The entry with the stored category and sound; -1 (nothing checked) if none matches.
     */
    private int findCurrentChoice(int pushType, PushRingtone[] ringtones) {
        SessionInfoAdapter sessionInfo = getAlarmApplication().getSessionInfoAdapter();
        PushRingtoneCategoryEnum category;
        String uri;
        // The default branch covers TYPE_NON_ALARM and any other value, as the switch in
        // onSoundChosen does.
        switch (pushType) {
            case TYPE_ALARM:
                category = sessionInfo.getAlarmSoundOption();
                uri = sessionInfo.getAlarmSoundUri();
                break;
            case TYPE_SILENT_ALARM:
                category = sessionInfo.getSilentAlarmSoundOption();
                uri = sessionInfo.getSilentAlarmSoundUri();
                break;
            default:
                category = sessionInfo.getNonAlarmSoundOption();
                uri = sessionInfo.getNonAlarmSoundUri();
                break;
        }
        // A stored null URI becomes "", so it matches an entry whose URI string is empty.
        String uriString = uri == null ? "" : uri;
        for (int i = 0; i < ringtones.length; i++) {
            // Only ringtones are told apart by their sound; the other categories have one entry.
            if (ringtones[i].getType() == category
                    && (category != PushRingtoneCategoryEnum.TYPE_RINGTONE || ringtones[i].getUriString().equals(uriString))) {
                return i;
            }
        }
        return -1;
    }

    private void onSoundChosen(int pushType, PushRingtone ringtone) {
        AlarmRingtoneManager ringtoneManager = getAlarmApplication().getAlarmRingtoneManager();
        switch (pushType) {
            case TYPE_ALARM:
                ringtoneManager.setAlarmRingtoneSettings(ringtone);
                break;
            case TYPE_SILENT_ALARM:
                ringtoneManager.setSilentAlarmRingtoneSettings(ringtone);
                break;
            default:
                ringtoneManager.setNonAlarmRingtoneSettings(ringtone);
                break;
        }
        // A channel keeps the sound it was made with, so the next notification needs a new one.
        NotificationChannelHelper.updateNotificationChannelId(pushType, getContext());
        ringtoneManager.updateRingtoneSettings();
        // Re-reads the stored values so the label shows the sound just chosen.
        showCurrentSounds();
    }

    @Override
    public int getTitleResource() {
        return R.string.push_sound_settings_title;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
