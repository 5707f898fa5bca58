package com.lorvirio.alarmmobile.android.feature.locks.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Reply to a lock/unlock command. Its outcome arrives later through polling.
 */
public class LockUnlockLocksResponse extends BaseResponse
{
}
