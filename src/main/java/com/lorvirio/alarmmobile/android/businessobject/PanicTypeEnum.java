/*
 * Links each panic kind to a numeric id and to the drawable and color resource ids used to show
 * it, so an integer id can be turned back into the icon and tint for that kind.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.moni.R;

public enum PanicTypeEnum
{
	POLICE(0, R.drawable.icn_police_panic, R.color.police_panic),
	FIRE(1, R.drawable.icn_fire_panic, R.color.fire_panic),
	MEDICAL(2, R.drawable.icn_medical_panic, R.color.medical_panic),
	SILENT_POLICE(3, R.drawable.icn_silent_police_panic, R.color.silent_police_panic),
	/**
	 * The silent medical and silent fire kinds reuse the audible icons and differ only by color
	 * resource.
	 */
	SILENT_MEDICAL(4, R.drawable.icn_medical_panic, R.color.silent_medical_panic),
	SILENT_FIRE(5, R.drawable.icn_fire_panic, R.color.silent_fire_panic);

	private final int panicTypeId;
	private final int iconResourceId;
	private final int colorResourceId;

	private PanicTypeEnum(int panicTypeId, int iconResourceId, int colorResourceId)
	{
		this.panicTypeId = panicTypeId;
		this.iconResourceId = iconResourceId;
		this.colorResourceId = colorResourceId;
	}

	/**
	 * Scans all six constants in declaration order; an id that matches none, such as 7 or -1,
	 * falls back to POLICE rather than returning null.
	 */
	public static PanicTypeEnum fromPanicTypeId(int panicTypeId)
	{
		for (PanicTypeEnum pte : PanicTypeEnum.values())
		{
			if (pte.getPanicTypeId() == panicTypeId)
				return pte;
		}

		return POLICE;
	}

	public int getPanicTypeId()
	{
		return panicTypeId;
	}

	public int getColorResourceId()
	{
		return colorResourceId;
	}

	public int getIconResourceId()
	{
		return iconResourceId;
	}
}
