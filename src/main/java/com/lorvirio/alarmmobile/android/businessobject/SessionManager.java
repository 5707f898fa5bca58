/*
 * Keeps per-customer session records keyed by customer id, the default customer id given at
 * construction, and a single SystemGroupManager for system-group state. Sessions are added one at
 * a time. setSystemGroups pushes all group data into the manager in one call.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupManager;

import java.util.HashMap;
import java.util.List;

public class SessionManager
{
	private int mDefaultCustomerId;
	private HashMap<Integer, CustomerSessionInfo> mCustomerSessions;
	private SystemGroupManager mSystemGroupManager;

	public SessionManager(int currentCustomerId)
	{
		mDefaultCustomerId = currentCustomerId;
		mCustomerSessions = new HashMap<>();

		mSystemGroupManager = new SystemGroupManager();
	}

	public void addCustomerSession(CustomerSessionInfo customerSessionData)
	{
		// Keyed by the session's own customer id, so adding a second session for the same id
		// replaces the first.
		mCustomerSessions.put(customerSessionData.getCustomerId(), customerSessionData);
	}

	public int getDefaultCustomerId()
	{
		return mDefaultCustomerId;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers change this manager's sessions.
	 */
	public HashMap<Integer, CustomerSessionInfo> getCustomerSessions()
	{
		return mCustomerSessions;
	}

	/**
	 * Checks only sessions added through addCustomerSession. The default customer id is not put
	 * into the map automatically.
	 */
	public boolean containsCustomerId(int customerId)
	{
		return mCustomerSessions.containsKey(customerId);
	}

	public SystemGroupManager getSystemGroupManager()
	{
		return mSystemGroupManager;
	}

	public void setSystemGroups(List<SystemGroupSessionInfo> systemGroups, List<SystemUnit> standaloneSystemUnits, List<SystemGroupMenuItem> selectedSystemGroupMenuItems, final int selectedSystemGroup, boolean supportsEnterpriseGroups)
	{
		mSystemGroupManager.setSupportsEnterpriseGroups(supportsEnterpriseGroups);
		mSystemGroupManager.setSystemGroups(systemGroups);
		mSystemGroupManager.setStandaloneSystemUnits(standaloneSystemUnits);
		mSystemGroupManager.setSelectedSystemGroupMenuItems(selectedSystemGroupMenuItems);
		mSystemGroupManager.setSelectedSystemGroup(selectedSystemGroup);
	}

	/**
	 * An id with no session, for example one never added, gives false instead of throwing.
	 */
	public boolean isCommercialUnit(int customerId){
		 CustomerSessionInfo info = mCustomerSessions.get(customerId);
		 if (info == null){
		 	return false;
		 }else
		 {
			 return info.isCommercial();
		 }
	}
}
