/*
 * Builds a full-screen, bottom-anchored overlay card whose title, checkboxes, buttons and
 * malfunction warning all come from a CardOverlayAdapter. The adapter must be attached through
 * setCardOverlayAdapter before update runs. update then rebuilds each section, sets which sections
 * are visible and finally re-anchors the button row in the ConstraintLayout. Clicks and checkbox
 * changes are passed back to the adapter by list position. show and hide run expand and collapse
 * animations and mark the view as having transient state while they play.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.animation.CardExpandAnimation;
import com.lorvirio.alarmmobile.android.animation.CollapseAnimation;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.List;

public class CardOverlay extends LinearLayout
{
    private Context mContext;

    private ConstraintLayout mConstraintLayout;
    private TextView mTitle;
    private ImageView mTitleButton;
    private LinearLayout mButtonHolder;
    private LinearLayout mCheckBoxHolder;

    private ImageView mWarningImage;
    private TextView mWarningText;

    /**
     * Supplies all content and receives all clicks; the update methods dereference it without a
     * null check, so it must be set before the first update.
     */
    private CardOverlayAdapter mCardOverlayAdapter;

    public CardOverlay(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        // Inflating with this view as the root attaches the card_overlay layout as children of
        // this view and returns this view, so the lookups below search those inflated children.
        View view = LinearLayout.inflate(context, R.layout.card_overlay, this);

        // FrameLayout parameters that fill the parent and pin this view's content to the bottom
        // edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;

        setLayoutParams(layoutParams);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.overlay_thick));
        // A clickable view consumes touches, so taps on the tinted background are not passed to
        // views underneath the overlay.
        setClickable(true);
        setOrientation(LinearLayout.VERTICAL);

        mConstraintLayout = view.findViewById(R.id.card_overlay_constraint_Layout);
        mTitle = view.findViewById(R.id.overlay_title_text);
        mTitleButton = view.findViewById(R.id.overlay_title_button);

        mButtonHolder = view.findViewById(R.id.button_holder_layout);
        mCheckBoxHolder = view.findViewById(R.id.check_box_holder_layout);

        mWarningImage = view.findViewById(R.id.warning_message_glyph);
        mWarningText = view.findViewById(R.id.warning_message);

        mContext = context;
    }

    /**
     * The order matters: updateWarnings sets the checkbox holder's visibility from the children
     * that updateCheckBoxes has just added, and updateButtonConstraints reads that visibility, so
     * it has to run last.
     */
    public void update()
    {
        updateTitle();
        updateCheckBoxes();
        updateButtons();
        updateWarnings();

        updateButtonConstraints();

    }

    private void updateTitle()
    {
        setContentDescription(mCardOverlayAdapter.getContentDescription());
        mTitle.setText(mCardOverlayAdapter.getTitleText());
        // The listener is replaced on every update, and a title click is simply passed on to the
        // adapter.
        mTitleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCardOverlayAdapter.buttonTitleClicked();
            }
        });
    }

    private void updateCheckBoxes()
    {
        // Checkbox views are always rebuilt from scratch; this method hides the holder when the
        // list is null or empty but never shows it, because updateWarnings does that.
        if (mCheckBoxHolder.getChildCount() > 0)
        {
            mCheckBoxHolder.removeAllViews();
        }

        if (mCardOverlayAdapter.getCardCheckBoxes() == null || mCardOverlayAdapter.getCardCheckBoxes().size() == 0)
        {
            mCheckBoxHolder.setVisibility(GONE);
        }
        else
        {
            List<CardOverlayAdapter.CardCheckBox> checkBoxes = mCardOverlayAdapter.getCardCheckBoxes();

            for (int position = 0; position < checkBoxes.size(); position++)
            {
                // The listener captures this final copy of the loop index, so the adapter receives
                // the checkbox's position in the list it returned.
                final int index = position;
                CardOverlayAdapter.CardCheckBox checkBox = checkBoxes.get(position);

                CardCheckBoxView cardCheckBoxView = new CardCheckBoxView(mContext);
                CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        mCardOverlayAdapter.checkBoxAtPositionChecked(index, isChecked);
                    }
                };
                cardCheckBoxView.update(checkBox.getCheckBoxText(), checkBox.isChecked(), checkedChangeListener);
                mCheckBoxHolder.addView(cardCheckBoxView);
            }
        }
    }

    /**
     * When the view count matches the new button list, each existing view is refreshed in place
     * with the button at the same index, and its click listener, already bound to that index, is
     * kept. For example, 3 views and 3 buttons are updated in place, while 3 views and 2 buttons
     * means all views are removed and 2 new ones are built. When called on its own, it changes
     * neither visibility nor constraints.
     */
    public void updateButtons()
    {
        List<CardOverlayAdapter.CardButton> buttons = mCardOverlayAdapter.getCardButtons();


        if (mButtonHolder.getChildCount() == buttons.size())
        {
            for (int i = 0; i < mButtonHolder.getChildCount(); i++)
            {
                CardOverlayAdapter.CardButton button = buttons.get(i);

                CardButtonView buttonView = (CardButtonView)mButtonHolder.getChildAt(i);
                buttonView.update(button);
            }
        }
        else
        {
            mButtonHolder.removeAllViews();

            for (int i = 0; i < buttons.size(); i++)
            {
                final int index = i;
                CardOverlayAdapter.CardButton button = buttons.get(i);

                CardButtonView buttonView = new CardButtonView(mContext);
                buttonView.update(button);

                buttonView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mCardOverlayAdapter.buttonAtPositionClicked(index);
                    }
                });

                mButtonHolder.addView(buttonView);
            }
        }

    }

    private void updateWarnings()
    {
        // A malfunction replaces the whole card body with the warning glyph and text, and a null
        // malfunction text is shown as an empty string.
        if (mCardOverlayAdapter.isDeviceInMalfunction())
        {
            mWarningImage.setVisibility(VISIBLE);
            mWarningText.setVisibility(VISIBLE);
            mWarningText.setText((mCardOverlayAdapter.deviceMalfunctionText() != null) ? mCardOverlayAdapter.deviceMalfunctionText() : "");

            mCheckBoxHolder.setVisibility(GONE);
            mButtonHolder.setVisibility(GONE);
            mTitle.setVisibility(GONE);
        }
        else
        {
            mWarningImage.setVisibility(GONE);
            mWarningText.setVisibility(GONE);

            // The holder is shown only if updateCheckBoxes added at least one checkbox view.
            mCheckBoxHolder.setVisibility((mCheckBoxHolder.getChildCount() > 0)? VISIBLE : GONE);

            mButtonHolder.setVisibility(VISIBLE);
            mTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Cloning copies every current constraint so that only the button holder's top anchor changes.
     * Clearing TOP first leaves exactly one top connection: under the title when there are no
     * checkboxes, otherwise under the checkbox holder.
     */
    private void updateButtonConstraints()
    {
        int buttonLayoutId = mButtonHolder.getId();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mConstraintLayout);

        constraintSet.clear(buttonLayoutId, ConstraintSet.TOP);

        if (mCheckBoxHolder.getVisibility() == GONE)
        {
            constraintSet.connect(buttonLayoutId, ConstraintSet.TOP, mTitle.getId(), ConstraintSet.BOTTOM);
        }
        else
        {
            constraintSet.connect(buttonLayoutId, ConstraintSet.TOP, mCheckBoxHolder.getId(), ConstraintSet.BOTTOM);
        }

        constraintSet.applyTo(mConstraintLayout);
    }

    public void setCardOverlayAdapter(CardOverlayAdapter cardOverlayAdapter)
    {
        mCardOverlayAdapter = cardOverlayAdapter;
    }

    /**
     * Transient state is set while the expansion plays. When it ends, the view is made clickable
     * again and given accessibility focus so that a screen reader moves onto the overlay.
     */
    public void show()
    {
        CardExpandAnimation cardExpandAnimation = new CardExpandAnimation(this, 1.5f);
        cardExpandAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                setHasTransientState(true);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                setClickable(true);
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                setHasTransientState(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        startAnimation(cardExpandAnimation);
    }

    /**
     * This method itself only toggles transient state around the collapse and changes neither
     * clickability nor visibility.
     */
    public void hide()
    {
        CollapseAnimation collapseAnimation = new CollapseAnimation(this, 1.5f);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                setHasTransientState(true);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                setHasTransientState(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        startAnimation(collapseAnimation);
    }
}
