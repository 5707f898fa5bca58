package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;

/**
 * Asks before a scene (action set) is run. The scene's id and type come back in the "extra_args"
 * of the result as SCENE_ID and ACTION_SET_TYPE; the positive result means "run".
 */
public class ExecuteActionSetDialogFragment extends AlarmDialogFragmentNew {

    public static AlarmDialogFragmentNew newInstance(DialogListener listener, int requestCode, ActionSet actionSet) {
        Bundle extraArgs = new Bundle();
        extraArgs.putLong("SCENE_ID", actionSet.getActionSetId());
        extraArgs.putInt("ACTION_SET_TYPE", actionSet.getActionSetType());

        return new AlarmDialogFragmentNew.Builder(listener, requestCode)
                .title(actionSet.getActionSetName())
                .message(R.string.execute_action_set_confirmation)
                .positiveButton(R.string.execute_action_set_run)
                .negativeButton(R.string.cancel)
                .extraArgs(extraArgs)
                .build();
    }
}
