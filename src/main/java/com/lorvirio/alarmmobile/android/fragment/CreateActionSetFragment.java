/*
 * Runs an edit screen for one scene (an ActionSet): the set passed in the arguments is kept as the
 * original, and every edit goes to a separate working copy that also survives recreation through
 * saved state. The form and one card per device type are redrawn from the copy in onStart, and
 * child editors receive the copy and can hand a replacement back through a fragment result. Saving
 * checks the name, compares the copy with the original, broadcasts the change and queues a save
 * request; doHandleUpdate then updates the original and closes the screen. Deleting and discarding
 * each pass through a confirmation dialog whose code is routed back to onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.SceneChangeReceiver;
import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.databinding.CreateActionSetLayoutMainScrollableBinding;
import com.lorvirio.alarmmobile.android.databinding.CreateActionSetMainLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ScenesEditSceneActionCardBinding;
import com.lorvirio.alarmmobile.android.feature.audio.scenes.ScenesEditAudioDeviceFragment;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.feature.scenes.permission.SceneRulesWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.util.ParcelableExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SaveActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SaveActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class CreateActionSetFragment extends AlarmFragment {
    /**
     * Id value read as "not yet saved on the server"; initActionSet and initOptionsMenu compare
     * getActionSetId against it to hide the scene rule warning and the delete item.
     */
    private final int NEW_SCENE_ID = -1;

    /**
     * Set read from the arguments. The copy is compared with it to detect unsaved changes, and it
     * is updated in place once a SaveActionSetResponse arrives.
     */
    private ActionSet mOriginalActionSet;
    /**
     * Working copy that the name field, the icon picker and the device editors all act on. It is
     * restored from saved state in onCreate and replaced when a result arrives under
     * ACTION_SET_REQUEST_KEY.
     */
    private ActionSet mDeepCopiedActionSet;

    /**
     * Holds the per-device-type cards; updateUI empties it before each rebuild so cards are never
     * duplicated.
     */
    private LinearLayout mDeviceRowsMain;

    private ImageView mActionSetIcon;
    private EditText mActionName;

    private TextView mSceneRuleWarning;
    private TextView mNoDevicesText;

    private ScrollView mScrollView;

    private FloatingActionButton mFab;

    private LinearLayout mChangeIconLinearLayout;

    /**
     * Every other factory ends here, so the arguments are set before the fragment is attached.
     */
    public static CreateActionSetFragment newInstance(Bundle args) {
        CreateActionSetFragment fragment = new CreateActionSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateActionSetFragment newInstance(ActionSet actionSet) {
        return newInstance(getFragmentArgs(actionSet));
    }

    /**
     * A new scene starts from ActionsUtils.createNewActionSet and then follows the same path as an
     * existing one.
     */
    public static CreateActionSetFragment newInstanceCreateCompletelyNewActionSet() {
        return newInstance(ActionsUtils.createNewActionSet());
    }

    /**
     * The key EXTRA_ACTION_SET must match the one read in onCreateView.
     */
    public static Bundle getFragmentArgs(ActionSet actionSet) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_ACTION_SET", actionSet);
        return args;
    }

    /**
     * Standard constructor.
     */
    public CreateActionSetFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle fragmentCreateState) {
        super.onCreate(fragmentCreateState);
        // Registered with this fragment as lifecycle owner, so a set posted to the parent fragment
        // manager under this key replaces the working copy. The replacement is drawn the next time
        // initActionSet runs.
        this.getParentFragmentManager().setFragmentResultListener("ACTION_SET_REQUEST_KEY", this, (key, bundle) -> mDeepCopiedActionSet = bundle.getParcelable("EXTRA_ACTION_SET"));

        // A copy saved by onSaveInstanceState wins here. onCreateView then skips building a new
        // one, so edits survive recreation.
        if (fragmentCreateState != null) {
            this.mDeepCopiedActionSet = fragmentCreateState.getParcelable("COPIED_ACTION_SET");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle fragmentOnCreateViewState) {
        super.onCreateView(inflater, container, fragmentOnCreateViewState);
        // Two bindings are inflated: the outer one supplies the scroll view and the add button,
        // and the inner form is put into the scroll view further down.
        CreateActionSetLayoutMainScrollableBinding linearScrollViewBinding = CreateActionSetLayoutMainScrollableBinding.inflate(inflater);
        CreateActionSetMainLayoutBinding mainBinding = CreateActionSetMainLayoutBinding.inflate(inflater);

        mScrollView = linearScrollViewBinding.createActionSetScrollView;
        mActionSetIcon = mainBinding.sceneImage;

        mActionName = mainBinding.editActionName;
        mDeviceRowsMain = mainBinding.actionSetDevicesLinearLayoutMain;
        mNoDevicesText = mainBinding.actionSetNoDevices;

        mChangeIconLinearLayout = mainBinding.changeIconLinearLayout;
        AccessibilityExtensionsKt.setTalkBackActionDescription(mChangeIconLinearLayout, getString(R.string.accessibility_change_icon_button), getString(R.string.accessibility_change_icon));

        mSceneRuleWarning = mainBinding.sceneRuleWarning;

        mFab = linearScrollViewBinding.fabButton;
        AccessibilityExtensionsKt.setTalkBackActionDescription(mFab, getString(R.string.accessibility_add_action));

        // The original is reread on every view creation, but a copy is made only when none exists
        // yet. This keeps edits when the view is rebuilt after returning from a child screen. If
        // the arguments hold no set, the copy comes from createNewActionSet and mOriginalActionSet
        // stays null.
        Bundle args = getArguments();
        if (args != null) {
            mOriginalActionSet = args.getParcelable("EXTRA_ACTION_SET");
            if (mDeepCopiedActionSet == null) {
                mDeepCopiedActionSet = ParcelableExtensionsKt.immediateDeepCopy((mOriginalActionSet == null ? ActionsUtils.createNewActionSet() : mOriginalActionSet));
            }
        }

        // Only type 0 sets may be renamed; the same type check gates the delete item in
        // initOptionsMenu.
        mActionName.setEnabled(mDeepCopiedActionSet.getActionSetType() == 0);
        mActionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke writes the trimmed text into the copy, so the unsaved-changes
                // check sees a rename at once; typing " Night " stores "Night".
                mDeepCopiedActionSet.setActionSetName(mActionName.getText().toString().trim());
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device picker gets the working copy, not the original.
                startNewFragment(ChooseDeviceForActionFragment.newInstance(mDeepCopiedActionSet), true);

            }
        });

        mChangeIconLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewFragment(ChooseIconAndColorForActionSetFragment.newInstance(mDeepCopiedActionSet), true);
            }
        });

        // Only the outer root is returned, so the inner form must be added to the scroll view
        // before the method returns.
        mScrollView.addView(mainBinding.getRoot());

        return linearScrollViewBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putParcelable("COPIED_ACTION_SET", mDeepCopiedActionSet);
    }

    @Override
    public void onDialogFinished(int dialogCode, int button, Intent extraData) {
        // Code 1 comes from createWarningDialog and code 0 from createConfirmInDialog. In both
        // cases only button value 1 acts; any other button leaves the screen as it is.
        switch (dialogCode) {
            case 1:
                if (button == 1) {
                    // Confirming the discard closes the screen, and the working copy is dropped
                    // with it.
                    finishFragment();
                }
                break;
            case 0:
                if (button == 1) {

                    // The screen does not close here; it closes when the DeleteActionSetResponse
                    // reaches doHandleUpdate.
                    DeleteActionSetRequest request = new DeleteActionSetRequest(getSelectedCustomerId(), mDeepCopiedActionSet.getActionSetId());
                    request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
                    getApplicationInstance().getRequestProcessor().queueRequest(request);

                    //Tell listeners the action set was deleted and drop it from the cached list
                    sendActionSetDeletedBroadcast(mDeepCopiedActionSet.getActionSetId());
                    // The cached list is edited immediately, before any server response.
                    GetActionSetsResponse actionSetResponse = getCachedResponse(GetActionSetsResponse.class);
                    if (actionSetResponse != null) {
                        actionSetResponse.removeActionSet(mDeepCopiedActionSet.getActionSetId());
                    }
                }
                break;
            default:
                // Unknown dialog codes are ignored.
                return;
        }

    }

    /**
     * Sends an implicit broadcast with action SCENE_DELETED carrying the scene id and the selected
     * customer id.
     */
    private void sendActionSetDeletedBroadcast(long actionSetId) {
        Intent intent = new Intent();
        intent.setAction("com.lorvirio.alarmmobile.android.SCENE_DELETED");
        intent.putExtra("SCENE_ID", actionSetId);
        intent.putExtra("CUSTOMER_ID", getSelectedCustomerId());
        getApplicationInstance().getContext().sendBroadcast(intent);
    }

    private AlarmDialogFragmentNew createConfirmInDialog() {
        // Builder code 0 makes the button press return to onDialogFinished case 0.
        return new AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.action_set_delete_scene)
                .message(R.string.action_set_are_you_sure_delete_scene)
                .positiveButton(R.string.delete)
                .negativeButton(R.string.cancel)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The form is redrawn from the working copy each time the fragment starts, not just once
        // when the view is built.
        initActionSet();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        getAlarmActivity().hideKeyboard();
    }

    /**
     * With a null copy only the default icon is shown and the rows and warning are hidden. The add
     * button is made visible only in the non-null branch.
     */
    private void initActionSet() {
        if (mDeepCopiedActionSet != null) {
            mFab.setVisibility(View.VISIBLE);
            mNoDevicesText.setVisibility(View.GONE);
            mActionSetIcon.setImageResource(GlyphConstantsConverter.GlyphConstantFromName(mDeepCopiedActionSet.getActionSetImage()));

            // The tint is resolved through the context, not stored as a fixed value.
            int scim = mDeepCopiedActionSet.getActionSetImageColor(getContext());
            setGlyphTintColor(mActionSetIcon, scim);

            // The tag holds the same resource id that was just set as the image.
            mActionSetIcon.setTag(GlyphConstantsConverter.GlyphConstantFromName(mDeepCopiedActionSet.getActionSetImage()));
            mActionName.setText(mDeepCopiedActionSet.getActionSetName());

            // The warning is shown only for a set already saved (id not NEW_SCENE_ID) and only
            // when SceneRulesWritePermissionsChecker grants write permission for scene rules.
            if (mDeepCopiedActionSet.getActionSetId() != NEW_SCENE_ID && hasSufficientPermissions(new SceneRulesWritePermissionsChecker())) {
                mSceneRuleWarning.setVisibility(View.VISIBLE);
            } else {
                mSceneRuleWarning.setVisibility(View.GONE);
            }

            // updateUI rebuilds all rows, so calling it on every start leaves one card per type.
            updateUI(mDeepCopiedActionSet);
        } else {
            mActionSetIcon.setImageResource(R.drawable.icn_feature_scenes);
            mActionSetIcon.setTag(R.drawable.icn_feature_scenes);

            mDeviceRowsMain.setVisibility(View.GONE);
            mSceneRuleWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one card for a device type. Tapping its content opens ScenesEditDeviceFragment for
     * that type with the working copy; the final parameter is captured by the listener.
     */
    private ScenesEditSceneActionCardBinding createNewCardView(final DeviceTypeEnumForActions deviceTypeEnum) {
        ScenesEditSceneActionCardBinding noRowsCardBinding = ScenesEditSceneActionCardBinding.inflate(LayoutInflater.from(getContext()));
        AccessibilityExtensionsKt.setTalkBackActionDescription(noRowsCardBinding.scenesActionContent, getString(R.string.accessibility_edit_action));
        noRowsCardBinding.scenesActionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScenesEditDeviceFragment fragment = ScenesEditDeviceFragment.newInstance(mDeepCopiedActionSet, deviceTypeEnum, false);
                startNewFragment(fragment, true);
            }
        });
        return noRowsCardBinding;
    }

    private void updateUI(ActionSet actionSet) {
        // Old cards must be removed first, or each redraw would add a second set.
        mDeviceRowsMain.removeAllViews();
        initAllRows(actionSet);
    }

    /**
     * The call order fixes the order of the cards on screen. Each helper adds a card only when its
     * list is not empty, so a set with only locks and lights shows exactly two cards.
     */
    private void initAllRows(ActionSet actionSet) {
        initSecurityDevices(actionSet);
        initDevices(actionSet.getActionLocks(), DeviceTypeEnumForActions.LOCKS);
        initDevices(actionSet.getActionGarages(), DeviceTypeEnumForActions.GARAGE_DOOR);
        initDevices(actionSet.getActionGates(), DeviceTypeEnumForActions.GATE);
        initDevices(actionSet.getActionLights(), DeviceTypeEnumForActions.LIGHTS);
        initDevices(actionSet.getActionWaters(), DeviceTypeEnumForActions.WATER);
        initThermostatDevices(actionSet);
        initAudioDevices(actionSet);
        initDevices(actionSet.getActionAccessControlDoors(), DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR);
        initDevices(actionSet.getActionShades(), DeviceTypeEnumForActions.SHADES);
    }

    private void initSecurityDevices(ActionSet actionSet) {
        // With no partitions no security card is added.
        if (actionSet.getActionPartitions().size() > 0) {
            ScenesEditSceneActionCardBinding synopsisCardBinding = createNewCardView(DeviceTypeEnumForActions.SECURITY);
            LinearLayout synopsisRows = synopsisCardBinding.scenesActionContent;

            ArrayList<View> secRows = ActionsUtils.getSecurityRows(actionSet, false, getAlarmActivity());
            for (View v : secRows) {
                synopsisRows.addView(v);
            }
            mDeviceRowsMain.addView(synopsisCardBinding.getRoot());
        }
    }

    /**
     * Shared by every type whose rows come from getDeviceRows; the wildcard accepts a list of any
     * SimpleAction subtype.
     */
    private void initDevices(ArrayList<? extends SimpleAction> deviceList, DeviceTypeEnumForActions deviceTypeEnum) {
        if (deviceList.size() > 0) {
            ScenesEditSceneActionCardBinding deviceCardBinding = createNewCardView(deviceTypeEnum);
            LinearLayout deviceRows = deviceCardBinding.scenesActionContent;

            ArrayList<View> devRows = ActionsUtils.getDeviceRows(deviceList, false, getAlarmActivity());
            for (View v : devRows) {
                deviceRows.addView(v);
            }

            mDeviceRowsMain.addView(deviceCardBinding.getRoot());
        }
    }

    private void initAudioDevices(ActionSet actionSet) {
        if (actionSet.getActionAudioZones().size() > 0) {
            ScenesEditSceneActionCardBinding audioCardBinding = createNewCardView(DeviceTypeEnumForActions.AUDIO_ZONE);
            // The audio card's content gets no click handler. Each audio row below opens its own zone
            // editor instead.
            audioCardBinding.scenesActionContent.setOnClickListener(null);
            LinearLayout audioRows = audioCardBinding.scenesActionContent;

            // Unlike the generic helper, these rows are built from the whole set, and each row
            // gets its own click handler below.
            ArrayList<View> aDevRows = ActionsUtils.getAudioZoneRows(actionSet, false, getAlarmActivity());

            for (final View row : aDevRows) {
                audioRows.addView(row);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's view id is read as the zone id, and its tag, when present, as
                        // the device id string; a missing tag passes null.
                        int zoneId = row.getId();
                        String deviceId = row.getTag() == null ? null : (String) row.getTag();
                        startNewFragment(ScenesEditAudioDeviceFragment.newInstance(mDeepCopiedActionSet, zoneId, true, deviceId), true);
                    }
                });
            }


            mDeviceRowsMain.addView(audioCardBinding.getRoot());
        }
    }

    private void initThermostatDevices(ActionSet actionSet) {
        if (actionSet.getActionThermostats().size() > 0) {
            ScenesEditSceneActionCardBinding thermostatCardBinding = createNewCardView(DeviceTypeEnumForActions.THERMOSTATS);
            LinearLayout thermostatRow = thermostatCardBinding.scenesActionContent;

            // Thermostat rows are also built from the whole set rather than from a single list,
            // and the card keeps the generic click handler from createNewCardView.
            ArrayList<View> thermoRows = ActionsUtils.getThermostatRows(actionSet, false, getAlarmActivity());
            for (View v : thermoRows) {
                thermostatRow.addView(v);
            }
            mDeviceRowsMain.addView(thermostatCardBinding.getRoot());
        }
    }

    @Override
    public boolean handleBackArrow() {
        // The back arrow, the back button and reselecting the navigation item all run the same
        // unsaved-changes check and return its result.
        return shouldShowDiscardDialog();
    }

    @Override
    public boolean handleBackButton() {
        return shouldShowDiscardDialog();
    }

    @Override
    public boolean handleNavigationReselected() {
        return shouldShowDiscardDialog();
    }

    /**
     * Check if there are unsaved changes and show the warning dialog if needed.
     *
     * @return True if the warning dialog has been shown
     */
    private boolean shouldShowDiscardDialog() {
        // The analytics event is logged on every attempt to leave, even when nothing changed.
        ADCAnalyticsUtilsActions.feature("Scenes", "Edit Scene Screen", "Cancel");
        // Uses ActionSet.equals on the copy. By the equals contract a null original counts as
        // changed, which shows the dialog.
        if (!this.mDeepCopiedActionSet.equals(this.mOriginalActionSet)) {
            showFragmentDialog(createWarningDialog());
            return true;
        }
        return false;
    }

    private AlarmDialogFragmentNew createWarningDialog() {
        // Builder code 1 sends the answer to onDialogFinished case 1, where confirming closes the
        // screen.
        return new AlarmDialogFragmentNew.Builder(this, 1)
                .message(R.string.thermostat_settings_unsaved_changes)
                .positiveButton(R.string.discard)
                .negativeButton(R.string.cancel)
                .build();
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {

        // The delete item appears only for saved sets of type 0; new sets and sets of other types
        // get only the save item.
        if (mDeepCopiedActionSet.getActionSetId() != NEW_SCENE_ID && mDeepCopiedActionSet.getActionSetType() == 0) {
            View deleteActionSetMenuItem = addMenuItem(menu, 2, R.string.delete, R.drawable.icn_trash);
            AccessibilityExtensionsKt.setTalkBackActionDescription(deleteActionSetMenuItem, getString(R.string.accessibility_delete_button), getString(R.string.accessibility_delete_scene));
            deleteActionSetMenuItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            deleteActionSetMenuItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showFragmentDialog(createConfirmInDialog());
                }
            });
        }

        View saveActionSetMenuItem = addMenuItem(menu, 1, R.string.save, R.drawable.icn_check);
        AccessibilityExtensionsKt.setTalkBackActionDescription(saveActionSetMenuItem, getString(R.string.accessibility_save_button), getString(R.string.accessibility_save_scene));
        saveActionSetMenuItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        saveActionSetMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a save is still outstanding. The flag is cleared in
                // doHandleUpdate and, on a failed connection, in handleNoConnection.
                if (isFragmentWaitingResponseFromServer) {
                    return;
                }
                ADCAnalyticsUtilsActions.feature("Scenes", "Edit Scene Screen", "Done");

                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                if (mDeepCopiedActionSet != null) {

                    // The name is read from the field again, although the text watcher has already
                    // written it into the copy.
                    String newName = mActionName.getText().toString().trim();

                    // A name that is empty after trimming is refused with a toast, and nothing is
                    // sent.
                    if (!BaseStringUtils.isNullOrEmpty(newName)) {

                        // When nothing changed, the screen just closes without a request.
                        if (!mDeepCopiedActionSet.equals(mOriginalActionSet)) {
                            //Check if new name is same as one of the old names
                            ArrayList<ActionSet> sceneList = null;
                            GetActionSetsResponse sceneResponse = getCachedResponse(GetActionSetsResponse.class);
                            if (sceneResponse != null) {
                                sceneList = sceneResponse.getActionSets();
                            }
                            if (sceneList != null) {
                                for (ActionSet action : sceneList) {
                                    // A name that matches any cached scene's trimmed name is
                                    // refused unless it equals the original's name. The original's
                                    // name is compared untrimmed. Example: with "Away" and "Home"
                                    // cached and an original named "Away", renaming to "Home"
                                    // shows the toast, while keeping "Away" passes.
                                    if (newName.equals(action.getActionSetName().trim()) && !newName.equals(mOriginalActionSet.getActionSetName())) {
                                        showToastFromBackground(R.string.action_set_error_name_in_use);
                                        return;
                                    }
                                }
                            }

                            //Notify listeners of the changed scene before the save request is sent
                            sendSceneChangeBroadcast(mDeepCopiedActionSet.getActionSetId(), mDeepCopiedActionSet.getActionSetImage(), mDeepCopiedActionSet.getActionSetImageColorHex(getContext()), mDeepCopiedActionSet.getActionSetDarkModeImageColorHex(getContext()), mDeepCopiedActionSet.getActionSetName(), getSelectedCustomerId());

                            // The save is built on a copy made by immediateDeepCopy, so the
                            // original keeps its old values until the response arrives.
                            ActionSet updatedActionSet = ParcelableExtensionsKt.immediateDeepCopy(mOriginalActionSet); // update a fresh copy of the original rather than the original itself

                            // updateActionSet merges the edited copy's values into that fresh copy
                            // before it is sent.
                            updatedActionSet.updateActionSet(mDeepCopiedActionSet);

                            // The flag is set before queueing, so a second tap is blocked from the
                            // moment the request exists.
                            isFragmentWaitingResponseFromServer = true;

                            SaveActionSetRequest request = new SaveActionSetRequest(getSelectedCustomerId(), updatedActionSet);
                            // The bundle goes with the request under EXTRA_SAVED_ACTION_SET;
                            // doHandleUpdate reads it from requestExtras to update the original.
                            Bundle bundle = BundleUtils.newBundle("EXTRA_SAVED_ACTION_SET", updatedActionSet);
                            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), bundle));
                            getApplicationInstance().getRequestProcessor().queueRequest(request);
                        } else {
                            finishFragment();
                        }

                    } else {
                        showToastFromBackground(R.string.action_set_error_no_name);
                    }
                } else {
                    showToastFromBackground(R.string.action_set_error_while_saving);
                }
            }
        });
    }

    private void sendSceneChangeBroadcast(long sceneId, String sceneImage, String sceneImageColor, String sceneDarkModeImageColor, String sceneName, int customerId) {
        // This is an explicit intent aimed at SceneChangeReceiver, unlike the implicit delete
        // broadcast. It carries the icon, both colour hex values, the name and the customer id.
        Intent intent = new Intent(getAlarmActivity(), SceneChangeReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.lorvirio.alarmmobile.android.SCENE_CHANGED");
        intent.putExtra("SCENE_ID", sceneId);
        intent.putExtra("SCENE_IMAGE", sceneImage);
        intent.putExtra("SCENE_IMAGE_COLOR", sceneImageColor);
        intent.putExtra("SCENE_IMAGE_DARK_MODE_COLOR", sceneDarkModeImageColor);
        intent.putExtra("SCENE_NAME", sceneName);
        intent.putExtra("CUSTOMER_ID", customerId);
        getAlarmActivity().sendBroadcast(intent);
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Responses to these four request types reach doHandleUpdate. The match is on the
        // canonical class name passed in as a string.
        return SaveActionSetRequest.class.getCanonicalName().equals(requestName) || DeleteActionSetRequest.class.getCanonicalName().equals(requestName) || ThermostatsListRequest.class.getCanonicalName().equals(requestName) || GetAudioControllersRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle requestExtras) {

        // Both save and delete responses end the wait, so the save item responds again.
        if (response instanceof SaveActionSetResponse || response instanceof DeleteActionSetResponse) {
            isFragmentWaitingResponseFromServer = false;

            if (response instanceof SaveActionSetResponse) {
                ActionSet updatedActionSet = requestExtras.getParcelable("EXTRA_SAVED_ACTION_SET");
                if (updatedActionSet != null) {
                    // The original is updated in place with the set that was sent, so the copy and
                    // original compare equal afterwards. If the extra is missing, a warning is
                    // logged and the screen still closes.
                    mOriginalActionSet.updateActionSet(updatedActionSet);
                } else {
                    BaseLogger.w("Could not update in-memory ActionSet after receiving SaveActionSetResponse");
                }
            }

            // A deleted scene's own page (the one that opened this editor) closes with it.
            finishFragment(response instanceof DeleteActionSetResponse ? 2 : 1);
        } else if (response instanceof GetThermostatsListResponse || response instanceof GetAudioControllersResponse) {
            // When thermostat or audio controller lists arrive, all rows are redrawn.
            initActionSet();
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        // Only a failed save clears the waiting flag; the delete flow never sets it.
        super.handleNoConnection(request);
        if (request instanceof SaveActionSetRequest) {
            isFragmentWaitingResponseFromServer = false;
        }
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public int getMenuTitleResource() {
        // Title used for the menu entry; getTitleResource supplies the separate screen title.
        return R.string.action_set_title;
    }

    @Override
    public int getTitleResource() {
        return R.string.edit_scene;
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
