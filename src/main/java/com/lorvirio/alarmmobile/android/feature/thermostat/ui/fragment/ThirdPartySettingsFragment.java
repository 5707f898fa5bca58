/*
 * Shows a single row that describes an external settings page and opens that page in a browser
 * when tapped. newInstance stores the title, link description and URL in the arguments, and
 * onCreateView copies them into fields. onStart fills in the row text and its click handler, and
 * getTitleString returns the stored title. onStart relies on mLayout and the fields that
 * onCreateView filled.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

public class ThirdPartySettingsFragment extends AlarmFragment
{
  private String mTitle;
  private String mThirdPartySettingsUrlDesc;
  private String mThirdPartySettingsUrl;

  private View mLayout;

  /**
   * The three argument keys must match the ones read back in onCreateView.
   */
  public static ThirdPartySettingsFragment newInstance(String title, String thirdPartyDetailsUrlDesc, String detailsUrl)
  {
    ThirdPartySettingsFragment thirdPartySettingsFragment = new ThirdPartySettingsFragment();
    Bundle args = new Bundle();
    args.putString("TITLE", title);
    args.putString("THIRD_PARTY_SETTINGS_URL_DESC", thirdPartyDetailsUrlDesc);
    args.putString("THIRD_PARTY_SETTINGS_URL", detailsUrl);
    thirdPartySettingsFragment.setArguments(args);

    return thirdPartySettingsFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    mLayout = inflater.inflate(R.layout.third_party_settings_layout, container, false);

    Bundle arguments = getArguments();

    // Without arguments, all three fields stay null, so the title and the link text are null.
    if (arguments != null)
    {
      mTitle = arguments.getString("TITLE");
      mThirdPartySettingsUrlDesc = arguments.getString("THIRD_PARTY_SETTINGS_URL_DESC");
      mThirdPartySettingsUrl = arguments.getString("THIRD_PARTY_SETTINGS_URL");
    }

    return mLayout;
  }

  @Override
  public void onStart()
  {
    super.onStart();

    ConstraintLayout thirdPartyLink = (ConstraintLayout) mLayout.findViewById(R.id.third_party_settings_row);
    TextView thirdPartyLinkTextView = thirdPartyLink.findViewById(R.id.settings_desc);

    thirdPartyLinkTextView.setText(mThirdPartySettingsUrlDesc);

    // The handler is set on the whole row, not only on its description text.
    thirdPartyLink.setOnClickListener((view -> launchThirdPartySettingsInBrowser()));
  }

  public void launchThirdPartySettingsInBrowser()
  {
    try
    {
      // ACTION_VIEW with the URL lets the system pick an app. If no app can handle it, the catch
      // shows a toast naming the link description through the could_not_launch format string.
      Intent i = new Intent(Intent.ACTION_VIEW);
      i.setData(Uri.parse(mThirdPartySettingsUrl));

      getActivity().startActivity(i);
    }
    catch (ActivityNotFoundException e)
    {
      showToastFromBackground(getString(R.string.could_not_launch, mThirdPartySettingsUrlDesc));
    }
  }

  @Override
  public String getTitleString()
  {
    return mTitle;
  }

  @Override
  public boolean hasTitle()
  {
    return true;
  }

  @Override
  public boolean showBackArrow()
  {
    return true;
  }
}
