/*
 * Shows one checkbox per camera and returns which ones the user ticked. newInstance stores the
 * cameras and an all-false boolean array of the same length in the fragment arguments.
 * getCustomView binds each checkbox to its slot in that array, and sendResult copies the array
 * into the result Intent. Because the ticks live in the arguments, they are saved and restored
 * with the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.dialog.AlarmDialogFragmentResultHandler;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

import java.util.ArrayList;

/**
 * Picks the image sensors to peek in with. Result 1 takes the pictures now, 0 at the sensors'
 * next motion; the ticked sensors come as the boolean array "selected_multi_choice_items", in the
 * order of the cameras given.
 */
public class ImageSensorPeekInDialog extends AlarmDialogFragmentNew {

    private static final String ARG_CAMERAS = "peek_in_cameras_list";
    private static final String ARG_CHECKED = "peek_in_checked";

    public static ImageSensorPeekInDialog newInstance(DialogListener listener, int requestCode, ArrayList<ImageSensorCameraItem> cameras,
                                                      CharSequence title) {
        ImageSensorPeekInDialog dialog = (ImageSensorPeekInDialog) new AlarmDialogFragmentNew.Builder(listener, requestCode) {
            @Override
            protected AlarmDialogFragmentNew createDialogFragment() {
                return new ImageSensorPeekInDialog();
            }
        }
                .title(title)
                .positiveButton(R.string.peek_in_now_button)
                .negativeButton(R.string.peek_in_next_motion_button)
                .neutralButton(R.string.cancel)
                .build();
        // The cameras and ticks go into the same arguments bundle as the builder's settings.
        dialog.getArguments().putParcelableArrayList(ARG_CAMERAS, cameras);
        // All false at first, with one slot per camera.
        dialog.getArguments().putBooleanArray(ARG_CHECKED, new boolean[cameras.size()]);
        return dialog;
    }

    @Override
    protected View getCustomView(Bundle args) {
        ArrayList<ImageSensorCameraItem> cameras = args.getParcelableArrayList(ARG_CAMERAS);
        // Bundle returns the stored array itself, so the listeners below write into the arguments
        // directly.
        boolean[] checked = args.getBooleanArray(ARG_CHECKED);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Missing arguments give an empty list with no boxes.
        if (cameras == null || checked == null) {
            return layout;
        }
        for (int i = 0; i < cameras.size(); i++) {
            // A final copy of i for the lambda.
            final int index = i;
            CheckBox checkBox = new CheckBox(requireContext());
            checkBox.setText(cameras.get(i).getDescription());
            checkBox.setChecked(checked[i]);
            // Each box writes its state to its own slot; nothing else updates the array.
            checkBox.setOnCheckedChangeListener((button, isChecked) -> checked[index] = isChecked);
            layout.addView(checkBox);
        }
        return layout;
    }

    @Override
    protected void sendResult(int resultCode) {
        Bundle args = getArguments();
        Intent data = new Intent();
        // Without arguments the result still goes out, with request code 0, no tag and no ticks.
        int requestCode = 0;
        String tag = null;
        if (args != null) {
            requestCode = args.getInt(ARG_REQUEST_CODE);
            tag = args.getString(ARG_TAG);
            // Passes on the ticked array and any extra arguments the caller attached.
            data.putExtra("selected_multi_choice_items", args.getBooleanArray(ARG_CHECKED));
            Bundle extraArgs = args.getBundle(ARG_EXTRA_ARGS);
            if (extraArgs != null) {
                data.putExtra(ARG_EXTRA_ARGS, extraArgs);
            }
        }
        // A target fragment that is a DialogListener gets the result directly; otherwise
        // AlarmDialogFragmentResultHandler delivers it by request code and tag.
        Fragment target = getTargetFragment();
        if (target instanceof DialogListener) {
            ((DialogListener) target).onDialogFinished(requestCode, resultCode, data);
        } else {
            new AlarmDialogFragmentResultHandler(this, requestCode, tag).sendResult(data, resultCode);
        }
    }
}
