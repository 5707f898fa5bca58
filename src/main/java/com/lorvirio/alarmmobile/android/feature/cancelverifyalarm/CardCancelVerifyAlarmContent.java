/*
 * Shows or hides a dashboard card for the selected system's cancelable alarm and offers cancel and
 * verify buttons. createView builds the view, registers the client as a delegate and listens for
 * completed disarms; destroyView undoes both, so the two must be called as a pair. update reads
 * the alarm only from the cached server response, sets the whole card's visibility and rebuilds
 * the button adapter. A button click queues the command. Client callbacks and disarm broadcasts
 * lead back to update or to a fresh fetch of the alarm.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.BaseFeatureScreenWithButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerCancelAlarmPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerVerifyAlarmPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.view.FeatureScreenWithButtonsView;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.listener.CancelVerifyAlarmRequestListener;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.CancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmCardContent;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Body of the dashboard card shown while the selected system has an alarm the user may still
 * cancel (false alarm) or verify (real emergency). The card hides itself once its hide date has
 * passed; the buttons go once the command was sent to the central station or their own hide date
 * has passed.
 */
public class CardCancelVerifyAlarmContent extends AlarmCardContent implements AlarmClient.AlarmClientListener
{
   private final AlarmApplication mApplication;
   private final BaseAlarmFragmentActivity mActivity;
   /**
    * Used only in getChoices, to test the cancel and verify permissions one at a time.
    */
   private final MultiSystemAccessManager mMsaManager = new MultiSystemAccessManager();

   private CancelVerifyClientImpl mClient;
   private FeatureScreenWithButtonsView mFeatureView;
   private View mOuterMostParentView;

   /**
    * Only queues a new fetch of the alarm. The card redraws later, when a client callback runs
    * update, not here.
    */
   private final BroadcastReceiver mDisarmReceiver = new BroadcastReceiver()
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         requestCancelableAlarm();
      }
   };

   public CardCancelVerifyAlarmContent(AlarmApplication application, BaseAlarmFragmentActivity activity)
   {
      mApplication = application;
      mActivity = activity;
   }

   /**
    * The whole card (its CardView) is shown or hidden with the alarm, not only this content.
    */
   public void setOuterMostParentView(View outerMostParentView)
   {
      mOuterMostParentView = outerMostParentView;
      // Runs update at once, so the card is shown or hidden as soon as it is attached, even before
      // createView.
      update();
   }

   @Override
   public View createView(Context context, LayoutInflater inflater, ViewGroup parent)
   {
      mFeatureView = new FeatureScreenWithButtonsView(context, null);

      // A new client is made for each created view and registered so its callbacks reach this
      // object; destroyView unregisters it and drops it.
      mClient = new CancelVerifyClientImpl(mApplication, mApplication.getRequestProcessor(), this);
      mClient.registerAsDelegate();
      LocalBroadcastManager.getInstance(context).registerReceiver(mDisarmReceiver,
              new IntentFilter(DisarmBroadcastDispatcher.ACTION_DISARM_COMPLETED));

      update();
      return mFeatureView;
   }

   @Override
   public void destroyView()
   {
      // The null checks make destroyView do nothing when createView never ran or when it is called
      // twice.
      if (mClient != null)
      {
         mClient.unregisterFromDelegates();
         mClient = null;
      }
      if (mFeatureView != null)
      {
         // LocalBroadcastManager keeps one instance per application, so the view's context reaches
         // the same manager that the receiver was registered with.
         LocalBroadcastManager.getInstance(mFeatureView.getContext()).unregisterReceiver(mDisarmReceiver);
         mFeatureView = null;
      }
   }

   private void requestCancelableAlarm()
   {
      GetCancelVerifyAlarmRequest request = new GetCancelVerifyAlarmRequest(mApplication.getSelectedCustomerId());
      request.setListener(new BaseModelRequestListener<>(request, mApplication));
      mApplication.getRequestProcessor().queueRequest(request);
   }

   CancelableAlarm getCurrentAlarm()
   {
      // Network is never touched here. With no cached reply the result is null, and update then
      // hides the card.
      GetCancelVerifyAlarmResponse response = mApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);
      return response != null ? response.getCancelableAlarm() : null;
   }

   /**
    * Shows the card while the alarm's card hide date lies ahead, with the choices still open.
    */
   public void update()
   {
      CancelableAlarm alarm = getCurrentAlarm();
      Date now = new Date();
      // A missing hide date hides the card. With a hide date of 10:05, 10:00 shows it; at exactly
      // 10:05 it is hidden, because before is strict.
      boolean showCard = alarm != null && alarm.getCardHideDateUTC() != null && now.before(alarm.getCardHideDateUTC());

      // Each view is guarded on its own. The outer view is null until set, and the feature view is
      // null before createView and after destroyView, so update is safe in any order.
      if (mOuterMostParentView != null)
      {
         mOuterMostParentView.setVisibility(showCard ? View.VISIBLE : View.GONE);
      }
      if (showCard && mFeatureView != null)
      {
         // The same now is used as for showCard, so both the card and the buttons are judged at
         // one instant.
         mFeatureView.setAdapterAndBuildUI(new CancelVerifyAdapter(alarm, getChoices(alarm, now)));
      }
   }

   /**
    * The commands still on offer: cancel and/or verify, each only with its permission, and none
    * once a command reached the central station or the buttons' hide date has passed.
    */
   ArrayList<Boolean> getChoices(CancelableAlarm alarm, Date now)
   {
      ArrayList<Boolean> choices = new ArrayList<>();
      // A missing buttons hide date counts as expired. With buttons hiding at 10:02 and the card
      // at 10:05, at 10:03 the card stays but the list is empty, so it has no buttons.
      boolean buttonsExpired = alarm.getButtonsHideDateUtc() == null || !now.before(alarm.getButtonsHideDateUtc());
      if (alarm.wasCommandSentToCentralStation() || buttonsExpired)
      {
         return choices;
      }

      // false stands for cancel, true for verify.
      if (mMsaManager.hasSufficientPermissions(new CanCustomerCancelAlarmPermissionChecker()))
      {
         // Cancel is added before verify, so with both permitted position 0 is cancel; with only
         // verify permitted the list is just [true].
         choices.add(false);
      }
      if (mMsaManager.hasSufficientPermissions(new CanCustomerVerifyAlarmPermissionChecker()))
      {
         choices.add(true);
      }
      return choices;
   }

   void sendCancelVerifyCommand(boolean isVerify)
   {
      CancelVerifyAlarmRequest request = new CancelVerifyAlarmRequest(mApplication.getSelectedCustomerId(), isVerify);
      // The listener takes a cancel flag, so the verify flag is negated; it later decides which
      // kind of polling starts.
      request.setListener(new CancelVerifyAlarmRequestListener(request, mApplication, !isVerify));
      mApplication.getRequestProcessor().queueRequest(request);
      // The progress indicator starts right after queueing; nothing in this class hides it.
      mActivity.showProgressIndicator(false);
   }

   private class CancelVerifyAdapter extends BaseFeatureScreenWithButtonsAdapter
   {
      private final CancelableAlarm mAlarm;
      private final ArrayList<Boolean> mChoices;

      CancelVerifyAdapter(CancelableAlarm alarm, ArrayList<Boolean> choices)
      {
         mAlarm = alarm;
         mChoices = choices;
      }

      @Override
      public String getFirstTitle()
      {
         return mAlarm.getAlarmEventShortMessage();
      }

      @Override
      public String getSecondTitle()
      {
         // Once a command was sent, getChoices returns no buttons, and this title tells which
         // command it was.
         if (mAlarm.wasCommandSentToCentralStation())
         {
            return mActivity.getString(mAlarm.isVerify() ? R.string.cancel_verify_alarm_verified : R.string.cancel_verify_alarm_cancelled);
         }
         return null;
      }

      @Override
      public int getImageGlyph()
      {
         return R.drawable.icn_alarm;
      }

      @Override
      public int getImageColor()
      {
         return ContextCompat.getColor(mActivity, R.color.button_red);
      }

      @Override
      public String getInstructionsText()
      {
         // A null or empty long message becomes an empty string, so the view never gets null
         // instructions.
         return BaseStringUtils.isNullOrEmpty(mAlarm.getAlarmEventLongMessage()) ? "" : mAlarm.getAlarmEventLongMessage();
      }

      @Override
      public ArrayList<Button> getButtons()
      {
         ArrayList<Button> buttons = new ArrayList<>();
         // Buttons follow mChoices order, so a clicked position maps straight to its command.
         for (Boolean isVerify : mChoices)
         {
            buttons.add(new Button(mActivity.getString(isVerify ? R.string.cancel_verify_verify_alarm : R.string.cancel_verify_cancel_alarm)));
         }
         return buttons;
      }

      @Override
      public void buttonAtPositionClicked(int position)
      {
         // A position outside the list is ignored, for example a stale click after the choices
         // shrank.
         if (position >= 0 && position < mChoices.size())
         {
            sendCancelVerifyCommand(mChoices.get(position));
         }
      }
   }

   // region AlarmClientListener
   @Override
   public <T extends BaseResponse> void onUpdate(T response, Bundle returnBundle)
   {
      // Callbacks may arrive off the main thread, and update touches views, so it is posted to the
      // UI thread here and in the polling callbacks.
      mActivity.runOnUiThread(this::update);
   }

   /**
    * Request completion, retry dialogs and lost connection leave the card unchanged.
    */
   @Override
   public void onRequestFinished(Bundle returnBundle)
   {
   }

   @Override
   public void onRetryDialogConfirmed(String requestUid)
   {
   }

   @Override
   public void onRetryDialogCanceled(String requestUid)
   {
   }

   @Override
   public <T extends BaseTokenRequest> void onNoConnection(T request)
   {
   }

   @Override
   public void onPollingStarted(Bundle returnBundle)
   {
      mActivity.runOnUiThread(this::update);
   }

   @Override
   public <T extends BaseResponse> void onUberPollingSucceeded(T response, Bundle returnBundle)
   {
      mActivity.runOnUiThread(this::update);
   }

   @Override
   public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle returnBundle)
   {
      mActivity.runOnUiThread(this::update);
   }
   // endregion
}
