/*
 * Builds the sensors tab of a security card footer and keeps it updated. The tab has two parts: a
 * header showing a sensor glyph and a count of open sensors, and a content panel that shows either
 * a sensor list or a no-active-sensors message, along with a bypass options button. setupFooter
 * stores the sensor and arming lists and decides whether the header stays visible. onOpen later
 * rebuilds the content from those stored lists, so setupFooter has to run first for anything to
 * appear. Separate permission checks control whether the header shows at all and how the bypass
 * button looks and behaves. Clicks on the bypass button are forwarded to an optional listener.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.security.permission.MonitorNotificationsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.CardFooter;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;

import java.util.ArrayList;

/**
 * Card footer that wraps the logic for the sensors security card footer into one location.
 */
public class SensorsSecurityCardFooter implements CardFooter
{
    /**
     * Used only to resolve strings and plural resources.
     */
    private Context mContext;
    
    private RelativeLayout mSensorsTabbedFooterTab;
    private ImageView mSensorFooterHeaderGlyph;
    private TextView mSensorFooterHeaderCountGlyph;
    private LinearLayout mSensorsTabbedFooterContent;
    private TextView mNoActiveSensorsFooterContentText;
    private SensorStatusView mSensorFooterContentList;
    private AlarmButton mBypassOptions;
    
    /**
     * Stored as given by setupFooter and read again on every onOpen, so changes a caller makes to
     * this list show up on the next open.
     */
    private ArrayList<SensorStatusItem> mSensorStatuses;
    private ArrayList<ArmingStateItem> mArmingStates;
    
    /**
     * Stays null until setTheOnBypassOptionsClickListener is called.
     */
    private BypassOptionsButtonFooterClickListener mListener;
    
    /**
     * Callback raised when the bypass options button is tapped.
     */
    interface BypassOptionsButtonFooterClickListener
    {
        void onBypassOptionsClick();
    }
    
    public SensorsSecurityCardFooter(Context context, ViewGroup parent)
    {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        
        // The tab is inflated against the parent so it gets that parent's layout params, but it is
        // not attached to the parent.
        mSensorsTabbedFooterTab = (RelativeLayout)inflater.inflate(R.layout.card_security_footer_sensors_tab_layout, parent, false);
        AccessibilityExtensionsKt.setTalkBackActionDescription(mSensorsTabbedFooterTab, mContext.getString(R.string.accessibility_display_active_sensors));
        // The content is inflated with no parent, so it carries no parent layout params until
        // whatever receives getContent adds it.
        mSensorsTabbedFooterContent = (LinearLayout)inflater.inflate(R.layout.card_security_footer_sensors_content_layout, null);
        
        mSensorFooterHeaderGlyph = (ImageView)mSensorsTabbedFooterTab.findViewById(R.id.footer_header_sensor_glyph);
        mSensorFooterHeaderCountGlyph = (AlarmTextView) mSensorsTabbedFooterTab.findViewById(R.id.footer_header_sensors_count);
        // Puts the header into its collapsed TalkBack state, which also announces "hidden" as soon
        // as the footer is constructed.
        deactivateHeader();
        
        mNoActiveSensorsFooterContentText = (AlarmTextView)mSensorsTabbedFooterContent.findViewById(R.id.no_active_sensors_text);
        mSensorFooterContentList = (SensorStatusView) mSensorsTabbedFooterContent.findViewById(R.id.footer_content_list);
        
        mBypassOptions = (AlarmButton)mSensorsTabbedFooterContent.findViewById(R.id.bypass_sensors);
        
        mBypassOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap made before any listener is registered is ignored.
                if(mListener != null)
                {
                    mListener.onBypassOptionsClick();
                }
            }
        });
    }
    
    /**
     * Call this before onOpen, because onOpen builds its content from the lists stored here.
     */
    public void setupFooter(ArrayList<SensorStatusItem> sensorStatuses, ArrayList<ArmingStateItem> armingStates)
    {
        mSensorStatuses = sensorStatuses;
        mArmingStates = armingStates;
        
        // The tab is hidden if monitor-notification permission is missing or the sensor list is
        // null or empty; for example, an empty list sets the tab to GONE and skips building the
        // content.
        if(!hasPermissions(new MonitorNotificationsPermissionChecker()) || (mSensorStatuses == null) || (mSensorStatuses.isEmpty()))
        {
            mSensorsTabbedFooterTab.setVisibility(View.GONE);
        }
        else
        {
            setUpFooterContents(false);
        }
    }
    
    /**
     * focusOnTextView is true only when called from onOpen, so accessibility focus moves only when
     * the user actually opens the footer.
     */
    private void setUpFooterContents(boolean focusOnTextView)
    {
        // Both lists are required: if the arming states are null, nothing here changes, including
        // the bypass button.
        if((mSensorStatuses != null) && (mArmingStates != null))
        {
            int numOfOpenSensors = getOpenSensorNumber(mSensorStatuses);
            // The plural form follows the count, so 1 open sensor and 2 open sensors pick
            // different quantity strings.
            mSensorsTabbedFooterTab.setContentDescription(mContext.getResources().getQuantityString(R.plurals.accessibility_active_sensors_count, numOfOpenSensors, numOfOpenSensors));
            mSensorFooterHeaderCountGlyph.setText(Integer.toString(numOfOpenSensors));
            mSensorFooterHeaderCountGlyph.setVisibility(View.VISIBLE);
            
            // When no sensor is open, the header shows the closed glyph with "0" and the message
            // replaces the list.
            if(numOfOpenSensors == 0)
            {
                mSensorFooterHeaderGlyph.setImageResource(R.drawable.icn_sensor_closed);
                mNoActiveSensorsFooterContentText.setVisibility(View.VISIBLE);
    
                if (focusOnTextView)
                {
                    // Moves TalkBack focus to the message so it is read out right after the footer
                    // opens.
                    mNoActiveSensorsFooterContentText.performAccessibilityAction(
                            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                }
                mSensorFooterContentList.setVisibility(View.GONE);
            }
            else
            {
                mSensorFooterHeaderGlyph.setImageResource(R.drawable.icn_sensor_open);
                mNoActiveSensorsFooterContentText.setVisibility(View.GONE);
                mSensorFooterContentList.setVisibility(View.VISIBLE);
                // The list is built from presentables derived from the sensor statuses together
                // with the stored arming states.
                mSensorFooterContentList.setSensorsUI(AdtArmingViewUtils.getSensorStatusPresentables(mSensorStatuses, AlarmMobile.getApplicationInstance().getUberPollingManager()), mArmingStates, null);
            }
            setUpBypassOptionsButton();
        }
    }
    
    /**
     * Counts open sensors; for example, statuses 3, 1, 3 give 2.
     */
    private int getOpenSensorNumber(ArrayList<SensorStatusItem> sensorStatuses)
    {
        int openSensors = 0;
        for(SensorStatusItem sensorStatus : sensorStatuses)
        {
            // device status 3 marks an open sensor
            if(sensorStatus.getDeviceStatus() == 3)
            {
                openSensors++;
            }
        }  
        return openSensors;
    }

    /**
     * Creates a new MultiSystemAccessManager for every check, so each call reflects the current
     * permissions.
     */
    private boolean hasPermissions(PermissionsChecker checker)
    {
        MultiSystemAccessManager manager = new MultiSystemAccessManager();
        return manager.hasSufficientPermissions(checker);
    }

    @Override
    public View getHeader() {
        return mSensorsTabbedFooterTab;
    }

    @Override
    public View getContent() {
        return mSensorsTabbedFooterContent;
    }

    /**
     * Changes only accessibility output: it announces that the sensors are displayed and sets the
     * action description to "hide".
     */
    @Override
    public void activateHeader()
    {
        mSensorsTabbedFooterTab.announceForAccessibility(mSensorsTabbedFooterTab.getContext().getString(R.string.accessibility_active_sensors_displayed));
        AccessibilityExtensionsKt.setTalkBackActionDescription(mSensorsTabbedFooterTab, mContext.getString(R.string.accessibility_hide_active_sensors));
    }

    @Override
    public void deactivateHeader()
    {
        mSensorsTabbedFooterTab.announceForAccessibility(mSensorsTabbedFooterTab.getContext().getString(R.string.accessibility_active_sensors_hidden));
        AccessibilityExtensionsKt.setTalkBackActionDescription(mSensorsTabbedFooterTab, mContext.getString(R.string.accessibility_display_active_sensors));
    }

    @Override
    public void onOpen() 
    {
        // Rebuilds the content on every open, so the count and list always reflect the last lists
        // passed to setupFooter.
        setUpFooterContents(true);
    }

    @Override
    public boolean canOpen()
    {
        // Opening is never blocked by this footer.
        return true;
    }
    
    /**
     * The read permission controls visibility and the write permission controls enabled state and
     * alpha. A user with read but not write permission therefore sees the button in a disabled
     * state.
     */
    private void setUpBypassOptionsButton()
    {
        boolean hasBypassValuesReadPermission = hasPermissions(new PanelBypassReadPermissionChecker());

        ViewExtensionsKt.setVisibilityVisibleOrGone(mBypassOptions, hasBypassValuesReadPermission);

        boolean hasBypassOptionUpdatePermission = hasPermissions(new PanelBypassWritePermissionChecker());
        ViewExtensionsKt.setEnabledAndAlpha(mBypassOptions, hasBypassOptionUpdatePermission);
    }
    
    /**
     * Replaces any earlier listener; passing null turns off click forwarding.
     */
    public void setTheOnBypassOptionsClickListener(BypassOptionsButtonFooterClickListener listener)
    {
        mListener = listener;
    }
}
