package com.lorvirio.alarmmobile.android.businessobject;

/**
 * The access a customer has to a permission: none, read, or read and write.
 */
public enum PermissionValueEnum
{
	NONE(0),
	READ(1),
	READ_WRITE(2);

	private final int value;

	PermissionValueEnum(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * Unmatched values map to NONE, never null.
	 */
	public static PermissionValueEnum fromInt(int value)
	{
		for (PermissionValueEnum pve : PermissionValueEnum.values())
		{
			if (pve.getValue() == value)
				return pve;
		}

		return NONE;
	}
}
