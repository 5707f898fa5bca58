/*
 * Builds the list of device categories an action set can get actions for, from the dashboard data.
 * onStart uses a cached dashboard if one exists; otherwise it queues a dashboard request, and the
 * result comes back through isUpdateRelevant and doHandleUpdate. Both paths end in init, which
 * rebuilds the category list in a fixed order and attaches a new adapter. Tapping a row opens
 * either the audio actions screen or the generic device editing screen, and both get the action
 * set that was stored by newInstance.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.scenes.ScenesAddAudioActionsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "UnknownNullness"})
/**
 * Lists the device types that can be added to an action set
 */
public class ChooseDeviceForActionFragment extends AlarmFragment {
	private RecyclerView mRecyclerView;
	// Backing list for the adapter. init replaces it on each dashboard result, and the order of
	// the adds in init is the order rows appear on screen.
	private ArrayList<DeviceTypeEnumForActions> mDeviceTypeEnumsForActions;

	// Argument key for the action set. The adapter reads it back while binding each row, so it
	// must be present for any row to work.
	protected static final String EXTRA_ACTION_SET = "EXTRA_ACTION_SET";

	public static ChooseDeviceForActionFragment newInstance(ActionSet actionSet) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_ACTION_SET, actionSet);
		ChooseDeviceForActionFragment fragment = new ChooseDeviceForActionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The view is inflated without attaching to the container; the fragment framework adds it
		// later.
		View view = inflater.inflate(R.layout.choose_device_for_action_placeholder, container, false);

		mRecyclerView = view.findViewById(R.id.device_for_action_placeholder_id);
		// Starts as an empty list so the adapter reports zero rows until init runs; no adapter is
		// set on the RecyclerView before then.
		mDeviceTypeEnumsForActions = new ArrayList<>();

		return view;
	}


	@Override
	public void onStart() {
		super.onStart();
		// A cached dashboard is used directly and no request is made. If there is no cache and the
		// customer id is -1, nothing is queued and the screen stays empty.
		GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);
		if (dashboardResponse != null) {
			init(dashboardResponse);
		} else {
			int customerId = getSelectedCustomerId();
			if (customerId != -1) {
				DashboardRequest request = new DashboardRequest(customerId);
				// isUpdateRelevant below accepts updates named after DashboardRequest, and
				// doHandleUpdate then passes the response to init.
				request.setListener(new BaseModelRequestListener(request, AlarmMobile.getApplicationInstance()));
				getApplicationInstance().getRequestProcessor().queueRequest(request);
			}
		}
	}

	private void init(GetDashboardResponse response) {
		// Uses a new list instead of appending, so a second dashboard result rebuilds the
		// categories rather than duplicating them.
		mDeviceTypeEnumsForActions = new ArrayList<>();

		// Security needs both at least one arming item and write permission; arming items alone
		// are not enough.
		if (response.getArmingStateItems().size() > 0 &&
				hasSufficientPermissions(new ArmingWritePermissionChecker())) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.SECURITY);
		}

		if (response.getLockItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.LOCKS);
		}

		if (response.getGarageDoorItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.GARAGE_DOOR);
		}

		if (response.getGateItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.GATE);
		}

		// Only add the Lights option if a light of sub type 2 exists
		boolean foundLightSwitch = false;
		// For example, lights with subtypes 1 and 3 give no Lights row, while subtypes 1 then 2
		// give one and the loop stops at the second light.
		for (LightItem lightItem : response.getLightItems()) {
			if (lightItem.getLightSubType() == 2) {
				foundLightSwitch = true;
				break;
			}
		}
		if (foundLightSwitch) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.LIGHTS);
		}

		if (response.getThermostatItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.THERMOSTATS);
		}

		if (response.getWaterMeterValveItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.WATER);
		}

		// At most one audio row is added, however many controllers have zones; controllers with an
		// empty zone list are ignored.
		for (AudioControllerItem item : response.getAudioControllerItems()) {
			if (!item.getZones().isEmpty()) {
				mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.AUDIO_ZONE);
				break;
			}
		}

		if (response.getReaderItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR);
		}

		if (response.getShadeItems().size() > 0) {
			mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.SHADES);
		}

		// A fresh layout manager and adapter are attached each time init runs, so the list is
		// rebuilt from the current field.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getAlarmActivity()));
		mRecyclerView.setAdapter(new DeviceTypesAdapter());
	}

	@Override
	public boolean isUpdateRelevant(String action) {
		// Only updates whose action equals DashboardRequest's canonical class name reach
		// doHandleUpdate.
		return action.equals(DashboardRequest.class.getCanonicalName());
	}

	@Override
	public <T extends BaseResponse> void doHandleUpdate(T response, Bundle errors) {
		// The cast depends on isUpdateRelevant having filtered out every update except dashboard
		// ones.
		GetDashboardResponse dashboardResponse = (GetDashboardResponse) response;
		init(dashboardResponse);
	}

	@Override
	public <T extends BaseTokenRequest> void handleNoConnection(T request) {
		// A lost connection for the dashboard request is ignored here; any other request falls
		// back to the base class handling.
		if (!(request instanceof DashboardRequest)) {
			super.handleNoConnection(request);
		}
	}

	@Override
	public int getMenuTitleResource() {
		return R.string.action_set_title;
	}

	@Override
	public int getTitleResource() {
		return R.string.action_set_select_device_type_heading;
	}

	@Override
	public boolean hasTitle() {
		return true;
	}

	@Override
	public boolean showBackArrow() {
		return true;
	}

	public class DeviceTypesAdapter extends RecyclerView.Adapter<DeviceTypesAdapter.ViewHolder> {

		@Override
		public DeviceTypesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.choose_device_for_action_item, parent, false);
			return new ViewHolder(view);
		}


		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The launch target is built at bind time for each row, reading the action set from
			// the fragment arguments on every bind.
			final DeviceTypeEnumForActions deviceTypeEnumForActions = mDeviceTypeEnumsForActions.get(position);
			holder.deviceGlyph.setImageResource(DeviceTypeEnumForActions.getFeatureGlyphResource(deviceTypeEnumForActions));
			setGlyphTintColor(holder.deviceGlyph, getColor(DeviceTypeEnumForActions.getFeatureGlyphColorResource(deviceTypeEnumForActions)));
			holder.deviceDesc.setText(DeviceTypeEnumForActions.getNameResource(deviceTypeEnumForActions));
			final AlarmFragment fragmentToLaunch;
			// Audio zones get their own screen; every other category goes to
			// ScenesEditDeviceFragment with its category passed along.
			if (deviceTypeEnumForActions == DeviceTypeEnumForActions.AUDIO_ZONE) {
				fragmentToLaunch = ScenesAddAudioActionsFragment.newInstance((ActionSet) getArguments().getParcelable(EXTRA_ACTION_SET));
			} else {
				fragmentToLaunch = ScenesEditDeviceFragment.newInstance((ActionSet) getArguments().getParcelable(EXTRA_ACTION_SET), deviceTypeEnumForActions, true);
			}
			holder.row.setTag(fragmentToLaunch);
			holder.row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click only opens the fragment when the activity's getCanClick allows it.
					if (getAlarmActivity().getCanClick()) {
						startNewFragment(fragmentToLaunch, true);
					}
				}
			});
		}


		@Override
		public int getItemCount() {
			// The null check covers the case where the adapter is asked for a count before the
			// list exists.
			return mDeviceTypeEnumsForActions == null ? 0 : mDeviceTypeEnumsForActions.size();
		}


		public class ViewHolder extends RecyclerView.ViewHolder {
			private ImageView deviceGlyph;
			private TextView deviceDesc;
			private LinearLayout row;

			public ViewHolder(LinearLayout layout) {
				super(layout);
				deviceGlyph = (ImageView) layout.findViewById(R.id.device_type_glyph);
				deviceDesc = (TextView) layout.findViewById(R.id.device_name);
				row = (LinearLayout) layout.findViewById(R.id.device_item_row);
			}
		}
	}
}
