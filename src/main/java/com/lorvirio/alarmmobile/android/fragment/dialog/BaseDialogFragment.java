/*
 * Gives dialogs a shared layout of title header, subclass content and optional footer.
 * getCustomView inflates the base layout and hides the header when the subclass reports no title.
 * It also wires the header, glyph accessibility and footer actions, and inserts the subclass's
 * content layout into the container. onCreateDialog takes the dialog built by the superclass,
 * recolors the window, makes the container and its ancestors transparent when a title is shown,
 * and then lets subclasses find their views through setUpViews.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;

import kotlin.Unit;

public abstract class BaseDialogFragment extends AlarmDialogFragmentNew {

    private TextView mDialogTitle;
    private View mHeaderView;
    private View mContentView;
    private View mFooterView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window background is set to the header color; when a title is shown, the container
        // and every ancestor are made transparent below so that color shows through.
        dialog.getWindow().setBackgroundDrawableResource(R.color.device_dialog_header_background_color);

        if (getTitleStringResId() != 0) {
            // Looks up the container from the custom view, so the dialog built by the superclass
            // must already hold that view at this point.
            final View dialogView = dialog.findViewById(R.id.dialog_fragment_container);
            dialogView.setBackgroundResource(R.color.transparent);
            setColorOnParent(dialogView, R.color.transparent);
        }

        // Runs last so overrides can rely on the finished dialog and its custom view.
        setUpViews(dialog);
        return dialog;
    }

    /**
     * Called once the dialog and its content view exist, to find and set up the subclass's views.
     */
    protected void setUpViews(Dialog dialog) {
    }

    /**
     * Recursively sets the background resource on all parent views of the given view.
     *
     * @param view Child view to set parents color on
     */
    protected void setColorOnParent(View view, int colorResourceId) {
        final ViewParent parent = view.getParent();
        // Stops at the top of the hierarchy, where the parent is null or not a ViewGroup; each
        // recursive step colors one more ancestor.
        if (!(parent instanceof ViewGroup))
            return;

        ViewGroup parentView = (ViewGroup) parent;
        parentView.setBackgroundResource(colorResourceId);
        setColorOnParent(parentView, colorResourceId);
    }

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());

        View customView = li.inflate(R.layout.home_view_base_dialog_fragment, null);
        mDialogTitle = (TextView) customView.findViewById(R.id.device_dialog_title);
        mHeaderView = customView.findViewById(R.id.device_dialog_header_layout);
        // A title id of 0 means no title, and the whole header is hidden instead.
        if (getTitleStringResId() != 0) {
            mDialogTitle.setText(getTitleStringResId());
        } else {
            mHeaderView.setVisibility(View.GONE);
        }

        View headerGlyph = getHeaderView().findViewById(R.id.device_dialog_header_glyph);
        headerGlyph.setVisibility(isHeaderGlyphVisible() ? View.VISIBLE : View.GONE);

        // Set header click listener
        if (shouldEnableHeaderClickListener()) {
            mHeaderView.setOnClickListener((View v) -> {
                handleHeaderPress();
            });
        }
        // Gives the glyph an accessibility label built from the title text, and an action that
        // runs the same header handler as a tap.
        AccessibilityExtensionsKt.updateAccessibilityDelegate(headerGlyph, getResources().getString(R.string.open_full_list_of_options_and_actions, mDialogTitle.getText()), (view, id, args) -> {
            handleHeaderPress();
            return Unit.INSTANCE;
        }, null, null, false, false);

        LinearLayout dialogLayout = (LinearLayout) customView.findViewById(R.id.dialog_fragment_container);

        // Inflated with the container as parent for layout parameters but not attached, then added
        // explicitly.
        mContentView = li.inflate(getContentLayoutResource(), dialogLayout, false);
        dialogLayout.addView(mContentView);

        if (hasFooterView()) {
            mFooterView = li.inflate(getFooterLayoutResource(), dialogLayout, false);
            // Set footer click listener
            mFooterView.setOnClickListener((View v) -> {
                handleFooterPress();
            });
            dialogLayout.addView(mFooterView);
        }

        return customView;
    }

    protected View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Callback invoked when user presses the header of the dialog.
     */
    protected void handleHeaderPress() {
        sendResultAndDismiss(4);
    }

    /**
     * Callback invoked when user presses on the footer of the dialog.
     */
    protected void handleFooterPress() {
        sendResultAndDismiss(3);
    }

    /**
     * Whether the header glyph is shown; read from the arguments, visible by default.
     */
    protected boolean isHeaderGlyphVisible() {
        // Defaults to true, so the glyph shows unless header_glyph is stored as false.
        return getArguments().getBoolean("header_glyph", true);
    }


    public String getViewMetricLocation() {
        // Returns null when there are no arguments or no view_metric_location entry.
        return getArguments() != null ? getArguments().getString("view_metric_location", null) : null;
    }

    protected abstract int getContentLayoutResource();

    /**
     * Always 0; it only comes into play when hasFooterView is overridden to return true.
     */
    private int getFooterLayoutResource() {
        return 0;
    }

    protected abstract int getTitleStringResId();

    protected boolean hasFooterView() {
        return false;
    }

    protected boolean shouldEnableHeaderClickListener() {
        return true;
    }
}
