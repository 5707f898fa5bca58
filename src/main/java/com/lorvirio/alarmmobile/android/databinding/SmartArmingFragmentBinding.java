/*
 * Binds the smart arming screen: a swipe-to-refresh root holding a description, a scroll view and
 * two rule rows. inflate builds the layout and hands it to bind, which finds each child by id. For
 * the two rows, bind passes the found view on to SmartArmingRowBinding.bind, so each row field is
 * a full nested binding rather than a bare view. The root appears twice, as rootView and as
 * swipeToRefreshLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SmartArmingFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final SmartArmingRowBinding goodnightRule;

  @NonNull
  public final AlarmTextView smartArmingDescription;

  @NonNull
  public final ScrollView smartRulesScrollview;

  /**
   * Same object as rootView. It is public, while rootView is private and otherwise reachable only
   * through getRoot.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final SmartArmingRowBinding wakeUpRule;

  private SmartArmingFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull SmartArmingRowBinding goodnightRule,
      @NonNull AlarmTextView smartArmingDescription, @NonNull ScrollView smartRulesScrollview,
      @NonNull AlarmSwipeRefreshLayout swipeToRefreshLayout,
      @NonNull SmartArmingRowBinding wakeUpRule) {
    this.rootView = rootView;
    this.goodnightRule = goodnightRule;
    this.smartArmingDescription = smartArmingDescription;
    this.smartRulesScrollview = smartRulesScrollview;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.wakeUpRule = wakeUpRule;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind requires. The parent,
    // if given, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.smart_arming_fragment, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartArmingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View goodnightRule = ViewBindings.findChildViewById(rootView, R.id.goodnight_rule);
      if (goodnightRule == null) {
        id = R.id.goodnight_rule;
        break missingId;
      }
      // The nested bind can throw too. If goodnight_rule exists but its create_button is missing,
      // the exception names create_button and the outer checks that follow never run. Both rows
      // use the same inner ids, but they do not clash, because each nested bind searches only its
      // own row.
      SmartArmingRowBinding binding_goodnightRule = SmartArmingRowBinding.bind(goodnightRule);

      AlarmTextView smartArmingDescription = ViewBindings.findChildViewById(rootView, R.id.smart_arming_description);
      if (smartArmingDescription == null) {
        id = R.id.smart_arming_description;
        break missingId;
      }

      ScrollView smartRulesScrollview = ViewBindings.findChildViewById(rootView, R.id.smart_rules_scrollview);
      if (smartRulesScrollview == null) {
        id = R.id.smart_rules_scrollview;
        break missingId;
      }

      // findChildViewById looks only below rootView, so this field, being the root itself, is
      // taken by cast instead of by lookup. It has no missing-id check.
      AlarmSwipeRefreshLayout swipeToRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      // Checked after the description and scroll view, so a missing wake_up_rule is reported only
      // once those earlier views were found.
      View wakeUpRule = ViewBindings.findChildViewById(rootView, R.id.wake_up_rule);
      if (wakeUpRule == null) {
        id = R.id.wake_up_rule;
        break missingId;
      }
      SmartArmingRowBinding binding_wakeUpRule = SmartArmingRowBinding.bind(wakeUpRule);

      return new SmartArmingFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          binding_goodnightRule, smartArmingDescription, smartRulesScrollview, swipeToRefreshLayout,
          binding_wakeUpRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
