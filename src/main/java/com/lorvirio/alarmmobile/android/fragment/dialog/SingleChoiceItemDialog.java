/*
 * Shows a list of items in a dialog and returns the value of the one the user taps. A newInstance
 * factory packs the items, the listener tag, the request code, title and header string ids,
 * cancelability, optional layout flags and a caller Bundle into the fragment arguments.
 * onCreateDialog unpacks them, builds a RecyclerView inside a MaterialDialog and hands the items
 * to SingleChoiceItemAdapter. A tap stores the item's value in the adapter, copies it into the
 * extra_args Bundle under selected_single_choice_item, then calls sendResultAndDismiss(1). The
 * four flags are fields of the fragment, which the adapter reads each time it binds a row.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.util.SingleChoiceItem;
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;

/**
 * Dialog fragment that supports displaying single choice items and returns the selected item
 */
public class SingleChoiceItemDialog extends AlarmDialogFragmentNew {
    /**
     * Created in initRecyclerView; bundleSelectedItemValue reads the tapped value from it.
     */
    private SingleChoiceItemAdapter mmItemAdapter;
    /**
     * Row layout options, each false unless onCreateDialog finds true under its argument key; they
     * apply to every row alike.
     */
    boolean flipIconOrientation = false;
    boolean compactListView = false;
    boolean dividersBetweenItems = false;
    boolean highlightOnClick = false;

    /**
     * Stores none of the four layout flags, so onCreateDialog reads each as false and rows keep
     * their layout defaults with plain click selection. dialogListener must be non-null, and only
     * its tag is kept, not the listener itself.
     */
    public static SingleChoiceItemDialog newInstance(DialogListener dialogListener,
                                                     ArrayList<? extends SingleChoiceItem> itemList, int requestCode,
                                                     @StringRes int titleResourceId, @StringRes int headerResourceId,
                                                     boolean isCancelable, Bundle extraArgs) {
        SingleChoiceItemDialog singleChoiceItemDialog = new SingleChoiceItemDialog();

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("items", itemList);
        arguments.putString("tag", dialogListener.getListenerTag());
        arguments.putInt("request_code", requestCode);
        arguments.putInt("title_resource_id", titleResourceId);
        arguments.putBoolean("cancelable", isCancelable);
        arguments.putInt("header_resource_id", headerResourceId);
        arguments.putParcelable("extra_args", extraArgs);

        singleChoiceItemDialog.setArguments(arguments);
        return singleChoiceItemDialog;
    }

    /**
     * Same as the shorter factory, but it also stores the four layout flags.
     */
    public static SingleChoiceItemDialog newInstance(DialogListener dialogListener,
                                                     ArrayList<? extends SingleChoiceItem> itemList, int requestCode,
                                                     @StringRes int titleResourceId, @StringRes int headerResourceId,
                                                     boolean isCancelable, Boolean flipIconOrientation,
                                                     Boolean compactListView, Boolean dividersBetweenItems,
                                                     Boolean highlightOnClick, Bundle extraArgs) {
        SingleChoiceItemDialog singleChoiceItemDialog = new SingleChoiceItemDialog();

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("items", itemList);
        arguments.putString("tag", dialogListener.getListenerTag());
        arguments.putInt("request_code", requestCode);
        arguments.putInt("title_resource_id", titleResourceId);
        arguments.putBoolean("cancelable", isCancelable);
        arguments.putInt("header_resource_id", headerResourceId);
        // putBoolean takes a primitive, so passing a null Boolean for any of these flags throws a
        // NullPointerException when it is unboxed.
        arguments.putBoolean("flip_icon_orientation", flipIconOrientation);
        arguments.putBoolean("compact_list_view", compactListView);
        arguments.putBoolean("dividers_between_items", dividersBetweenItems);
        arguments.putBoolean("highlight_item_on_click", highlightOnClick);
        arguments.putParcelable("extra_args", extraArgs);

        singleChoiceItemDialog.setArguments(arguments);
        return singleChoiceItemDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        final Bundle arguments = getArguments();

        // With no arguments, the dialog is built empty: no list, no title, and cancelability left
        // unchanged.
        if (arguments != null) {
            flipIconOrientation = arguments.getBoolean("flip_icon_orientation", false);
            compactListView = arguments.getBoolean("compact_list_view", false);
            dividersBetweenItems = arguments.getBoolean("dividers_between_items", false);
            highlightOnClick = arguments.getBoolean("highlight_item_on_click", false);

            // The flags are read first so they are set before the adapter created here binds any
            // row.
            initRecyclerView(builder, arguments);

            setTitle(arguments, builder);

            // getBoolean without a default yields false when the key is missing; both factories
            // store it.
            setCancelable(arguments.getBoolean("cancelable"));
        }

        return builder.build();
    }

    private void initRecyclerView(MaterialDialog.Builder builder, Bundle arguments) {
        // Inflated with a null parent because MaterialDialog attaches it as its custom view.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recycler_view_with_header, null);

        initHeaderIfNeeded(dialogView);

        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager;

        layoutManager = new LinearLayoutManager(getContext());
        // Adapter position n is index n of this list, in the order the caller passed.
        ArrayList<? extends SingleChoiceItem> itemList = arguments.getParcelableArrayList("items");

        mmItemAdapter = new SingleChoiceItemAdapter(R.layout.dialog_multi_choice_row_item, itemList);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mmItemAdapter);

        // The second argument is MaterialDialogs' wrapInScrollView; it is false because the
        // RecyclerView scrolls on its own.
        builder.customView(dialogView, false);
    }

    private void initHeaderIfNeeded(View dialogView) {
        int headerResourceId = getArguments().getInt("header_resource_id", 0);
        // An id of 0, the default when the key is missing, or any value below 1 leaves the header
        // view as the layout defines it.
        if (headerResourceId < 1) {
            return;
        }

        String headerText = getString(headerResourceId);
        TextView headerTextView = dialogView.findViewById(R.id.dialog_header_text);
        headerTextView.setText(headerText);
        headerTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the extra_args Bundle the caller supplied, or a new one when none was given, adds the
     * adapter's current selection, and writes the Bundle back into the arguments. Any keys the
     * caller put in extra_args stay alongside the selection.
     */
    private void bundleSelectedItemValue() {
        Bundle extraArgs = getArguments().getBundle("extra_args");

        if (extraArgs == null) {
            extraArgs = new Bundle();
        }

        extraArgs.putParcelable("selected_single_choice_item", mmItemAdapter.getSelectedItemValue());
        getArguments().putBundle("extra_args", extraArgs);
    }

    /**
     * Binds one row per SingleChoiceItem and remembers the value of the row last tapped; the value
     * lives here rather than in the rows because row views are recycled between positions.
     */
    private class SingleChoiceItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private final int mmRowLayout;
        private final ArrayList<? extends SingleChoiceItem> mmItemList;
        /**
         * Null until a row is tapped.
         */
        private Parcelable mmSelectedItemValue;

        private SingleChoiceItemAdapter(@LayoutRes int rowLayout, ArrayList<? extends SingleChoiceItem> itemList) {
            mmRowLayout = rowLayout;
            mmItemList = itemList;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false gives the row the right layout
            // params without adding it, because RecyclerView adds it itself.
            View rowView = LayoutInflater.from(parent.getContext()).inflate(mmRowLayout, parent, false);
            return new ItemViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
            // The item is captured on each bind, and the listener set below replaces the old one,
            // so a recycled holder always acts on the item now at its position.
            final SingleChoiceItem item = mmItemList.get(position);
            // Highlight the row while it is pressed and select the item on release.
            if (highlightOnClick) {
                holder.mmRow.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Pressing tints the row gray; a cancelled gesture, such as the list
                        // taking over for a scroll, restores white.
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.mmRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_20));
                        }
                        else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                            holder.mmRow.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                        }
                        else if(event.getAction() == MotionEvent.ACTION_UP) {
                            // Release runs the same three steps as the click path, then restores
                            // the row colour.
                            setSelectedItemValue(item.getValue());
                            bundleSelectedItemValue();
                            sendResultAndDismiss(1);
                            holder.mmRow.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
                        }
                        // Returning true consumes every event, including ACTION_MOVE, so the row's
                        // own click handling never sees the gesture and selection happens only on
                        // ACTION_UP here.
                        return true;
                    }
                });
            } else {
                holder.mmRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is copied into extra_args before sendResultAndDismiss, so
                        // the arguments already hold it when the result is sent.
                        setSelectedItemValue(item.getValue());
                        bundleSelectedItemValue();
                        sendResultAndDismiss(1);
                    }
                });
            }

            bindViewWithData(holder, item);
        }

        private void bindViewWithData(ItemViewHolder holder, SingleChoiceItem item) {
            // Icon ids are nullable; a null icon hides the ImageView with GONE.
            if (item.getIcon() != null) {
                holder.mmIcon.setImageResource(item.getIcon());
                holder.mmIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.mmIcon.setVisibility(View.GONE);
            }

            if (item.getIconColor() != null) {
                int selectedColor = AlarmMobile.getApplicationInstance().getBrandingManager().getAccentColor();
                int unselectedColor = item.getIconColor();
                // ColorStateList picks the first state set that matches, so an unchecked view gets
                // the item's colour and a checked one gets the branding accent colour. For
                // example, with an item colour set and the view not checked, the tint is the item
                // colour.
                int[][] states = new int[][] {
                        new int[] { -android.R.attr.state_checked }, // unchecked
                        new int[] { android.R.attr.state_checked }, // checked
                };
                int[] colors = new int[] {
                        unselectedColor,
                        selectedColor,
                };

                ColorStateList tintList = new ColorStateList(states, colors);

                holder.mmIcon.setImageTintList(tintList);
            }

            if (!BaseStringUtils.isNullOrEmpty(item.getText())) {
                holder.mmTextView.setText(item.getText());
                holder.mmTextView.setVisibility(View.VISIBLE);
            }
            else {
                // INVISIBLE rather than GONE keeps the space the text takes in the row.
                holder.mmTextView.setVisibility(View.INVISIBLE);
            }

            if (!BaseStringUtils.isNullOrEmpty(item.getSubtext())) {
                holder.mmSubtextView.setText(item.getSubtext());
                holder.mmSubtextView.setVisibility(View.VISIBLE);
            }
            else {
                // The text is cleared as well as hidden, so subtext from the row's previous item
                // is not left in a recycled view.
                holder.mmSubtextView.setText(null);
                holder.mmSubtextView.setVisibility(View.GONE);
            }
            // Rotating the row 180 degrees about Y mirrors its layout left to right. Each child is
            // turned a further 180 degrees, 360 in total, so the icon, text and checkbox read
            // normally but sit in mirrored positions.
            if (flipIconOrientation) {
                holder.mmRow.setRotationY(180);
                holder.mmSubtextView.setRotationY(180);
                holder.mmTextView.setRotationY(180);
                holder.mmIcon.setRotationY(180);
                holder.mmCheckbox.setRotationY(180);
            }

            // This is only ever set to VISIBLE; with the flag off, the divider keeps whatever
            // visibility the row view already has.
            if (dividersBetweenItems) {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // Shrinks the icon to 24 by 24 dp, hides the checkbox and sets 8 dp top margins on the
            // text and the divider. The casts require these views to sit directly in a
            // ConstraintLayout, otherwise a ClassCastException is thrown.
            if (compactListView) {
                ViewGroup.MarginLayoutParams params;
                params = (ConstraintLayout.LayoutParams) holder.mmIcon.getLayoutParams();
                params.height = ScreenUtils.dpToPixels(24);
                params.width = ScreenUtils.dpToPixels(24);
                holder.mmIcon.setLayoutParams(params);

                holder.mmCheckbox.setVisibility(View.GONE);

                params = (ConstraintLayout.LayoutParams) holder.mmTextView.getLayoutParams();
                params.topMargin = ScreenUtils.dpToPixels(8);

                params = (ConstraintLayout.LayoutParams) holder.divider.getLayoutParams();
                params.topMargin = ScreenUtils.dpToPixels(8);
            }
        }

        @Override
        public int getItemCount() {
            return mmItemList.size();
        }

        private Parcelable getSelectedItemValue() {
            return mmSelectedItemValue;
        }

        private void setSelectedItemValue(Parcelable selectedItemValue) {
            mmSelectedItemValue = selectedItemValue;
        }
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mmTextView, mmSubtextView;
        ImageView mmIcon;
        BrandedCheckBox mmCheckbox;
        View mmRow;
        View divider;

        private ItemViewHolder(@NonNull View rowView) {
            super(rowView);

            mmRow = rowView;
            mmIcon = rowView.findViewById(R.id.row_image);
            mmTextView = rowView.findViewById(R.id.row_text);
            mmSubtextView = rowView.findViewById(R.id.row_subtext);
            divider = rowView.findViewById(R.id.divider_between_row_items);
            mmCheckbox = rowView.findViewById(R.id.row_checkbox);
        }
    }
}
