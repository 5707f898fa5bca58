/*
 * Dialog for choosing a thermostat's schedule mode, with optional rows for editing schedules or
 * opening a peak-protection tool. newInstance packs the thermostat, the permission flags and a
 * caller-supplied extra bundle into the arguments. onCreateDialog reads them, seeds the selected
 * mode from the thermostat or from saved state, and builds the custom view. Tapping a radio row
 * updates mSelectedMode, and the positive button writes it into the "extra_args" bundle. The edit
 * rows instead store "SELECTED_EDIT_MODE" and call sendResultAndDismiss(1), while the peak-protect
 * row calls sendResultAndDismiss(4).
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;
import java.util.List;

public class ThermostatSchedulesDialog extends AlarmDialogFragmentNew
{
  private ThermostatItem thermostatItem;
  private List<RadioButton> controls;

  private int mSelectedMode;
  private boolean mUsesSmartSchedule;
  private boolean mHasWritePermission;
  private boolean hasPeakProtectPermission;

  public ThermostatSchedulesDialog()
  {
  }

  public static ThermostatSchedulesDialog newInstance(String tag, int requestCode, ThermostatItem thermostatItem,
                                                      boolean usesSmartSchedule, boolean hasWritePermission,
                                                      boolean hasPeakPermission, Bundle extraBundle)
  {
    ThermostatSchedulesDialog dialog = new ThermostatSchedulesDialog();
    Bundle args = new Bundle();
    args.putParcelable("THERMOSTAT_ITEM", thermostatItem);
    args.putInt("title_resource_id", R.string.schedule);
    args.putString("tag", tag);
    args.putInt("request_code", requestCode);
    args.putBundle("extra_args", extraBundle);

    // The positive button is added only with write permission. Without it the dialog offers only
    // cancel, so the mode can be viewed but not saved.
    if (hasWritePermission)
    {
      args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.thermostats_set_mode_temp_dialog_positive_button_text);
    }

    args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel);

    args.putBoolean("USES_SMART_SCHEDULE", usesSmartSchedule);
    args.putBoolean("HAS_WRITE_PERMISSION", hasWritePermission);
    args.putBoolean("HAS_PEAKPROTECT_PERMISSION", hasPeakPermission);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
    Bundle args = getArguments();

    if (args != null)
    {
      thermostatItem = args.getParcelable("THERMOSTAT_ITEM");
      mUsesSmartSchedule = args.getBoolean("USES_SMART_SCHEDULE");
      mHasWritePermission = args.getBoolean("HAS_WRITE_PERMISSION");
      hasPeakProtectPermission = args.getBoolean("HAS_PEAKPROTECT_PERMISSION");
      // The mode starts from the thermostat, and saved state overrides it so a choice made before
      // recreation survives. If there are no arguments, an empty dialog is built.
      mSelectedMode = thermostatItem.getProgrammingMode();

      if (savedInstanceState != null)
      {
        mSelectedMode = savedInstanceState.getInt("SELECTED_SCHEDULE_MODE");
      }

      // The fields above must be set before this call, because getCustomView reads the flags, the
      // thermostat and mSelectedMode.
      builder.customView(getCustomView(), false);
      initButtons(args, builder);
      setTitle(args, builder);
    }

    return builder.build();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Pairs with the restore in onCreateDialog, under the same key.
    outState.putInt("SELECTED_SCHEDULE_MODE", mSelectedMode);
  }

  public View getCustomView()
  {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View dialogView = inflater.inflate(R.layout.thermostats_schedules_dialog, null);
    RadioGroup schedulesGroup = (RadioGroup) dialogView.findViewById(R.id.schedules_list_layout);
    LinearLayout editSchedulesLayout = (LinearLayout) dialogView.findViewById(R.id.edit_schedules_layout);
    LinearLayout peakProtectLayout = (LinearLayout) dialogView.findViewById(R.id.peakprotect_link);

    // Build Schedules Layout section (mode 2 = smart, mode 1 = basic)
    addEditLayoutIfShould(editSchedulesLayout, inflater, 2);
    // Smart is added first, so its edit row sits above basic. Each row appears only if the
    // thermostat supports that mode.
    addEditLayoutIfShould(editSchedulesLayout, inflater, 1);

    // Build Peak Protect Link Section
    if (hasPeakProtectPermission)
    {
      TextView moreToolsLabel = (TextView) dialogView.findViewById(R.id.more_tools_text_view);
      moreToolsLabel.setVisibility(View.VISIBLE);
      addLinkToPeakProtect(peakProtectLayout, inflater);
    }

    // A fresh list is made for every built view. checkControls uses it to keep a single radio
    // checked.
    controls = new ArrayList<>();

    // Values map to modes 0, 1 and 2. Without smart scheduling, "On" stands for 1, so a thermostat
    // whose mode is 2 shows no checked radio in that case.
    if (mUsesSmartSchedule)
    {
      controls.add(addRadioButton(schedulesGroup, R.string.off, 0));
      controls.add(addRadioButton(schedulesGroup, R.string.basic_schedules, 1));
      controls.add(addRadioButton(schedulesGroup, R.string.smart_schedules, 2));
    }
    else
    {
      controls.add(addRadioButton(schedulesGroup, R.string.off, 0));
      controls.add(addRadioButton(schedulesGroup, R.string.on, 1));
    }

    return dialogView;
  }

  private void addLinkToPeakProtect(LinearLayout peakProtectLayout, LayoutInflater inflater)
  {
    View link = inflater.inflate(R.layout.thermostat_schedules_dialog_more_tools_layout, peakProtectLayout, false);
    TextView peakProtectTextView = link.findViewById(R.id.thermostat_schedule_tool_text);
    TextView peakProtectDescTextView = link.findViewById(R.id.thermostat_schedule_tool_description);

    peakProtectTextView.setText(R.string.peakprotect);
    peakProtectDescTextView.setText(R.string.peakprotect_description);
    link.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The value 4 lets this row's outcome be told apart from the edit rows, which pass 1.
        sendResultAndDismiss(4);
      }
    });

    peakProtectLayout.addView(link);
  }

  private void addEditLayoutIfShould(ViewGroup container, LayoutInflater inflater, final int modeType)
  {
    // Only modes 1 and 2 can produce an edit row. Any other value adds nothing.
    if (modeType == 1 || modeType == 2)
    {
      if (ThermostatUtils.thermostatSupportsMode(thermostatItem, modeType))
      {
        View editView = inflater.inflate(R.layout.thermostat_schedules_dialog_edit_layout, container, false);
        ImageView scheduleGlyph = (ImageView) editView.findViewById(R.id.glyph);
        TextView scheduleTextName = (TextView) editView.findViewById(R.id.text);

        scheduleTextName.setText(ThermostatUtils.getStringResourceForMode(modeType));
        scheduleGlyph.setImageResource(ThermostatUtils.getGlyphResourceForMode(modeType));
        BaseBrandingUtils.setImageViewTint(scheduleGlyph, ContextCompat.getColor(requireContext(), ThermostatUtils.getGlyphColorForMode(modeType)));

        editView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // The edit mode is written into the arguments' extras before the dialog is dismissed,
            // so it is already stored when sendResultAndDismiss runs.
            editButtonClicked(modeType);
            sendResultAndDismiss(1);
          }
        });

        container.addView(editView);
      }
    }
  }

  private RadioButton addRadioButton(ViewGroup container, int textResourceId, final int value)
  {
    LinearLayout wrapper = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.md_singlechoice_wrapper, container, false);
    TextView title = (TextView) wrapper.findViewById(R.id.title);
    title.setText(textResourceId);

    final RadioButton control = (RadioButton) wrapper.findViewById(R.id.control);
    // Every radio shares the id R.id.control, so automatic view-state restore would mix their
    // checked states. The checked state is rebuilt from mSelectedMode instead.
    control.setSaveEnabled(false);

    if (mSelectedMode == value)
    {
      control.setChecked(true);
    }

    MDTintHelper.setTint(control, AlarmMobile.getApplicationInstance().getBrandingManager().getAccentColor());

    // Without write permission the rows get no listener, and the radio is disabled and half
    // transparent, so the selection is display-only.
    if (mHasWritePermission)
    {
      wrapper.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // Each radio is wrapped in a LinearLayout rather than being a direct child of the
          // RadioGroup, so the group does not enforce exclusivity. Every control is therefore set
          // explicitly.
          checkControls(control);
          mSelectedMode = value;
        }
      });
    }

    control.setAlpha(mHasWritePermission ? 1.0f : 0.5f);
    control.setEnabled(mHasWritePermission);
    container.addView(wrapper);
    return control;
  }

  private void checkControls(RadioButton selectedRadioButton)
  {
    for (int i = 0; i < controls.size(); i++)
    {
      controls.get(i).setChecked(controls.get(i) == selectedRadioButton);
    }
  }

  @Override
  protected void positiveButtonClicked()
  {
    // If the caller passed no extras, a new bundle is created and stored back in the arguments, so
    // the selected mode is kept either way.
    Bundle extra = getArguments().getBundle("extra_args");

    if (extra == null)
    {
      extra = new Bundle();
    }

    extra.putInt("SELECTED_SCHEDULE_MODE", mSelectedMode);
    getArguments().putBundle("extra_args", extra);
  }

  private void editButtonClicked(int modeType)
  {
    // Uses the same extras bundle as the positive button but a different key, so both values can
    // sit in it together.
    Bundle extra = getArguments().getBundle("extra_args");

    if (extra == null)
    {
      extra = new Bundle();
    }

    extra.putInt("SELECTED_EDIT_MODE", modeType);
    getArguments().putBundle("extra_args", extra);
  }
}
