/*
 * Builds, in code, a scrolling page for one scene read from the fragment arguments: its name, one
 * line per device action, a run button and, when the edit-write permission check passes, an edit
 * button. The run button does not execute anything itself. It opens a confirmation dialog with
 * this fragment as its listener. The scene is queued for execution only when onDialogFinished gets
 * that dialog's request code back together with its extra_args. The dialog carries the scene id
 * and type, so the run path keeps no state in the fragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.fragment.dialog.ExecuteActionSetDialogFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * One scene (action set), given as EXTRA_ACTION_SET: its name, the devices it commands, a button
 * to run it (after a confirmation) and, with edit permission, a button to edit it.
 */
public class SingleActionSetFragment extends AlarmFragment {

    /**
     * Request code that ties the confirmation dialog's result back to onDialogFinished; results
     * with any other code go to the superclass.
     */
    private static final int RUN_SCENE_DIALOG = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view the superclass returns is not used; the whole view tree is built below.
        super.onCreateView(inflater, container, savedInstanceState);
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels, e.g. 16 × 2.0 = 32 px at density 2.0
        // and 16 × 1.5 = 24 px at density 1.5.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        // With no arguments, or no parcelable scene in them, the page stays an empty padded scroll
        // view with no buttons.
        ActionSet actionSet = getArguments() != null ? getArguments().getParcelable("EXTRA_ACTION_SET") : null;
        if (actionSet == null) {
            return scrollView;
        }

        TextView name = new TextView(getContext());
        name.setTextAppearance(android.R.style.TextAppearance_Medium);
        name.setText(actionSet.getActionSetName());
        content.addView(name);

        // Device rows appear grouped by category in the order getActions uses: partitions first,
        // audio zones last.
        for (BaseAction action : getActions(actionSet)) {
            TextView device = new TextView(getContext());
            device.setText(action.getDeviceName());
            content.addView(device);
        }

        Button run = new Button(getContext());
        run.setText(R.string.execute_action_set_run);
        // The lambda captures actionSet, so the dialog gets the same scene shown here; nothing
        // runs until onDialogFinished.
        run.setOnClickListener(v -> showFragmentDialog(ExecuteActionSetDialogFragment.newInstance(this, RUN_SCENE_DIALOG, actionSet)));
        content.addView(run);

        // The permission is checked once per view creation, so the edit button is present or
        // absent for the life of this view.
        if (hasSufficientPermissions(new EditActionsWritePermissionChecker())) {
            Button edit = new Button(getContext());
            edit.setText(R.string.edit);
            // Opens the scene editor on the same ActionSet instance that this page shows.
            edit.setOnClickListener(v -> startNewFragment(CreateActionSetFragment.newInstance(actionSet), true));
            content.addView(edit);
        }
        return scrollView;
    }

    /**
     * Flattens the ten typed action lists into one list of BaseAction and skips null lists; a
     * scene with no actions gives an empty list and so no device rows.
     */
    private static List<BaseAction> getActions(ActionSet actionSet) {
        List<BaseAction> actions = new ArrayList<>();
        addAll(actions, actionSet.getActionPartitions());
        addAll(actions, actionSet.getActionLocks());
        addAll(actions, actionSet.getActionGarages());
        addAll(actions, actionSet.getActionGates());
        addAll(actions, actionSet.getActionLights());
        addAll(actions, actionSet.getActionThermostats());
        addAll(actions, actionSet.getActionWaters());
        addAll(actions, actionSet.getActionShades());
        addAll(actions, actionSet.getActionAccessControlDoors());
        addAll(actions, actionSet.getActionAudioZones());
        return actions;
    }

    /**
     * The wildcard lets each typed list, such as locks or lights, be appended as BaseAction; a
     * null list means the scene has no actions of that kind.
     */
    private static void addAll(List<BaseAction> actions, List<? extends BaseAction> more) {
        if (more != null) {
            actions.addAll(more);
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // The scene runs only when all four checks hold: this fragment's request code, result code
        // 1 from the dialog, a non-null intent, and an extra_args bundle in it. Anything else goes
        // to the superclass.
        if (requestCode == RUN_SCENE_DIALOG && resultCode == 1 && data != null && data.getBundleExtra("extra_args") != null) {
            Bundle extraArgs = data.getBundleExtra("extra_args");
            long actionSetId = extraArgs.getLong("SCENE_ID");
            // The analytics event is logged before the request is queued, so it is recorded
            // whatever the request's outcome.
            ADCAnalyticsUtilsActions.logSceneAnalytics(extraArgs.getInt("ACTION_SET_TYPE"), "Scenes", "Run Scene");
            // The request goes through the app's request processor, and its listener uses the same
            // "Scenes" label as the analytics event.
            ExecuteActionSetRequest request = new ExecuteActionSetRequest(getSelectedCustomerId(), actionSetId);
            request.setListener(new ExecuteActionSetRequestListener(request, getApplicationInstance(), "Scenes"));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        } else {
            super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}
