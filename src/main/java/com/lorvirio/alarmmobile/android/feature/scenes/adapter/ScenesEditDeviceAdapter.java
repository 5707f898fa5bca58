/*
 * Base RecyclerView adapter for scene cards, each showing one device action as a row of buttons of
 * which one is highlighted. Subclasses supply the view holder, a helper holding per-button state,
 * background and colour arrays, the binding code, and the rules for matching and updating a
 * button's state. Binding is expected to go through initCard. initCard resets a recycled card,
 * highlights the first button matching the current state, and wires click listeners that move the
 * highlight and update the action.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseAction;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ScenesEditDeviceAdapter<A extends BaseAction> extends RecyclerView.Adapter<ScenesViewHolder> {

    /**
     * Holds only the actions whose device id is a key of the map passed to initAdapter.
     * getItemCount treats null as empty.
     */
    protected ArrayList<A> mItems;

    protected AlarmApplication mAlarmApplication;

    /**
     * Its arrays are indexed in step with the holder's button arrays.
     */
    protected ScenesEditDeviceAdapterHelper mHelper;

    public ScenesEditDeviceAdapter (AlarmApplication alarmApplication, HashMap<Integer, BaseAction> baseActionHashMap, ArrayList<A> actions) {
        mAlarmApplication = alarmApplication;
        // getAdapterHelper runs from the base constructor. A subclass implementation therefore
        // runs before the subclass's own field initialisers and cannot rely on them.
        mHelper = getAdapterHelper();
        initAdapter(baseActionHashMap, actions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScenesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stub layout's root must be a LinearLayout, because the inflated view is cast to one
        // before the subclass builds its holder.
        LinearLayout vg = (LinearLayout)LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scenes_card_stub, parent, false);
        return createViewHolder(vg);
    }

    @Override
    public void onBindViewHolder(@NonNull ScenesViewHolder holder, int position) {
        onBindScenesViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public abstract ScenesViewHolder createViewHolder(LinearLayout vg);

    public abstract ScenesEditDeviceAdapterHelper getAdapterHelper();

    public abstract void onBindScenesViewHolder(@NonNull ScenesViewHolder holder, int position);

    /**
     * Tells whether the button at buttonIndex already represents state. initCard highlights the
     * first index where this holds, and clicks on such a button are ignored.
     */
    protected abstract boolean desiredStateEqualsCurrentState(int buttonIndex, int state);

    /**
     * Called after a click on a button that did not match state, once that button has been
     * highlighted, so the subclass can record the new choice.
     */
    protected abstract void updateAction(int buttonIndex, ScenesViewHolder holder, int state);

    /**
     * Subclasses return false to hide the card header instead of showing the device name.
     */
    protected boolean hasHeader() {
        return true;
    }

    /**
     * Keeps the input order and drops actions whose device id is not a key of baseActionHashMap.
     * For example, actions for devices 5 and 9 with only 9 in the map leave one item. The cast to
     * A is unchecked. A later call replaces mItems but does not notify the adapter.
     */
    public final void initAdapter(HashMap<Integer, BaseAction> baseActionHashMap, ArrayList<A> actions) {
        mItems = new ArrayList<>();
        for (BaseAction action : actions) {
            if (baseActionHashMap.containsKey(action.getDeviceId())) {
                mItems.add((A)action);
            }
        }
    }

    protected void initCard(final ScenesViewHolder holder, String name, final int state) {
        /* A RecyclerView will reuse cards when they go out of the screen.
            The card may currently look like the OFF button is selected, but
            it may need to be the ON button. Let's clear the UI so we
            can set the desired button next.
         */
        clearRecycledViewUI(holder);

        if (hasHeader()) {
            holder.mmDeviceName.setText(name);
        } else {
            holder.mmHeader.setVisibility(View.GONE);
        }

        // The helper's state array decides how many indices are tested. If none matches, every
        // button keeps the cleared off look.
        int[] buttonDeviceStates = mHelper.getButtonDeviceStates();

        for (int i = 0; i < buttonDeviceStates.length; i++) {
            if (desiredStateEqualsCurrentState(i, state)) {
                selectButtonAtIndex(i, holder, state);
                break;
            }
        }

        for (int i = 0; i < holder.mmButtons.length; i++) {
            final int index = i;
            // Each listener captures state from this bind, so a click compares against the state
            // the card was bound with, not the last choice made on it. Rebinding replaces the
            // listeners.
            holder.mmButtons[i].setOnClickListener(view -> {
                if (!desiredStateEqualsCurrentState(index, state)) {
                    selectButtonAtIndex(index, holder, state);
                    updateAction(index, holder, state);
                }
            });
        }
    }

    /**
     * Resets every button to its off background and its own colour, for both glyph and label.
     * Button texts are optional, but when present they must have an entry for every button,
     * because they share its index.
     */
    protected void clearRecycledViewUI(ScenesViewHolder holder) {
        int[] buttonBackgroundOff = mHelper.getButtonBackgroundOffResourceIds();
        int[] buttonColors = mHelper.getButtonColors();

        for (int i = 0; i < holder.mmButtons.length; i++) {
            View button = holder.mmButtons[i];
            ImageView glyph = holder.mmButtonGlyphs[i];
            TextView buttonText = null;
            if (holder.mmButtonTexts != null && holder.mmButtonTexts.length > 0) {
                buttonText = holder.mmButtonTexts[i];
            }
            // buttonBackgroundOff and buttonColors must be at least as long as mmButtons, or this
            // indexing fails.
            button.setBackgroundResource(buttonBackgroundOff[i]);

            setGlyphTintColor(glyph, ContextCompat.getColor(holder.itemView.getContext(), buttonColors[i]));

            if (buttonText != null) {
                buttonText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), buttonColors[i]));
            }
        }
    }

    /**
     * Gives only the button at index its on background and white glyph and text, and puts every
     * other button in its off look. The state argument is not read here.
     */
    protected void selectButtonAtIndex(int index, ScenesViewHolder holder, int state) {
        int[] buttonBackgroundOn = mHelper.getButtonBackgroundOnResourceIds();
        int[] buttonBackgroundOff = mHelper.getButtonBackgroundOffResourceIds();
        int[] buttonColors = mHelper.getButtonColors();

        for (int i = 0; i < holder.mmButtons.length; i++) {
            View button = holder.mmButtons[i];
            ImageView glyph = holder.mmButtonGlyphs[i];

            TextView buttonText = null;
            if (holder.mmButtonTexts != null && holder.mmButtonTexts.length > 0) {
                buttonText = holder.mmButtonTexts[i];
            }

            if (i == index) {
                // The selected button
                button.setBackgroundResource(buttonBackgroundOn[i]);
                setGlyphTintColor(glyph, ContextCompat.getColor(holder.itemView.getContext(), R.color.white));

                if (buttonText != null) {
                    buttonText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
                }

            } else {
                button.setBackgroundResource(buttonBackgroundOff[i]);
                setGlyphTintColor(glyph, ContextCompat.getColor(holder.itemView.getContext(), buttonColors[i]));

                if (buttonText != null) {
                    buttonText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), buttonColors[i]));
                }
            }
        }
    }

    /**
     * Subclasses may override this to tint glyphs differently. The default passes the glyph and
     * colour to BaseBrandingUtils.setImageViewTint.
     */
    public void setGlyphTintColor(ImageView glyph, int color) {
        BaseBrandingUtils.setImageViewTint(glyph, color);
    }
}
