/*
 * Builds the screen that lists the audio actions a scene can add: up to three rows, each tied to
 * one action type number. The play row appears only when the cached audio controllers response has
 * at least one controller that qualifies. The turn-off and mute rows are always set up. Tapping a
 * row opens ScenesEditAudioDeviceFragment with the action set from this fragment's arguments, the
 * row's action type, and edit mode off.
 */
package com.lorvirio.alarmmobile.android.feature.audio.scenes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class ScenesAddAudioActionsFragment extends AlarmFragment
{
    /**
     * The action set is stored under "EXTRA_ACTION_SET", the same key the row click listener reads
     * back when it opens the edit screen.
     */
    public static ScenesAddAudioActionsFragment newInstance(ActionSet actionSet)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ACTION_SET", actionSet);

        ScenesAddAudioActionsFragment fragment = new ScenesAddAudioActionsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.scenes_add_audio_actions_fragment, container, false);

        // initRow is what makes a row visible and clickable. When nothing is cached, or no
        // controller qualifies, the play row keeps its layout default and gets no click listener.
        GetAudioControllersResponse response = getCachedResponse(GetAudioControllersResponse.class);
        boolean turnOnZonesVisible = false;
        if (response != null)
        {
            // The play row is only offered when some controller has a usable source or a favorite
            for (AudioControllerItem item : response.getAudioControllersList())
            {
                // Favorites count even when canShowInEditScenes is false. For example, a
                // controller with no sources and one favorite still enables the row, while one
                // with sources but canShowInEditScenes false and no favorites does not.
                if ((item.canShowInEditScenes() && !item.getSources().isEmpty()) || !item.getFavorites().isEmpty())
                {
                    turnOnZonesVisible = true;
                    break;
                }
            }

            if (turnOnZonesVisible)
            {
                initRow(view.findViewById(R.id.scenes_audio_turn_on_zones), 3, R.drawable.icn_sound, R.string.audio_play_zones);
            }
        }

        // These two rows do not depend on the cached response.
        initRow(view.findViewById(R.id.scenes_audio_turn_off_zones), 2, R.drawable.icn_sound_off, R.string.audio_turn_off_zones);
        initRow(view.findViewById(R.id.scenes_audio_mute_zones), 30, R.drawable.icn_sound_mute, R.string.audio_mute_zones);

        return view;
    }

    /**
     * Fills one row's icon and label and tints the icon gray. It binds a click that passes the
     * fixed actionType through to the edit screen, then forces the row visible.
     */
    private void initRow(View row, final int actionType, int iconResource, int textResource)
    {
        ImageView glyph = row.findViewById(R.id.glyph);
        TextView text = row.findViewById(R.id.text);
        glyph.setImageResource(iconResource);
        BaseBrandingUtils.setImageViewTint(glyph, getColor(R.color.gray_80));
        text.setText(textResource);

        row.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The action set is read from the arguments at click time. Passing false for
                // editMode uses the overload that leaves the selected unique id null.
                startNewFragment(ScenesEditAudioDeviceFragment.newInstance((ActionSet)getArguments().getParcelable("EXTRA_ACTION_SET"), actionType, false), true);
            }
        });

        row.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResource()
    {
        return R.string.audio_add_action;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

}
