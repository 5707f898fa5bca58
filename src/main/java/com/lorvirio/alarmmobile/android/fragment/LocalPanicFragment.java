/*
 * Shows a press-and-hold panic alarm screen. Panic items come from a cached PanicItemListResponse,
 * and the arming-state items and unit description come from the fragment arguments. onCreateView
 * wires the views, loads the fade animations and builds a 2000 ms ValueAnimator that fills the
 * progress bar. A one-shot layout listener waits for the button container to have a width, then
 * builds the buttons through LocalPanicHelper and arranges them in rows. An action-down records
 * the touched item, tints the bar and starts the fill, and an action-up cancels it; only a bar
 * filled to its maximum opens PanicAlarmCountDownFragment for the chosen partition.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.LocalPanicWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.LocalPanicHelper;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.view.CustomArrangeTableLayout;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.ArrayList;

public class LocalPanicFragment extends AlarmFragment
{
    /**
     * Partitions passed in through the arguments. With more than one, the spinner is shown and its
     * selected position indexes into this list when the hold completes.
     */
    private ArrayList<ArmingStateItem> mArmingStateItems;
    private Animation mMoveDownFadeTextAnimation;
    private Animation mMoveUpFadeTextAnimation;
    private Animation mProgressBarFadeInAnimation;
    private Animation mProgressBarFadeOutAnimation;
    private LinearLayout mPanicButtonContainer;
    private LinearLayout mPressTextContainer;
    private Spinner mPartitionsSpinner;
    private ArrayList<PanicItem> mPanicItems;
    private LocalPanicHelper mLocalPanicHelper;
    private ProgressBar mPanicButtonProgressBar;
    private TextView mInitiatePanicForSystemText;
    private TextView mInitiatingText;
    private TextView mMakeSelectionText;
    private TextView mSelectedPanicText;
    /**
     * Set on every action-down and read when the fill completes, so the countdown receives the
     * item the user held. It is not cleared on release.
     */
    private PanicItem mLastTouchedPanicItem;
    private String mCurrentUnitDescription;
    private ValueAnimator mPanicButtonProgressBarAnim;
    private CustomArrangeTableLayout mPanicIconsCustomTable;
    /**
     * Starts at 4 and is replaced by the layout listener once the container's real width is known.
     */
    private int mMaxPanicButtonsPerRow = 4;

    /**
     * Packs the arming items and unit description into arguments that onCreateView reads back by
     * the same keys.
     */
    public static LocalPanicFragment newInstance(ArrayList<ArmingStateItem> armingStateItems, String currentUnitDescription)
    {
        final Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_ARMING_STATE_ITEMS", armingStateItems);
        args.putString("EXTRA_CURRENT_UNIT_DESCRIPTION", currentUnitDescription);

        final LocalPanicFragment fragment = new LocalPanicFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);


        final ScrollView localPanicFragment = (ScrollView)inflater.inflate(R.layout.local_panic_button_fragment, container, false);

        mPartitionsSpinner = (Spinner)localPanicFragment.findViewById(R.id.panic_button_partitions_spinner);
        mPanicButtonContainer = (LinearLayout)localPanicFragment.findViewById(R.id.panic_button_container);
        mPanicButtonProgressBar = (ProgressBar)localPanicFragment.findViewById(R.id.panic_button_progress_bar);
        mPressTextContainer = (LinearLayout)localPanicFragment.findViewById(R.id.panic_button_press_text_container);
        mInitiatePanicForSystemText = (TextView)localPanicFragment.findViewById(R.id.to_initiate_panic_for_system_text);
        mInitiatingText = (TextView)localPanicFragment.findViewById(R.id.panic_button_initiating_text);
        mSelectedPanicText = (TextView)localPanicFragment.findViewById(R.id.selected_panic_alarm_text);
        mMakeSelectionText = (TextView) localPanicFragment.findViewById(R.id.make_selection_text);
        mPanicIconsCustomTable = localPanicFragment.findViewById(R.id.custom_arrange_table_layout);

        final PanicItemListResponse response = getCachedResponse(PanicItemListResponse.class);

        // With no cached response the list is empty, so the helper is given no items to build
        // buttons from.
        mPanicItems = response != null ? response.getPanicItemList() : new ArrayList<>();

        mArmingStateItems = getArguments() != null ? getArguments().getParcelableArrayList("EXTRA_ARMING_STATE_ITEMS") : new ArrayList<>();

        // Only a multi-partition screen gets a populated, visible spinner; a single partition
        // skips it, and the completion listener then uses index 0.
        if (mArmingStateItems.size() > 1)
        {
            setupPartitionSpinner();
        }

        mCurrentUnitDescription = getArguments().getString("EXTRA_CURRENT_UNIT_DESCRIPTION");
        mInitiatePanicForSystemText.setText(getString(R.string.panic_button_initiate_panic_alarm, mCurrentUnitDescription));

        mLocalPanicHelper = new LocalPanicHelper(getContext());

        mProgressBarFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mProgressBarFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mMoveUpFadeTextAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_up_fade_out);
        mMoveDownFadeTextAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move_down_fade_in);

        // Runs from 0 to the bar's maximum over 2000 ms with deceleration, so the user must hold
        // for two full seconds. Each frame copies the animated value into the bar.
        mPanicButtonProgressBarAnim = ValueAnimator.ofInt(0, mPanicButtonProgressBar.getMax());
        mPanicButtonProgressBarAnim.setDuration(2000);
        mPanicButtonProgressBarAnim.setInterpolator(new DecelerateInterpolator());
        mPanicButtonProgressBarAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                final int progress = (int)animation.getAnimatedValue();
                mPanicButtonProgressBar.setProgress(progress);
            }
        });

        mPanicButtonProgressBarAnim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // onAnimationEnd also fires after cancel() in onActionUp. This check separates a
                // completed hold from an early release, because a cancelled fill leaves progress
                // below the maximum.
                if (mPanicButtonProgressBar.getProgress() == mPanicButtonProgressBar.getMax())
                {
                    ArmingStateItem selectedArmingStateItem;
                    // The spinner was filled in list order, so its selected position maps directly
                    // to an index in mArmingStateItems.
                    if (mArmingStateItems.size() > 1)
                    {
                        selectedArmingStateItem = mArmingStateItems.get(mPartitionsSpinner.getSelectedItemPosition());
                    }
                    else
                    {
                        selectedArmingStateItem = mArmingStateItems.get(0);
                    }

                    // The chosen item's id and partition name identify the partition. The fourth
                    // argument tells the countdown whether more than one partition was offered.
                    startNewFragment(PanicAlarmCountDownFragment.newInstance(mLastTouchedPanicItem, selectedArmingStateItem.getId(),
                                                                             selectedArmingStateItem.getPartitionName(), mArmingStateItems.size() > 1 ? true : false, true), true);
                }
            }
        });

        // Dynamically calculate how to display the panic alarm buttons
        mPanicButtonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Before the first layout pass the width is 0. The listener stays registered until
                // a real width arrives, then removes itself so the buttons are built only once.
                if (mPanicButtonContainer.getWidth() > 0)
                {
                    mPanicButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Integer division of the width by 110 dp in pixels. For example, 1080 px at a
                    // density where 110 dp is 330 px gives 3 buttons per row.
                    mMaxPanicButtonsPerRow = mPanicButtonContainer.getWidth() / ScreenUtils.dpToPixels(110);

                    final ArrayList<View> panicButtons = buildPanicButtonViews();

                    mPanicIconsCustomTable.addViews(panicButtons, mMaxPanicButtonsPerRow);
                }
            }
        });

        return localPanicFragment;
    }

    /**
     * Adds one entry per arming item in list order, which keeps spinner positions aligned with
     * list indices. The spinner is made visible only here.
     */
    private void setupPartitionSpinner()
    {
        final ArrayList<String> partitionNames = new ArrayList<>();

        for (final ArmingStateItem armingItem : mArmingStateItems)
        {
            partitionNames.add(armingItem.getPartitionName());
        }

        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                                                                            R.layout.alarm_spinner_item,
                                                                            partitionNames);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        mPartitionsSpinner.setAdapter(spinnerArrayAdapter);
        mPartitionsSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResource()
    {
        return R.string.panic_button_panic_alarm;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    /**
     * The callback below drives the whole hold sequence. The helper receives the items, the
     * callback and the result of the local panic write-permission check.
     */
    private ArrayList<View> buildPanicButtonViews()
    {
        final LocalPanicHelper.PanicTouchActionListener callback = new LocalPanicHelper.PanicTouchActionListener()
        {

            @Override
            public void onActionDown(PanicItem panicItem)
            {
                mLastTouchedPanicItem = panicItem;

                final int color = ContextCompat.getColor(getContext(), panicItem.getPanicTypeEnum().getColorResourceId());
                // Tints the bar in the colour of the panic type, using ADD mode, so the fill
                // matches the pressed button.
                mPanicButtonProgressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.ADD);
                mPanicButtonProgressBar.startAnimation(mProgressBarFadeInAnimation);
                mMakeSelectionText.startAnimation(mMoveUpFadeTextAnimation);
                mPressTextContainer.setVisibility(View.GONE);
                mInitiatingText.setTextColor(color);
                mInitiatingText.setVisibility(View.VISIBLE);
                mSelectedPanicText.setText(String.format(getString(R.string.panic_button_selected_panic), panicItem.getPanicDescription()));
                mSelectedPanicText.setTextColor(color);
                mSelectedPanicText.setVisibility(View.VISIBLE);
                // Starts the two-second hold timer. If the finger stays down until the animator
                // ends, the countdown screen opens.
                mPanicButtonProgressBarAnim.start();
            }

            @Override
            public void onActionUp()
            {
                mPanicButtonProgressBar.startAnimation(mProgressBarFadeOutAnimation);
                mMakeSelectionText.startAnimation(mMoveDownFadeTextAnimation);
                // Cancelling stops the fill short of the maximum, so the end listener opens
                // nothing.
                mPanicButtonProgressBarAnim.cancel();
                mInitiatingText.setVisibility(View.GONE);
                mSelectedPanicText.setVisibility(View.GONE);
                mPressTextContainer.setVisibility(View.VISIBLE);
                // Restores the prompt with the current unit description after the hold UI is
                // hidden.
                mInitiatePanicForSystemText.setText(getString(R.string.panic_button_initiate_panic_alarm, mCurrentUnitDescription));
            }
        };

        return mLocalPanicHelper.buildPanicButtonViews(mPanicItems, callback, hasSufficientPermissions(new LocalPanicWritePermissionChecker()));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final Context context = getContext();
        if (context != null &&
            AccessibilityExtensionsKt.isSamsungAccessibilityServiceEnabled(context.getContentResolver()) &&
            BaseVersionUtils.isVersion10())
        {
            // Samsung accessibility service on Android 10: move accessibility focus to the press text right away
            mPressTextContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            mPressTextContainer.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
        else
        {
            // Otherwise send a focus event for the press text after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mPressTextContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }, 500);
        }
    }

    @Override
    public boolean locksToPortrait()
    {
        return true;
    }
}
