/*
 * Shows a status line and one button that queues an InitializeAllAudioControllersRequest for the
 * selected customer. The fragment listens only for updates from that request and from
 * GetAudioControllersRequest. When a controllers response that has a zone arrives, it switches to
 * AudioPlaybackFragment. Any other relevant update re-enables the button, depending on audio write
 * permission.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.listener.InitializeAllAudioControllersRequestListener;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Audio set-up: asks the server to look up the customer's audio controllers again, and opens the
 * audio screen once controllers with zones are known.
 */
public class AudioProvisioningFragment extends AlarmFragment {

    /**
     * Argument key read by showBackArrow.
     */
    private static final String EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW";

    /**
     * Both views are created in onCreateView and must exist before doHandleUpdate or a click uses
     * them.
     */
    private TextView mStatusText;
    private Button mSearchButton;

    public static AudioProvisioningFragment newInstance(boolean showBackArrow) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow);
        AudioProvisioningFragment fragment = new AudioProvisioningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the layout in code: a centered vertical column holding the text and the button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mStatusText = new TextView(inflater.getContext());
        mStatusText.setGravity(Gravity.CENTER);
        mStatusText.setText(R.string.audio_no_source_selected);
        layout.addView(mStatusText);
        mSearchButton = new Button(inflater.getContext());
        mSearchButton.setText(R.string.audio_settings);
        // Without audio write permission the button starts disabled, so no request can be queued.
        mSearchButton.setEnabled(hasSufficientPermissions(new AudioWritePermissionChecker()));
        mSearchButton.setOnClickListener(v -> initializeAudioControllers());
        layout.addView(mSearchButton);
        return layout;
    }

    /**
     * Compares canonical class names, so only these two request types reach doHandleUpdate.
     */
    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        return GetAudioControllersRequest.class.getCanonicalName().equals(requestClassName)
                || InitializeAllAudioControllersRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        // Needs both the response type and a zone; a controllers response with no zones falls
        // through to the else branch.
        if (response instanceof GetAudioControllersResponse && AudioUtils.audioControllersResponseHasZone((GetAudioControllersResponse) response)) {
            startNewFragment(new AudioPlaybackFragment(), false);
        } else {
            // Undoes the disabling done in initializeAudioControllers, but only when the
            // permission still holds.
            mSearchButton.setEnabled(hasSufficientPermissions(new AudioWritePermissionChecker()));
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.audio_settings;
    }

    @Override
    public boolean showBackArrow() {
        // With no arguments the back arrow is hidden.
        return getArguments() != null && getArguments().getBoolean(EXTRA_SHOW_BACK_ARROW);
    }

    /**
     * Turns the button off first so it cannot queue a second request while one is in flight;
     * doHandleUpdate turns it on again.
     */
    private void initializeAudioControllers() {
        mSearchButton.setEnabled(false);
        InitializeAllAudioControllersRequest request = new InitializeAllAudioControllersRequest(getSelectedCustomerId(), true, true);
        // The listener gets both the request and the application before the request is queued.
        request.setListener(new InitializeAllAudioControllersRequestListener(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
        showProgressIndicator(false);
    }
}
