/*
 * Lets the user pick an icon and a colour for an action set, then hands the edited set back. The
 * icon array tracks which icon is marked as selected through each icon's state. Separate fields
 * hold the palette position, the selected icon index and the image name. onCreate takes these
 * values from saved state or from the argument action set. onCreateView builds a three-column icon
 * grid and a colour picker, works out the colour position if needed, and applies the pending icon
 * with selectImage. The Done menu item writes the colour and image into the action set, passes it
 * back with ActionsUtils.setActionSetResult, and closes the fragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.businessobject.ActionSetIcon;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.LineColorPicker;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

@SuppressWarnings("unchecked")
public class ChooseIconAndColorForActionSetFragment extends AlarmFragment {

	/**
	 * The keys below store the state that onCreate restores after the fragment is re-created.
	 */
	private static final String ACTION_SET = "ACTION_SET";
	private static final String ACTIONS_SET_SELECTED_COLOR_POSITION = "ACTIONS_SET_SELECTED_COLOR_POSITION";
	private static final String ACTIONS_SET_IMAGE_NAME = "ACTIONS_SET_IMAGE_NAME";
	private static final String ACTIONS_SET_SELECTED_IMAGE_POSITION = "ACTIONS_SET_SELECTED_IMAGE_POSITION";

	/**
	 * Argument key used by newInstance; onCreate reads it only when there is no saved state.
	 */
	private static final String EXTRA_ACTION_SET = "EXTRA_ACTION_SET";

	//List of icons and their names
	public ActionSetIcon[] mListOfIcons = new ActionSetIcon[]{
			new ActionSetIcon(R.drawable.icn_feature_scenes, 0, "adc-scenes-default-icon"),
			//Security
			new ActionSetIcon(R.drawable.icn_scenes_home, 0, "adc-scenes-home"),
			new ActionSetIcon(R.drawable.icn_scenes_away, 0, "adc-scenes-away"),
			new ActionSetIcon(R.drawable.icn_scenes_sleep, 0, "adc-scenes-sleep"),
			new ActionSetIcon(R.drawable.icn_scenes_wake_up, 0, "adc-scenes-wake-up"),
			new ActionSetIcon(R.drawable.icn_scenes_security, 0, "adc-scenes-security"),

			new ActionSetIcon(R.drawable.icn_scenes_commercial_open, 0, "adc-scenes-commercial-open"),
			new ActionSetIcon(R.drawable.icn_scenes_commercial_closed, 0, "adc-scenes-commercial-closed"),
			new ActionSetIcon(R.drawable.icn_scenes_commercial_occupied, 0, "adc-scenes-commercial-occupied"),
			new ActionSetIcon(R.drawable.icn_lock_locked, 0, "adc-scenes-padlock-closed"),
			new ActionSetIcon(R.drawable.icn_lock_unlocked, 0, "adc-scenes-padlock-open"),
			//Garage
			new ActionSetIcon(R.drawable.icn_garage_closed, 0, "adc-scenes-garage-closed"),
			new ActionSetIcon(R.drawable.icn_garage_open, 0, "adc-scenes-garage-open"),
			//Lights
			new ActionSetIcon(R.drawable.icn_scenes_light, 0, "adc-scenes-light-on"),
			new ActionSetIcon(R.drawable.icn_scenes_light_off, 0, "adc-scenes-light-off"),
			new ActionSetIcon(R.drawable.icn_scenes_savings, 0, "adc-scenes-savings"),
			new ActionSetIcon(R.drawable.icn_scenes_daylight, 0, "adc-scenes-daylight"),

			new ActionSetIcon(R.drawable.icn_scenes_vacation, 0, "adc-scenes-travel"),
			new ActionSetIcon(R.drawable.icn_scenes_movie, 0, "adc-scenes-movie"),
			new ActionSetIcon(R.drawable.icn_thermostat, 0, "adc-scenes-thermostat"),

			new ActionSetIcon(R.drawable.icn_scenes_game, 0, "adc-scenes-game"),
			new ActionSetIcon(R.drawable.icn_scenes_romantic, 0, "adc-scenes-romantic"),
			new ActionSetIcon(R.drawable.icn_scenes_pet, 0, "adc-scenes-pets"),
			new ActionSetIcon(R.drawable.icn_scenes_party, 0, "adc-scenes-party"),

			new ActionSetIcon(R.drawable.icn_scenes_study, 0, "adc-scenes-study"),
			new ActionSetIcon(R.drawable.icn_scenes_dinner, 0, "adc-scenes-dinner"),
			new ActionSetIcon(R.drawable.icn_scenes_car, 0, "adc-scenes-car"),

			new ActionSetIcon(R.drawable.icn_scenes_generic_1, 0, "adc-scenes-generic-1"),
			new ActionSetIcon(R.drawable.icn_scenes_generic_2, 0, "adc-scenes-generic-2"),
			new ActionSetIcon(R.drawable.icn_scenes_generic_3, 0, "adc-scenes-generic-3"),
			//Shades
			new ActionSetIcon(R.drawable.icn_shades_open, 0, "adc-scenes-shade-open"),
			new ActionSetIcon(R.drawable.icn_shades_closed, 0, "adc-scenes-shade-closed"),
			//Gate
			new ActionSetIcon(R.drawable.icn_gate_closed, 0, "adc-scenes-gate-closed"),
			new ActionSetIcon(R.drawable.icn_gate_open, 0, "adc-scenes-gate-open")


	};

	private RecyclerView mRecyclerView;
	private ScenesIconAdapter mActionSetImageAdapter;
	private ActionSet mActionSet;

	private int mSelectedColorPosition;
	/**
	 * Index of the icon that currently has state 1. It starts at 0, and selectImage clears that
	 * index before marking a new one.
	 */
	private int mSelectedImagePosition;
	private String mActionSetImageName;

	private LineColorPicker mColorsView;

	private int[] mColors;
	private int[] mColorsDarkMode;
	/**
	 * Icon index to apply in onCreateView. It is -1 when the image name matches no entry in
	 * mListOfIcons.
	 */
	private int mImagePosition;

	public static ChooseIconAndColorForActionSetFragment newInstance(ActionSet scenesActionSet) {
		Bundle args = new Bundle();
		args.putParcelable(EXTRA_ACTION_SET, scenesActionSet);
		ChooseIconAndColorForActionSetFragment fragment = new ChooseIconAndColorForActionSetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			mActionSet = (ActionSet) savedInstanceState.getParcelable(ACTION_SET);
			mSelectedColorPosition = savedInstanceState.getInt(ACTIONS_SET_SELECTED_COLOR_POSITION);
			mActionSetImageName = savedInstanceState.getString(ACTIONS_SET_IMAGE_NAME);
			mImagePosition = savedInstanceState.getInt(ACTIONS_SET_SELECTED_IMAGE_POSITION);

			// mSelectedImagePosition is still 0 in a new instance. selectImage in onCreateView
			// clears this mark and moves it to the restored mImagePosition; -1 marks nothing.
			if (mImagePosition != -1) {
				mListOfIcons[mSelectedImagePosition].setState(1);
			}

		} else {
			mActionSet = getArguments().getParcelable(EXTRA_ACTION_SET);
			// A value of -1 means the colour has not been resolved yet. onCreateView then matches
			// the action set's colour against the palette for the current theme.
			mSelectedColorPosition = -1;
			// Sets the image name and its index in one step. A name not in the list, or a null
			// name, gives -1, so no icon is selected on entry.
			mImagePosition = getSelectedImagePosition(mActionSetImageName = mActionSet.getActionSetImage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.action_set_choose_icon_main, container, false);

		mRecyclerView = view.findViewById(R.id.action_set_icon);
		mColorsView = view.findViewById(R.id.palette_color_picker);


		mColors = getResources().getIntArray(R.array.action_icon_colors);
		mColorsDarkMode = getResources().getIntArray(R.array.action_icon_dark_mode_colors);


		mActionSetImageAdapter = new ScenesIconAdapter();


		mRecyclerView.setLayoutManager(new GridLayoutManager(getAlarmActivity(), 3));
		mRecyclerView.setAdapter(mActionSetImageAdapter);

		// The dark or light palette is chosen by the current theme. Its length limits how many
		// positions getPositionBySelectedColor checks.
		int[] colors = Utils.isDarkThemeActive(getResources()) ? mColorsDarkMode : mColors;
		int actionSetColor = mActionSet.getActionSetImageColor(getContext());

		// The colour is only looked up while still -1, so a restored palette position is not
		// overwritten. If no palette entry matches, it stays -1.
		if (mSelectedColorPosition == -1) {
			mSelectedColorPosition = getPositionBySelectedColor(actionSetColor, colors);
		}

		// Changing the colour rebinds every icon, because each icon's tint and circle colour
		// depend on the selected palette position.
		mColorsView.setup(colors, mSelectedColorPosition, (s, position) -> {
			mSelectedColorPosition = position;
			mActionSetImageAdapter.notifyDataSetChanged();
		});

		// Applies the icon that came from the arguments or saved state, moving the selection mark
		// away from the previously marked index.
		selectImage(mImagePosition);

		return view;
	}

	/**
	 * Each index is compared with ActionsUtils's colour for that position, not with colors[i]; the
	 * array only sets how many positions are tried. For example, if the action set's colour equals
	 * position 2's colour, this returns 2; with no match it returns -1.
	 */
	private int getPositionBySelectedColor(int color, int[] colors) {
		for (int i = 0; i < colors.length; i++) {
			if (color == ActionsUtils.getActionSetColorFromPosition(getContext(), i)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(ACTION_SET, mActionSet);
		outState.putInt(ACTIONS_SET_SELECTED_COLOR_POSITION, mSelectedColorPosition);
		outState.putString(ACTIONS_SET_IMAGE_NAME, mActionSetImageName);
		// The saved index is recomputed from the image name rather than taken from
		// mSelectedImagePosition. This gives -1 when the name is unknown.
		outState.putInt(ACTIONS_SET_SELECTED_IMAGE_POSITION, getSelectedImagePosition(mActionSetImageName));
	}

	/**
	 * A linear search that returns the first icon whose name equals the query, or -1. A null query
	 * matches nothing because equals(null) is false.
	 */
	private int getSelectedImagePosition(String queryTerm) {
		for (int i = 0; i < mListOfIcons.length; i++) {
			if (mListOfIcons[i].getName().equals(queryTerm)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A -1 position changes nothing, so the earlier selection and image name are kept. For
	 * example, with 3 selected and position 7 given, icon 3 gets state 0, icon 7 gets state 1, and
	 * the name and index move to icon 7.
	 */
	private void selectImage(int position) {
		if (position != -1) {
			mListOfIcons[mSelectedImagePosition].setState(0);
			mListOfIcons[position].setState(1);
			mActionSetImageName = mListOfIcons[position].getName();
			mSelectedImagePosition = position;
		}

	}

	@Override
	public int getMenuTitleResource() {
		return R.string.action_set_title;
	}

	@Override
	public void initOptionsMenu(Menu menu, MenuInflater inflater) {

		TextView done = addMenuItem(menu, 1, R.string.scenes_done);
		setButtonFade(done);
		// addMenuItem can return null, so the listener is only attached when the view exists.
		if (done != null) {
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The palette position is turned into the colour enum stored on the action
					// set.
					mActionSet.setActionSetColorEnum(ActionsUtils.getActionSetColorEnumByPosition(mSelectedColorPosition));
					// The stored image is only replaced when a non-empty name was chosen;
					// otherwise the action set keeps its existing image.
					if (!mActionSetImageName.equals("")) {
						mActionSet.setActionSetImage(mActionSetImageName);
					}

					// The edited set is posted to the parent fragment manager before the fragment
					// finishes.
					ActionsUtils.setActionSetResult(getParentFragmentManager(), mActionSet);

					finishFragment();
				}
			});
		}

	}

	@Override
	public boolean showBackArrow() {
		return true;
	}

	private class ScenesIconAdapter extends RecyclerView.Adapter<ScenesIconAdapter.IconViewHolder> {

		@NonNull
		@Override
		public ScenesIconAdapter.IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_item_icon_action_set, parent, false);
			return new IconViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull ScenesIconAdapter.IconViewHolder holder, int position) {
			final ActionSetIcon icon = mListOfIcons[position];
			// Every row is tinted with the currently selected palette colour.
			int color = ActionsUtils.getActionSetColorFromPosition(getContext(), mSelectedColorPosition);
			// The selected icon shows the bold circle and hides the plain one; all other icons do
			// the reverse. Both circles use the same tint.
			if (icon.getState() == 1) {
				holder.circleBold.setVisibility(View.VISIBLE);
				holder.circle.setVisibility(View.GONE);
				BaseBrandingUtils.setBackgroundTint(holder.circleBold, color);

			} else {
				holder.circleBold.setVisibility(View.GONE);
				holder.circle.setVisibility(View.VISIBLE);
				BaseBrandingUtils.setBackgroundTint(holder.circle, color);
			}

			holder.icon.setImageResource(icon.getIcon());
			holder.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The old index is saved before selectImage changes it, so both the newly
					// selected row and the previously selected row are redrawn. Tapping the
					// already selected icon refreshes that one row twice.
					int oldImagePosition = mSelectedImagePosition;
					selectImage(position);
					mActionSetImageAdapter.notifyItemChanged(position);
					mActionSetImageAdapter.notifyItemChanged(oldImagePosition);
				}
			});
		}

		@Override
		public int getItemCount() {
			// The icon array never changes size, so the position captured at bind time stays valid
			// for the click handler.
			return mListOfIcons.length;
		}


		public class IconViewHolder extends RecyclerView.ViewHolder {
			ImageView icon;
			View circle;
			View circleBold;
			View layout;

			public IconViewHolder(@NonNull View itemView) {
				super(itemView);
				icon = itemView.findViewById(R.id.icon);
				circle = itemView.findViewById(R.id.circle);
				circleBold = itemView.findViewById(R.id.circle_bold);
				layout = itemView;
			}
		}
	}

}
