/*
 * Shows the cached list of thermostats and decides, for each row, which screen a tap opens.
 * onCreate and onStart both clear any cached settings response. onStart then reads the cached
 * thermostat list and, only when one is present, initList rebuilds the rows inside the layout
 * inflated in onCreateView. A tap opens a setup wizard, the settings screen, a third-party
 * settings screen or an unsupported-settings dialog, chosen from the thermostat's flags and the
 * user's permissions. initList uses mLayout, so it depends on onCreateView having run before
 * onStart.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatBasicHvacConfigurationPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment;
import com.lorvirio.alarmmobile.android.moni.R;

public class ThermostatSelectThermostatFragment extends AlarmFragment
{
  private GetThermostatsListResponse mResponse;
  private View mLayout;

  public ThermostatSelectThermostatFragment()
  {

  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The settings response is cleared here and again on every start, so none left from an earlier
    // visit is still cached when a row is tapped.
    clearCachedResponse(GetThermostatSettingsResponse.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    mLayout = inflater.inflate(R.layout.select_device_layout, container, false);

    return mLayout;
  }

  @Override
  public void onStart()
  {
    super.onStart();
    clearCachedResponse(GetThermostatSettingsResponse.class);

    // No request is made here. If no list is cached, initList is skipped and the rows are left as
    // they are.
    mResponse = getCachedResponse(GetThermostatsListResponse.class);

    if (mResponse != null)
    {
      initList(mResponse);
    }
  }

  /**
   * Rebuilds every row from the response. The rows already in the container are removed first, so
   * a repeated onStart, such as after returning from a pushed fragment, does not add duplicate
   * rows.
   */
  private void initList(GetThermostatsListResponse response)
  {
    final LayoutInflater inflater = (LayoutInflater) getAlarmActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    LinearLayout listLayout = (LinearLayout) mLayout.findViewById(R.id.select_a_thermostat_list);
    listLayout.removeAllViews();

    for (final ThermostatItem thermostat : response.getThermostatsList())
    {
      // The id and units are copied into finals so the settings-screen click listener can pass
      // them as arguments later.
      final int deviceId = thermostat.getId();
      final int tempUnits = thermostat.getTempUnits();

      LinearLayout itemLayout = (LinearLayout) (inflater.inflate(R.layout.device_selection_item, listLayout, false));
      setButtonDim(itemLayout);

      TextView name = (TextView) itemLayout.findViewById(R.id.settings_title);
      ImageView glyph = (ImageView) itemLayout.findViewById(R.id.settings_glyph);

      name.setText(thermostat.getThermostatName());

      // Because of the short-circuit, permissions are checked only for thermostats that support
      // advanced configuration. If either test fails, the row falls through to the third-party or
      // unsupported branch.
      if (thermostat.supportsAdvancedConfiguration() && hasSufficientPermissions(new ThermostatBasicHvacConfigurationPermissionsChecker()))
      {
        if (thermostat.getNeedsSetup())
        {
          itemLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              // The wizard receives the id under "THERMOSTAT_ID", a different key from the
              // "SELECTED_THERMOSTAT_ID" that the settings screen reads below.
              WebViewSetupWizardFragment alarmWebViewSetupWizardFragment = new WebViewSetupWizardFragment();
              Bundle argumentsBundle = new Bundle();
              argumentsBundle.putInt("THERMOSTAT_ID", thermostat.getId());
              alarmWebViewSetupWizardFragment.setArguments(argumentsBundle);
              startNewFragment(alarmWebViewSetupWizardFragment, true);
            }
          });
        }
        else
        {
          itemLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              ThermostatSettingsFragment newFragment = new ThermostatSettingsFragment();

              Bundle bundle = new Bundle();
              bundle.putInt("SELECTED_THERMOSTAT_ID", deviceId);
              bundle.putInt("TEMPERATURE_UNITS", tempUnits);
              newFragment.setArguments(bundle);

              startNewFragment(newFragment, true);
            }
          });
        }
      }
      else
      {
        if (thermostat.supportsThirdPartySettings())
        {
          // Name, link description and URL go straight into the fragment's arguments. The name
          // becomes that screen's title.
          itemLayout.setOnClickListener((v -> startNewFragment(ThirdPartySettingsFragment.newInstance(thermostat.getThermostatName(),
                  thermostat.getThirdPartySettingsUrlDesc(), thermostat.getThirdPartySettingsUrl()), true)));
        }
        else
        {
          // Grey text and a hidden glyph mark the row as not configurable. A tap still shows an
          // explanation instead of doing nothing.
          name.setTextColor(getColor(R.color.button_gray));
          glyph.setVisibility(View.GONE);
          itemLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View v)
            {
              showGenericFragmentDialog(R.string.thermostat_unsupported_settings);
            }
          });
        }
      }

      listLayout.addView(itemLayout);
    }
  }

  @Override
  public boolean showBackArrow()
  {
    return super.showBackArrow();
  }

  @Override
  public int getMenuTitleResource()
  {
    return R.string.menu_thermostats;
  }

  @Override
  public int getTitleResource()
  {
    return R.string.select_a_thermostat;
  }

  @Override
  public boolean hasTitle()
  {
    return true;
  }
}
