/*
 * Bottom sheet that offers play choices for one audio source or favorite in a zone, along with
 * rows to open the controller's app or cancel. The two factory methods differ only in which parcel
 * they store and where the controller type comes from; both build the rest of their arguments
 * through initArgs. getCustomView reads those arguments back, inflates the layout and hands off to
 * update, which sets up each row. A play-row tap goes through finish, which records SELECTED_ROW
 * in the arguments and sends result 0. Open-app and cancel send result 1. Each of these taps then
 * dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmBottomSheetDialogFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

public class AudioOptionsBottomSheetDialogFragment extends AlarmBottomSheetDialogFragment {

    /**
     * Root of the inflated layout. It is set in getCustomView before update runs, because update
     * finds every row through it.
     */
    private View mView;

    public AudioOptionsBottomSheetDialogFragment() {
        // Required empty public constructor
    }

    public static AudioOptionsBottomSheetDialogFragment newInstance(DialogListener targetFragment,
                                                                    int requestCode,
                                                                    AudioZoneItem zone,
                                                                    AudioSourceItem source) {
        AudioOptionsBottomSheetDialogFragment optionsBottomSheetDialogFrag =
                new AudioOptionsBottomSheetDialogFragment();

        // This overload reads the controller type from the source, so the caller does not pass it.
        Bundle args = initArgs(targetFragment, requestCode, zone, source.getConnectionType());
        args.putParcelable("AUDIO_SOURCE", source);
        optionsBottomSheetDialogFrag.setArguments(args);
        return optionsBottomSheetDialogFrag;
    }

    public static AudioOptionsBottomSheetDialogFragment newInstance(DialogListener targetFragment,
                                                                    int requestCode,
                                                                    AudioZoneItem zone,
                                                                    AudioFavoriteItem favorite,
                                                                    ConnectionTypeEnum audioControllerType) {
        AudioOptionsBottomSheetDialogFragment optionsBottomSheetDialogFrag =
                new AudioOptionsBottomSheetDialogFragment();

        // With a favorite, the caller must supply the controller type.
        Bundle args = initArgs(targetFragment, requestCode, zone, audioControllerType);
        args.putParcelable("AUDIO_FAVORITE", favorite);
        optionsBottomSheetDialogFrag.setArguments(args);
        return optionsBottomSheetDialogFrag;
    }

    /**
     * Only the listener's tag string is stored, not the listener object. The controller type is
     * stored as its int form and turned back into the enum with ConnectionTypeEnum.fromInt.
     */
    private static Bundle initArgs(DialogListener targetFragment, int requestCode,
                                   AudioZoneItem zone, ConnectionTypeEnum audioControllerType) {
        Bundle args = new Bundle();
        args.putString("TARGET_FRAGMENT", targetFragment.getListenerTag());
        args.putInt("REQUEST_CODE", requestCode);
        args.putParcelable("AUDIO_ZONE", zone);
        args.putInt("AUDIO_CONTROLLER_TYPE",
                audioControllerType.toInt());
        return args;
    }

    @Override
    protected View getCustomView() {
        ConnectionTypeEnum audioControllerType = ConnectionTypeEnum.fromInt(getArguments().getInt(
                "AUDIO_CONTROLLER_TYPE"));
        AudioZoneItem selectedZone = getArguments().getParcelable(
                "AUDIO_ZONE");
        AudioSourceItem selectedSource = getArguments().getParcelable(
                "AUDIO_SOURCE");
        AudioFavoriteItem audioFavorite = getArguments().getParcelable(
                "AUDIO_FAVORITE");
        mView = LayoutInflater.from(getContext()).inflate(R.layout.audio_options_dialog, null);
        // A source takes precedence over a favorite. If neither is present, the layout is returned
        // with no rows set up. For a source, play-now is disabled when the source is playing and
        // the zone is playing it. The multiple and all rows both appear only if the source
        // supports playing in multiple zones.
        if (selectedSource != null) {
            update(selectedSource,
                    selectedSource.isPlaying() && AudioUtils.zoneIsPlayingSource(selectedZone,
                            selectedSource),
                    selectedSource.supportsPlayMultiple(), selectedSource.supportsPlayMultiple(),
                    audioControllerType);
        } else if (audioFavorite != null) {
            // For a favorite, play-now stays enabled and the play-multiple row is hidden. The
            // play-all row is shown unless the favorite is controller-level.
            update(audioFavorite, false, false, !audioFavorite.isControllerLevelFavorite(),
                    audioControllerType);
        }

        return mView;
    }

    @Override
    protected String getTargetFragmentTag() {
        return getArguments().getString("TARGET_FRAGMENT");
    }

    @Override
    protected int getRequestCode() {
        return getArguments().getInt("REQUEST_CODE");
    }

    /**
     * showSoloRow controls the play-multiple row and showGroupRow controls the play-all row.
     */
    private void update(AudioSourceFavoriteItem item, boolean disableSoloRow, boolean showSoloRow,
                        boolean showGroupRow, ConnectionTypeEnum controllerType) {
        AudioUtils.updateSourceFavoriteView(this, item,
                mView.findViewById(R.id.audio_dialog_primary_text),
                mView.findViewById(R.id.audio_dialog_secondary_text),
                mView.findViewById(R.id.audio_dialog_glyph), true);

        TextView mmSoloGroup = mView.findViewById(R.id.audio_dialog_play_now);
        // A disabled row gets no click listener, so tapping it does nothing.
        if (disableSoloRow) {
            disableRow(mmSoloGroup);
        } else {
            mmSoloGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(SourceDetailsDialogOutcomeEnum.PLAY_NOW);
                }
            });
        }

        TextView mmSourceGroup = mView.findViewById(R.id.audio_dialog_play_multiple);
        if (showSoloRow) {
            mmSourceGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(SourceDetailsDialogOutcomeEnum.PLAY_MULTIPLE);
                }
            });
        } else {
            mmSourceGroup.setVisibility(View.GONE);
        }

        TextView mmAllGroup = mView.findViewById(R.id.audio_dialog_play_all);
        if (showGroupRow) {
            mmAllGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(SourceDetailsDialogOutcomeEnum.PLAY_ALL);
                }
            });
        } else {
            mmAllGroup.setVisibility(View.GONE);
        }

        TextView mmOpenAppText =
                mView.findViewById(R.id.audio_dialog_open_app_text);
        // The controller type's toString text is inserted into the audio_open_app_link format
        // string.
        mmOpenAppText.setText(String.format(getString(R.string.audio_open_app_link),
                controllerType.toString()));

        ImageView logo = mView.findViewById(R.id.audio_dialog_app_glyph);
        // Both Sonos types share one logo. Any other type hides the logo, but the open-app row
        // stays clickable.
        switch (controllerType) {
            case LEGRAND:
                logo.setImageResource(R.drawable.legrand);
                break;
            case SONOS:
            case SONOS_CLOUD:
                logo.setImageResource(R.drawable.sonos);
                break;
            default:
                logo.setVisibility(View.GONE);
                break;
        }
        View mmOpenApp = mView.findViewById(R.id.audio_dialog_open_app);
        mmOpenApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioUtils.launchSecondaryApp(getContext(), controllerType);
                // Open-app and cancel both send result 1 without setting SELECTED_ROW; only the
                // play rows send 0.
                sendResult(1);
                dismiss();
            }
        });

        View mmCancel = mView.findViewById(R.id.audio_dialog_cancel);
        mmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(1);
                dismiss();
            }
        });
    }

    private void finish(SourceDetailsDialogOutcomeEnum result) {
        // The chosen outcome is written into this fragment's own arguments before sendResult(0),
        // so the value is already in place when the result is sent.
        getArguments().putInt("SELECTED_ROW", result.getValue());
        sendResult(0);
        dismiss();
    }

    private void disableRow(TextView row) {
        row.setEnabled(false);
        // The row is disabled and its text is also greyed with the black_40 color.
        row.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_40));
    }

}
