package com.lorvirio.alarmmobile.android.businessobject;

import java.util.EnumMap;

/**
 * The permissions of one customer, as loaded from the customer permissions of the login.
 */
public class PermissionsManager
{
	private final EnumMap<PermissionEnum, PermissionValueEnum> mPermissions = new EnumMap<>(PermissionEnum.class);

	public void addPermission(PermissionEnum permission, PermissionValueEnum value)
	{
		mPermissions.put(permission, value);
	}

	/**
	 * Read access is granted by READ and by READ_WRITE.
	 */
	public boolean hasReadPermissions(PermissionEnum permission)
	{
		PermissionValueEnum value = mPermissions.get(permission);
		return value == PermissionValueEnum.READ || value == PermissionValueEnum.READ_WRITE;
	}

	public boolean hasWritePermissions(PermissionEnum permission)
	{
		return mPermissions.get(permission) == PermissionValueEnum.READ_WRITE;
	}

	@Override
	public String toString()
	{
		return "PermissionsManager" + mPermissions;
	}
}
