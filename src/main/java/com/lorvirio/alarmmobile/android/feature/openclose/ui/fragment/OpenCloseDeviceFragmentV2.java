/*
 * onStart shows the cached device presentables and then queues a list request; each answer redraws
 * from that cache, and only a list answer also runs a pending shortcut. The selection is kept in
 * mSelectedIds across stop, rotation and process death and is put back in updateDeviceList when
 * the view reports nothing checked. Sending a command copies the ids, queues the subclass's
 * request and listener, clears the selection and refreshes the buttons. Subclasses supply the
 * requests, the response type test, the cache and the button adapter.
 */
package com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.OpenCloseDeviceShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.BasicSingleMultiView;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * Screen listing open/close devices (locks, garage doors, gates, readers) with check boxes and
 * command buttons. A command is confirmed in a dialog built by the subclass, whose extras carry
 * DESIRED_STATE; the confirmed command goes to every selected device. A launcher shortcut in the
 * "SHORTCUT_DETAILS" argument runs once, when the device list is first shown.
 */
public abstract class OpenCloseDeviceFragmentV2<P extends OpenCloseDevicePresentable, B extends ButtonsAdapter, S extends ShortcutDetails>
		extends AlarmFragment implements CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener, CommandControlActionListener<CommandButton>
{
	/**
	 * Set in onCreateView; updateDeviceList, onStop and onSaveInstanceState check it for null
	 * before use.
	 */
	protected BasicSingleMultiView<P> mBasicSingleMultiView;
	protected CommandButtonsView mCommandButtonsWidget;
	protected B mCommandButtonsWidgetAdapter;
	/**
	 * This class sets it only in checkForNoRemoteDevices and never reads it itself.
	 */
	protected boolean mHasNoRemoteDevices;

	private ConstraintLayout mConstraintLayout;
	private ConstraintLayout mNoDevicesLayout;
	private AlarmSwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Stored selection: restored in onCreate, refreshed in onStop and onSaveInstanceState, emptied
	 * after a command is sent.
	 */
	private ArrayList<Integer> mSelectedIds = new ArrayList<>();

	protected abstract B getButtonAdapter();

	protected abstract boolean hasWritePermission();

	protected abstract BaseTokenRequest getOpenCloseDeviceListRequest(int customerId);

	/**
	 * Receives a copy of the ids, made in sendOpenCloseCommand.
	 */
	protected abstract BaseTokenRequest getSendOpenCloseDevicesRequest(int customerId, ArrayList<Integer> idsToControl, int desiredState);

	protected abstract BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request, ArrayList<Integer> idsToControl, int desiredState);

	/**
	 * True marks the device list answer; any other response is handled as a command result.
	 */
	protected abstract <T extends BaseResponse> boolean instanceOfResponseType(T response);

	protected abstract int getNoDeviceString();

	protected abstract ArrayList<P> getCachedDevicePresentables();

	/**
	 * onDialogFinished compares against it to pick out this screen's confirmation dialog.
	 */
	protected abstract int getDialogRequestCode();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			// Written by onSaveInstanceState under the same key; when it is absent, the empty list
			// stays.
			ArrayList<Integer> selectedIds = savedInstanceState.getIntegerArrayList("SELECTED_DEVICE_IDS");
			if (selectedIds != null)
			{
				mSelectedIds = selectedIds;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.open_close_device_fragment_v3, container, false);

		mConstraintLayout = view.findViewById(R.id.open_close_contraint_layout);
		mNoDevicesLayout = view.findViewById(R.id.no_device_found_layout);
		mSwipeRefreshLayout = view.findViewById(R.id.main_refresh_view);
		mBasicSingleMultiView = view.findViewById(R.id.basic_single_multi_view);
		mCommandButtonsWidget = view.findViewById(R.id.command_buttons);
		((TextView) view.findViewById(R.id.no_device_found_text)).setText(getNoDeviceString());

		mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
		// Needs mConstraintLayout, so it runs after the views are found.
		setBasicSingleMultiViewConstraints();
		// Set last; updateCommandButtons does nothing while it is null.
		mCommandButtonsWidgetAdapter = getButtonAdapter();

		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// A null cache means nothing has been loaded yet; the screen stays as inflated until an
		// answer arrives.
		ArrayList<P> presentables = getCachedDevicePresentables();
		if (presentables != null)
		{
			updateDeviceList(presentables);
		}

		// The list is always refreshed; the cached one is shown meanwhile.
		doRefresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mBasicSingleMultiView != null)
		{
			// The live view's selection wins; if the view was never created, the ids read in
			// onCreate are saved again.
			mSelectedIds = mBasicSingleMultiView.getSelectedDevicesIds();
		}
		outState.putIntegerArrayList("SELECTED_DEVICE_IDS", mSelectedIds);
	}

	@Override
	public void onStop()
	{
		// Kept for the next updateDeviceList, which falls back to it when the view reports no
		// checked devices.
		if (mBasicSingleMultiView != null)
		{
			mSelectedIds = mBasicSingleMultiView.getSelectedDevicesIds();
		}
		super.onStop();
	}

	@Override
	public void doRefresh()
	{
		// The list request gets the plain base listener, whereas commands get the subclass's
		// listener.
		BaseTokenRequest request = getOpenCloseDeviceListRequest(getSelectedCustomerId());
		request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
		getAlarmApplication().getRequestProcessor().queueRequest(request);
		showLoadingBar();
	}

	@Override
	public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras)
	{
		super.doHandleUpdate(response, responseExtras);

		if (instanceOfResponseType(response))
		{
			ArrayList<P> presentables = getCachedDevicePresentables();
			if (presentables != null)
			{
				updateDeviceList(presentables);
				// Runs only after a list answer with a filled cache, so the shortcut waits for a
				// list answer rather than running on the cache shown in onStart.
				performShortcutAction();
			}
		}
		else
		{
			// A command result: redraw the states the devices now report or poll for.
			ArrayList<P> presentables = getCachedDevicePresentables();
			if (presentables != null)
			{
				updateDeviceList(presentables);
			}
		}
	}

	@Override
	public void doHandlePollingStarted(Bundle responseExtras)
	{
		super.doHandlePollingStarted(responseExtras);
		// Redraws from the cache as soon as polling begins, before any result arrives.
		ArrayList<P> presentables = getCachedDevicePresentables();
		if (presentables != null)
		{
			updateDeviceList(presentables);
		}
	}

	@Override
	public void doRequestFinished(Bundle responseExtras)
	{
		super.doRequestFinished(responseExtras);
		// Null before onCreateView has run.
		if (mSwipeRefreshLayout != null)
		{
			mSwipeRefreshLayout.setRefreshing(false);
		}
		hideLoadingBar();
	}

	private void updateDeviceList(ArrayList<P> presentables)
	{
		// Answers can arrive before the views exist; onStart draws the cache later.
		if (mBasicSingleMultiView == null)
		{
			return;
		}

		// The no-device layout replaces the list, and the buttons are left as they were.
		if (presentables.isEmpty())
		{
			mNoDevicesLayout.setVisibility(View.VISIBLE);
			mSwipeRefreshLayout.setVisibility(View.GONE);
			return;
		}

		// The selection the user left the screen with is kept.
		ArrayList<Integer> selectedIds = mBasicSingleMultiView.getSelectedDevicesIds();
		// Example: if the view reports no checked ids and mSelectedIds holds [4, 7], devices 4 and
		// 7 are checked and all others unchecked; if the view has any checked, the stored ids are
		// ignored.
		if (selectedIds.isEmpty())
		{
			selectedIds = mSelectedIds;
		}
		for (P presentable : presentables)
		{
			presentable.setChecked(selectedIds.contains(presentable.getId()));
		}

		mBasicSingleMultiView.updateView(presentables, this);
		mNoDevicesLayout.setVisibility(View.GONE);
		mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		updateCommandButtons();
	}

	/**
	 * Records whether none of the devices can be controlled remotely; the buttons are then hidden.
	 */
	protected void checkForNoRemoteDevices(ArrayList<P> presentables)
	{
		// An empty list leaves the flag true.
		boolean noRemoteDevices = true;
		for (P presentable : presentables)
		{
			if (presentable.supportsRemoteControl())
			{
				noRemoteDevices = false;
				break;
			}
		}
		mHasNoRemoteDevices = noRemoteDevices;
	}

	/**
	 * Runs the shortcut in the arguments once, if its device is in the list and may be controlled.
	 */
	@SuppressWarnings("unchecked")
	private void performShortcutAction()
	{
		Bundle args = getArguments();
		if (args == null || !args.containsKey("SHORTCUT_DETAILS"))
		{
			return;
		}

		// Removed before running, so a later list answer cannot run it again.
		S shortcut = (S) args.getParcelable("SHORTCUT_DETAILS");
		args.remove("SHORTCUT_DETAILS");

		// Other shortcut types, or a lack of write permission, drop the shortcut without any
		// message.
		if (shortcut instanceof OpenCloseDeviceShortcutDetails && hasWritePermission())
		{
			OpenCloseDeviceShortcutDetails details = (OpenCloseDeviceShortcutDetails) shortcut;
			// The device id only decides validity; the command goes to whatever the view then
			// reports as selected.
			if (mBasicSingleMultiView.validateShortcutAction(details.getOpenCloseDeviceId()))
			{
				ArrayList<Integer> selectedIds = mBasicSingleMultiView.getSelectedDevicesIds();
				sendOpenCloseCommand(details.getOpenCloseDeviceDesiredState(), selectedIds);
			}
			else
			{
				getAlarmActivity().removeInvalidShortcutAndShowDialog(shortcut);
			}
		}
	}

	/**
	 * Queues the command for the devices, clears the selection and shows progress while it runs.
	 */
	protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> idsToControl)
	{
		// The request and listener get their own list, independent of the caller's list and of the
		// selection cleared below.
		ArrayList<Integer> ids = new ArrayList<>(idsToControl);
		BaseTokenRequest request = getSendOpenCloseDevicesRequest(getSelectedCustomerId(), ids, desiredState);
		request.setListener(getSendOpenCloseDevicesRequestListener(request, ids, desiredState));
		getAlarmApplication().getRequestProcessor().queueRequest(request);

		mBasicSingleMultiView.uncheckAllDevices();
		// Reset as well; otherwise the next updateDeviceList would check the controlled devices
		// again through the fallback.
		mSelectedIds = new ArrayList<>();
		showProgressIndicator(false);
		updateCommandButtons();
	}

	@Override
	public void onDialogFinished(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == getDialogRequestCode())
		{
			// Only result code 1 sends; any other result keeps the selection.
			if (resultCode == 1)
			{
				Bundle args = data == null ? null : data.getBundleExtra("extra_args");
				// With no extras or no DESIRED_STATE, state 2 is sent.
				int desiredState = args == null ? 2 : args.getInt("DESIRED_STATE", 2);
				sendOpenCloseCommand(desiredState, mBasicSingleMultiView.getSelectedDevicesIds());
			}
		}
		else
		{
			// Other dialog codes go to the base fragment.
			super.onDialogFinished(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDeviceChecked()
	{
		updateCommandButtons();
	}

	protected void updateCommandButtons()
	{
		if (mCommandButtonsWidgetAdapter != null)
		{
			// The adapter is set in onCreateView after mBasicSingleMultiView is found, so a
			// non-null adapter means the view is there.
			mCommandButtonsWidgetAdapter.enableDisableButtons(mBasicSingleMultiView.getSelectedDeviceState(), shouldHideDisabledButtons());
		}
	}

	protected boolean shouldHideDisabledButtons()
	{
		return mBasicSingleMultiView.shouldHideDisabledButtons();
	}

	protected boolean shouldEnableButtons()
	{
		return hasWritePermission();
	}

	private void setBasicSingleMultiViewConstraints()
	{
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		boolean isTablet = getResources().getBoolean(R.bool.isTablet);

		ConstraintSet constraintSet = new ConstraintSet();
		// Cloning copies the inflated constraints, so only the list's bottom link and height
		// change.
		constraintSet.clone(mConstraintLayout);
		constraintSet.clear(R.id.basic_single_multi_view, ConstraintSet.BOTTOM);
		// Tablets and portrait screens fill the list between the top and the buttons; other
		// screens drop the bottom link and let the list wrap its content.
		if (isTablet || isPortrait)
		{
			constraintSet.constrainHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT);
			constraintSet.connect(R.id.basic_single_multi_view, ConstraintSet.BOTTOM, R.id.command_buttons, ConstraintSet.TOP, 0);
		}
		else
		{
			constraintSet.constrainDefaultHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT_WRAP);
		}
		constraintSet.applyTo(mConstraintLayout);
	}

	@Override
	public AlarmSwipeRefreshLayout getRefreshableView()
	{
		return mSwipeRefreshLayout;
	}

	@Override
	public boolean canRefresh()
	{
		return true;
	}

	@Override
	protected boolean usesLoadingBar()
	{
		return true;
	}

	@Override
	public boolean showBackArrow()
	{
		return true;
	}

	@Override
	public boolean hasTitle()
	{
		return true;
	}
}
