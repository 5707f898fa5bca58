/*
 * Shows a vertical screen made of titles, a tinted glyph, instruction text and a row of
 * equal-width action buttons, all filled from a BaseFeatureScreenWithButtonsAdapter. The
 * constructor inflates the content layout into this view, caches the child views and sets this
 * view's own layout parameters, but it shows no data. The views are filled only when
 * setAdapterAndBuildUI stores an adapter and calls build. build reads every value from the adapter
 * and rebuilds the button row from the adapter's button list. Each button click is passed back to
 * the adapter with that button's index.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.BaseFeatureScreenWithButtonsAdapter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;

/**
 * This is the view to display a feature screen with text, glyph and buttons.
 */

public class FeatureScreenWithButtonsView extends LinearLayout {
    /**
     * Holds all the text, glyph, color and button data. Button listeners read this field when a
     * click happens, not when the button is made.
     */
    private BaseFeatureScreenWithButtonsAdapter mAdapter;
    /**
     * Kept from the constructor so that build can create the ActionButtons with it.
     */
    private Context mContext;

    private TextView mFirstTitle;
    private TextView mSecondTitle;
    private ImageView mImageView;
    private TextView mInstructions;
    private LinearLayout mButtonsLayout;

    public FeatureScreenWithButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views to this layout and returns it, so
        // the findViewById calls below search this view's new children.
        View featureView = inflate(context, R.layout.cancel_verify_feature_screen_content, this);

        mFirstTitle = featureView.findViewById(R.id.first_title);
        mSecondTitle = featureView.findViewById(R.id.second_title);
        mImageView = featureView.findViewById(R.id.image);
        mInstructions = featureView.findViewById(R.id.instructions_text);
        mButtonsLayout = featureView.findViewById(R.id.buttons_layout);

        this.mContext = context;

        // Runs in the constructor, so the margins and vertical orientation apply before any
        // adapter is set.
        setLayoutParameters();
    }

    private void build() {
        // With a null adapter nothing changes, and the views keep whatever they showed before.
        if (mAdapter != null) {
            mFirstTitle.setText(mAdapter.getFirstTitle());

            // The second title is shown, in the glyph's color, only when the adapter gives
            // non-empty text. Otherwise GONE removes it, so it takes no space in the layout.
            if (!BaseStringUtils.isNullOrEmpty(mAdapter.getSecondTitle())) {
                mSecondTitle.setText(mAdapter.getSecondTitle());
                mSecondTitle.setVisibility(VISIBLE);
                mSecondTitle.setTextColor(mAdapter.getImageColor());
            } else {
                mSecondTitle.setVisibility(GONE);
            }

            mImageView.setImageResource(mAdapter.getImageGlyph());
            BrandingUtils.setHDImageViewTint(mImageView, mAdapter.getImageColor());
            mInstructions.setText(mAdapter.getInstructionsText());

            // Clears the buttons from an earlier build, so that repeated calls do not stack a
            // second set of buttons in the row.
            mButtonsLayout.removeAllViews();
            // Loop through Buttons and create button
            ArrayList<BaseFeatureScreenWithButtonsAdapter.Button> buttons = mAdapter.getButtons();
            for (int i = 0; i < buttons.size(); i++) {
                // Copied into a final local so the click listener can capture this button's index.
                final int position = i;
                BaseFeatureScreenWithButtonsAdapter.Button button = buttons.get(i);
                Button actionButton = new ActionButton(mContext);
                actionButton.setText(button.getButtonText());

                // A width of 0 with weight 1 gives each button an equal share of the row. For
                // example, three buttons each get a third of the width.
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                buttonLayoutParams.weight = 1;

                // Each button except the last gets an 8dp end margin as a gap. With three buttons,
                // indexes 0 and 1 get it and index 2 does not, and a single button gets none.
                if (buttons.size() > 1 && i != buttons.size() - 1) {
                    buttonLayoutParams.setMargins(0, 0, 0, 0);
                    buttonLayoutParams.setMarginStart(0);
                    buttonLayoutParams.setMarginEnd(ScreenUtils.dpToPixels(8));
                }

                actionButton.setLayoutParams(buttonLayoutParams);

                actionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.buttonAtPositionClicked(position);
                    }
                });
                mButtonsLayout.addView(actionButton);
            }
        }
    }

    private void setAdapter(BaseFeatureScreenWithButtonsAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Sets the adapter and then builds the View from it.
     */
    public void setAdapterAndBuildUI(BaseFeatureScreenWithButtonsAdapter adapter) {
        setAdapter(adapter);
        build();
    }

    /**
     * Makes this view fill its parent, with 8dp margins on every side, and stacks its children
     * vertically.
     */
    private void setLayoutParameters() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, ScreenUtils.dpToPixels(8), 0, ScreenUtils.dpToPixels(8));
        layoutParams.setMarginStart(ScreenUtils.dpToPixels(8));
        layoutParams.setMarginEnd(ScreenUtils.dpToPixels(8));
        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);
    }
}
