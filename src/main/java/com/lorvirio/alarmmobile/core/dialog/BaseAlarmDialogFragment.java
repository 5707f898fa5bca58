/*
 * Builds a MaterialDialog from the argument Bundle that Builder fills, so the dialog can be
 * rebuilt from its arguments alone. Each button press and each single-choice pick goes through
 * sendResult. It packs the extra args, the chosen index and the typed text into an Intent and
 * gives it to the target fragment if that listens, or else to AlarmDialogFragmentResultHandler,
 * which looks for a listener by tag and then tries the activity. mDismissed records that the
 * dialog was closed, so the default result is skipped when a subclass hook already closed it.
 * Subclasses supply the fragment through createDialogFragment and may add a custom view, set up
 * views or react to presses.
 */
package com.lorvirio.alarmmobile.core.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A message dialog built from its arguments (see {@link Builder}). The button pressed goes to the
 * {@link DialogListener} as the result code: 1 positive, 0 negative, 2 neutral; the data carries
 * the "extra_args" bundle, the "selected_single_choice_item" and the "text_input".
 */
public abstract class BaseAlarmDialogFragment extends DialogFragment {

    /**
     * Argument keys for button text given as a string resource id; these are public, unlike the
     * other keys.
     */
    public static final String POSITIVE_BUTTON_RESOURCE_ID = "positive_button_resource_id";
    public static final String NEGATIVE_BUTTON_RESOURCE_ID = "negative_button_resource_id";

    public static final int RESULT_NEGATIVE = 0;
    public static final int RESULT_POSITIVE = 1;
    public static final int RESULT_NEUTRAL = 2;

    /**
     * Argument keys: Builder writes each one and onCreateDialog, initButtons or sendResult reads
     * it back, so a key renamed on only one side silently drops that setting.
     */
    protected static final String ARG_REQUEST_CODE = "request_code";
    protected static final String ARG_TAG = "tag";
    protected static final String ARG_TITLE_RESOURCE_ID = "title_resource_id";
    protected static final String ARG_TITLE_STRING = "title_string";
    protected static final String ARG_MESSAGE_RESOURCE_ID = "message_resource_id";
    protected static final String ARG_MESSAGE_STRING = "message_string";
    protected static final String ARG_POSITIVE_BUTTON_STRING = "positive_button_string";
    protected static final String ARG_NEGATIVE_BUTTON_STRING = "negative_button_string";
    protected static final String ARG_NEUTRAL_BUTTON_RESOURCE_ID = "neutral_button_resource_id";
    protected static final String ARG_NEUTRAL_BUTTON_STRING = "neutral_button_string";
    protected static final String ARG_CANCELABLE = "cancelable";
    protected static final String ARG_EXTRA_ARGS = "extra_args";
    protected static final String ARG_ITEMS = "items";
    protected static final String ARG_SELECTED_SINGLE_CHOICE_ITEM = "selected_single_choice_item";
    protected static final String ARG_STACK_BUTTONS = "stack_buttons";
    protected static final String ARG_PROGRESS = "progress";
    protected static final String ARG_INPUT_PREFILL = "input_prefill";
    protected static final String ARG_WRAP_IN_SCROLL_VIEW = "wrap_in_scroll_view";
    protected static final String ARG_ACTION_COLOR = "action_color";
    protected static final String ARG_ACCENT_COLOR = "accent_color";
    /**
     * An Intent extra key for the typed text, not an argument key.
     */
    protected static final String EXTRA_TEXT_INPUT = "text_input";

    /**
     * Starts as the prefill and then follows every edit. It stays null when no input was asked
     * for, so no text_input extra is sent. After the dialog is recreated it starts again from the
     * prefill, because onCreateDialog reads it from the arguments again.
     */
    private String mTextInput;

    /**
     * Set by both dismiss overrides; the button callbacks check it to learn whether a hook already
     * closed the dialog.
     */
    private boolean mDismissed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws when the fragment is not attached to an activity.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        Bundle args = getArguments();
        // Without arguments the dialog is built empty and keeps the fragment's default cancelable
        // state.
        if (args != null) {
            setTitle(args, builder);
            CharSequence message = args.getCharSequence(ARG_MESSAGE_STRING);
            // A message string wins over a resource id; an id of 0 means none, and Bundle.getInt
            // returns 0 for a missing key.
            if (message != null) {
                builder.content(message);
            } else if (args.getInt(ARG_MESSAGE_RESOURCE_ID) != 0) {
                builder.content(args.getInt(ARG_MESSAGE_RESOURCE_ID));
            }
            initButtons(args, builder);
            initItems(args, builder);
            // true asks for an indeterminate indicator, so the max of 0 plays no part.
            if (args.getBoolean(ARG_PROGRESS)) {
                builder.progress(true, 0);
            }
            // Uses containsKey rather than a null check, so input(null) still adds an empty text
            // field. alwaysCallInputCallback runs the callback on every change, so mTextInput
            // tracks the text without any button having to read the field.
            if (args.containsKey(ARG_INPUT_PREFILL)) {
                mTextInput = args.getString(ARG_INPUT_PREFILL);
                builder.inputType(InputType.TYPE_CLASS_TEXT)
                        .input(null, mTextInput, true, (dialog, input) -> mTextInput = input.toString())
                        .alwaysCallInputCallback();
            }
            if (args.getBoolean(ARG_STACK_BUTTONS)) {
                builder.stackingBehavior(StackingBehavior.ALWAYS);
            }
            View customView = getCustomView(args);
            if (customView != null) {
                builder.customView(customView, args.getBoolean(ARG_WRAP_IN_SCROLL_VIEW));
            }
            // Falls back to true when the key is missing; Builder always writes it, as true unless
            // cancelable(false) was called.
            setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        }
        Dialog dialog = builder.build();
        setUpViews(dialog);
        return dialog;
    }

    /**
     * Called once the dialog (with its custom view) is built, so subclasses can find and set up
     * their views in it.
     */
    protected void setUpViews(Dialog dialog) {
    }

    /**
     * A view shown in the dialog's body, or null for none.
     */
    protected View getCustomView(Bundle args) {
        return null;
    }

    /**
     * Called before the positive result is sent, so subclasses can put what the user entered into
     * the "extra_args" of the arguments.
     */
    protected void positiveButtonClicked() {
    }

    /**
     * Called when the negative button is pressed, before the negative result is sent. A subclass
     * that closes the dialog itself here (e.g. after sending its own result) stops the default
     * negative result.
     */
    protected void negativeButtonClicked() {
    }

    @Override
    public void dismiss() {
        mDismissed = true;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        mDismissed = true;
        super.dismissAllowingStateLoss();
    }

    protected void setTitle(Bundle args, MaterialDialog.Builder builder) {
        CharSequence title = args.getCharSequence(ARG_TITLE_STRING);
        if (title != null) {
            builder.title(title);
        } else if (args.getInt(ARG_TITLE_RESOURCE_ID) > 0) {
            builder.title(args.getInt(ARG_TITLE_RESOURCE_ID));
        }
    }

    /**
     * Buttons in the branding colours; pressing one sends its result and closes the dialog.
     */
    protected void initButtons(Bundle args, MaterialDialog.Builder builder) {
        // A value of 0 means no branding colour, and the library's default button colours stay.
        int actionColor = args.getInt(ARG_ACTION_COLOR);
        CharSequence positive = args.getCharSequence(ARG_POSITIVE_BUTTON_STRING);
        if (positive != null) {
            builder.positiveText(positive);
        } else if (args.getInt(POSITIVE_BUTTON_RESOURCE_ID) != 0) {
            builder.positiveText(args.getInt(POSITIVE_BUTTON_RESOURCE_ID));
        }
        CharSequence negative = args.getCharSequence(ARG_NEGATIVE_BUTTON_STRING);
        if (negative != null) {
            builder.negativeText(negative);
        } else if (args.getInt(NEGATIVE_BUTTON_RESOURCE_ID) != 0) {
            builder.negativeText(args.getInt(NEGATIVE_BUTTON_RESOURCE_ID));
        }
        CharSequence neutral = args.getCharSequence(ARG_NEUTRAL_BUTTON_STRING);
        if (neutral != null) {
            builder.neutralText(neutral);
        } else if (args.getInt(ARG_NEUTRAL_BUTTON_RESOURCE_ID) != 0) {
            builder.neutralText(args.getInt(ARG_NEUTRAL_BUTTON_RESOURCE_ID));
        }
        if (actionColor != 0) {
            builder.positiveColor(actionColor).negativeColor(actionColor).neutralColor(actionColor);
        }
        if (args.getInt(ARG_ACCENT_COLOR) != 0) {
            builder.widgetColor(args.getInt(ARG_ACCENT_COLOR));
        }
        // autoDismiss(false) leaves closing to these callbacks, so a hook can run first and may
        // send its own result and dismiss.
        builder.autoDismiss(false)
                .onPositive((dialog, which) -> {
                    // the item chosen in a single-choice list goes with the positive result
                    if (args.getStringArrayList(ARG_ITEMS) != null && dialog.getSelectedIndex() >= 0) {
                        args.putInt(ARG_SELECTED_SINGLE_CHOICE_ITEM, dialog.getSelectedIndex());
                    }
                    positiveButtonClicked();
                    // A subclass that already closed the dialog has sent its own result.
                    if (!mDismissed) {
                        sendResultAndDismiss(RESULT_POSITIVE);
                    }
                })
                .onNegative((dialog, which) -> {
                    negativeButtonClicked();
                    if (!mDismissed) {
                        sendResultAndDismiss(RESULT_NEGATIVE);
                    }
                })
                .onNeutral((dialog, which) -> sendResultAndDismiss(RESULT_NEUTRAL));
    }

    private void initItems(Bundle args, MaterialDialog.Builder builder) {
        ArrayList<String> items = args.getStringArrayList(ARG_ITEMS);
        if (items == null) {
            return;
        }
        // The list preselects -1, meaning no row, unless setSelectedSingleChoiceItem gave an
        // index. Tapping a row sends a positive result at once, so a single-choice list needs no
        // positive button; returning true accepts the tap as the selection.
        builder.items(items).itemsCallbackSingleChoice(args.getInt(ARG_SELECTED_SINGLE_CHOICE_ITEM, -1), (dialog, itemView, which, text) -> {
            args.putInt(ARG_SELECTED_SINGLE_CHOICE_ITEM, which);
            if (!mDismissed) {
                sendResultAndDismiss(RESULT_POSITIVE);
            }
            return true;
        });
    }

    /**
     * Sends the result to the listener and keeps the dialog open.
     */
    protected void sendResult(int resultCode) {
        // A new Intent on each call, so calling sendResult twice delivers two separate results.
        Intent data = new Intent();
        Bundle args = getArguments();
        // With no arguments the result goes out with request code 0 and no tag, so only a target
        // fragment or a listening activity can receive it.
        int requestCode = 0;
        String tag = null;
        if (args != null) {
            requestCode = args.getInt(ARG_REQUEST_CODE);
            tag = args.getString(ARG_TAG);
            Bundle extraArgs = args.getBundle(ARG_EXTRA_ARGS);
            if (extraArgs != null) {
                data.putExtra(ARG_EXTRA_ARGS, extraArgs);
            }
            // Uses containsKey, so an index preselected by the builder goes out even if the user
            // picked nothing; for example, a negative press still carries index 2 when the builder
            // preselected 2.
            if (args.containsKey(ARG_SELECTED_SINGLE_CHOICE_ITEM)) {
                data.putExtra(ARG_SELECTED_SINGLE_CHOICE_ITEM, args.getInt(ARG_SELECTED_SINGLE_CHOICE_ITEM));
            }
        }
        if (mTextInput != null) {
            data.putExtra(EXTRA_TEXT_INPUT, mTextInput);
        }
        // The target fragment is set by Builder.build only when no tag was stored, and it is tried
        // first; otherwise the handler searches by tag and then tries the activity.
        Fragment target = getTargetFragment();
        if (target instanceof DialogListener) {
            ((DialogListener) target).onDialogFinished(requestCode, resultCode, data);
        } else {
            new AlarmDialogFragmentResultHandler(this, requestCode, tag).sendResult(data, resultCode);
        }
    }

    protected void sendResultAndDismiss(int resultCode) {
        sendResult(resultCode);
        // Dismissing is skipped once the fragment is no longer added; the state-loss variant
        // allows the dismiss even after the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fills the arguments of a dialog. The listener, when a fragment, becomes the target fragment;
     * otherwise the result goes to the fragment with the tag given, or to the activity.
     */
    public abstract static class Builder<B extends Builder<B, F>, F extends BaseAlarmDialogFragment> {

        /**
         * Everything the dialog needs goes into this Bundle, because the fragment keeps its
         * arguments when it is recreated, while the Builder does not survive.
         */
        protected final Bundle mArgs = new Bundle();
        private final Fragment mTargetFragment;
        private final int mRequestCode;

        public Builder(DialogListener dialogListener, int requestCode, int actionColor, int accentColor) {
            // A listener that is not a fragment, such as an activity, is reached only through the
            // handler's fallback to the activity.
            mTargetFragment = dialogListener instanceof Fragment ? (Fragment) dialogListener : null;
            mRequestCode = requestCode;
            init(requestCode, actionColor, accentColor);
        }

        /**
         * For a listener that is found by tag: there is no target fragment, and the handler looks
         * the tag up when the result is sent.
         */
        public Builder(String tag, int requestCode, int actionColor, int accentColor) {
            mTargetFragment = null;
            mRequestCode = requestCode;
            mArgs.putString(ARG_TAG, tag);
            init(requestCode, actionColor, accentColor);
        }

        private void init(int requestCode, int actionColor, int accentColor) {
            mArgs.putInt(ARG_REQUEST_CODE, requestCode);
            mArgs.putInt(ARG_ACTION_COLOR, actionColor);
            mArgs.putInt(ARG_ACCENT_COLOR, accentColor);
            mArgs.putBoolean(ARG_CANCELABLE, true);
        }

        protected abstract F createDialogFragment();

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B title(int titleResourceId) {
            mArgs.putInt(ARG_TITLE_RESOURCE_ID, titleResourceId);
            return self();
        }

        public B title(CharSequence title) {
            mArgs.putCharSequence(ARG_TITLE_STRING, title);
            return self();
        }

        public B message(int messageResourceId) {
            mArgs.putInt(ARG_MESSAGE_RESOURCE_ID, messageResourceId);
            return self();
        }

        public B message(CharSequence message) {
            mArgs.putCharSequence(ARG_MESSAGE_STRING, message);
            return self();
        }

        public B positiveButton(int textResourceId) {
            mArgs.putInt(POSITIVE_BUTTON_RESOURCE_ID, textResourceId);
            return self();
        }

        public B positiveButton(CharSequence text) {
            mArgs.putCharSequence(ARG_POSITIVE_BUTTON_STRING, text);
            return self();
        }

        public B negativeButton(int textResourceId) {
            mArgs.putInt(NEGATIVE_BUTTON_RESOURCE_ID, textResourceId);
            return self();
        }

        public B negativeButton(CharSequence text) {
            mArgs.putCharSequence(ARG_NEGATIVE_BUTTON_STRING, text);
            return self();
        }

        public B neutralButton(int textResourceId) {
            mArgs.putInt(ARG_NEUTRAL_BUTTON_RESOURCE_ID, textResourceId);
            return self();
        }

        public B neutralButton(CharSequence text) {
            mArgs.putCharSequence(ARG_NEUTRAL_BUTTON_STRING, text);
            return self();
        }

        public B cancelable(boolean cancelable) {
            mArgs.putBoolean(ARG_CANCELABLE, cancelable);
            return self();
        }

        /**
         * Handed back unchanged in the result's "extra_args".
         */
        public B extraArgs(Bundle extraArgs) {
            mArgs.putBundle(ARG_EXTRA_ARGS, extraArgs);
            return self();
        }

        public B singleChoiceItems(ArrayList<String> items) {
            mArgs.putStringArrayList(ARG_ITEMS, items);
            return self();
        }

        /**
         * Both array forms copy the array into a new ArrayList, so later changes to the array do
         * not reach the dialog.
         */
        public B singleChoiceItems(String[] items) {
            return basicSingleChoiceItems(items);
        }

        public B basicSingleChoiceItems(String[] items) {
            return singleChoiceItems(new ArrayList<>(Arrays.asList(items)));
        }

        /**
         * Sets the preselected row; this index also goes out with every result, because sendResult
         * only checks that the key exists.
         */
        public B setSelectedSingleChoiceItem(int index) {
            mArgs.putInt(ARG_SELECTED_SINGLE_CHOICE_ITEM, index);
            return self();
        }

        public B stackButtons(boolean stackButtons) {
            mArgs.putBoolean(ARG_STACK_BUTTONS, stackButtons);
            return self();
        }

        /**
         * Shows an endless progress indicator.
         */
        public B progress(boolean showProgress) {
            mArgs.putBoolean(ARG_PROGRESS, showProgress);
            return self();
        }

        /**
         * Adds a text field holding the prefill; the text comes back as "text_input".
         */
        public B input(String prefill) {
            mArgs.putString(ARG_INPUT_PREFILL, prefill);
            return self();
        }

        @SuppressWarnings("deprecation")
        public F build() {
            F fragment = createDialogFragment();
            // Storing the tag here also stops setTargetFragment below, because that step runs only
            // when no tag is present.
            if (mTargetFragment != null && mTargetFragment.getParentFragment() != null && mTargetFragment.getTag() != null) {
                // a child fragment (a dashboard card) is no target for a dialog on the activity: it is found by its tag
                mArgs.putString(ARG_TAG, mTargetFragment.getTag());
            }
            fragment.setArguments(mArgs);
            // Any stored tag, whether from the tag constructor or from the check above, wins over
            // the target fragment; for example, a nested fragment tagged "card" gets no target,
            // and its result is found by "card".
            if (mTargetFragment != null && !mArgs.containsKey(ARG_TAG)) {
                fragment.setTargetFragment(mTargetFragment, mRequestCode);
            }
            return fragment;
        }
    }
}
