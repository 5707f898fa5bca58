/*
 * Carries an action on one audio zone, adding a zone volume, a controller device id and optional
 * source and favorite ids to the SimpleAction data. These four extra fields move through the
 * Parcel constructor and writeToParcel, through serialize into an aazdi XML element, and through
 * equals and hashCode.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.webservice.response.SimpleAction;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.Locale;

public class ActionAudioZone extends SimpleAction {

	/**
	 * Lets Android rebuild instances from a parcel through the Parcel constructor below.
	 */
	public static final Parcelable.Creator<ActionAudioZone> CREATOR = new Parcelable.Creator<ActionAudioZone>() {
		public ActionAudioZone createFromParcel(Parcel in) {
			return new ActionAudioZone(in);
		}

		public ActionAudioZone[] newArray(int size) {
			return new ActionAudioZone[size];
		}
	};

	private String mUniqueSourceId;
	private String mUniqueFavoriteId;
	private int mZoneVolume;
	private int mControllerDeviceId;

	public ActionAudioZone() {
		super();
	}

	public ActionAudioZone(int deviceId, String description, int desiredStatus) {
		super(deviceId, description, DeviceTypeEnumForActions.AUDIO_ZONE);
		setDesiredOpenCloseStatus(desiredStatus);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, after the superclass part;
	 * changing one side without the other misreads every later value.
	 */
	public ActionAudioZone(Parcel in) {
		super(in);
		mUniqueSourceId = in.readString();
		mUniqueFavoriteId = in.readString();
		mZoneVolume = in.readInt();
		mControllerDeviceId = in.readInt();
	}

	@Override
	public String serialize() {
		// Locale.US keeps the %d output in ASCII digits whatever the device locale, and null ids
		// become empty attributes. Example: volume 40, source id s1, controller 7 and no favorite
		// give <aazdi … v="40" usi="s1" cdid="7" ufid=""/>, with the superclass serialization in
		// place of the ellipsis.
		return String.format(
			Locale.US,
			"<aazdi %s v=\"%d\" usi=\"%s\" cdid=\"%d\" ufid=\"%s\"/>",
			super.serialize(),
			mZoneVolume,
			mUniqueSourceId == null ? "" : mUniqueSourceId,
			mControllerDeviceId,
			mUniqueFavoriteId == null ? "" : mUniqueFavoriteId);
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		super.writeToParcel(parcel, i);
		parcel.writeString(mUniqueSourceId);
		parcel.writeString(mUniqueFavoriteId);
		parcel.writeInt(mZoneVolume);
		parcel.writeInt(mControllerDeviceId);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Using getClass rather than instanceof means a subclass instance never equals an
		// ActionAudioZone, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		ActionAudioZone zone = (ActionAudioZone) o;

		if (mZoneVolume != zone.mZoneVolume) {
			return false;
		}
		if (mControllerDeviceId != zone.mControllerDeviceId) {
			return false;
		}
		if (mUniqueFavoriteId != null ? !mUniqueFavoriteId.equals(zone.mUniqueFavoriteId) : zone.mUniqueFavoriteId != null) {
			return false;
		}
		return !(mUniqueSourceId != null ? !mUniqueSourceId.equals(zone.mUniqueSourceId) : zone.mUniqueSourceId != null);
	}

	@Override
	public int hashCode() {
		// Mixes the same four fields that equals compares, with null ids counting as 0, so equal
		// objects give equal hashes.
		int result = super.hashCode();
		result = 31 * result + (mUniqueSourceId != null ? mUniqueSourceId.hashCode() : 0);
		result = 31 * result + mZoneVolume;
		result = 31 * result + mControllerDeviceId;
		result = 31 * result + (mUniqueFavoriteId != null ? mUniqueFavoriteId.hashCode() : 0);
		return result;
	}

	public String getUniqueId() {
		// The source id wins over the favorite id; when both are null or empty the result is an
		// empty string, never null.
		if (!BaseStringUtils.isNullOrEmpty(mUniqueSourceId)) {
			return mUniqueSourceId;
		}
		else if (!BaseStringUtils.isNullOrEmpty(mUniqueFavoriteId)) {
			return mUniqueFavoriteId;
		}
		return "";
	}

	public int getZoneVolume() {
		return mZoneVolume;
	}

	public void setZoneVolume(int zoneVolume) {
		mZoneVolume = zoneVolume;
	}

	public String getUniqueSourceId() {
		return mUniqueSourceId;
	}

	public void setUniqueSourceId(String uniqueSourceId) {
		mUniqueSourceId = uniqueSourceId;
	}

	public void setControllerDeviceId(int controllerDeviceId) {
		mControllerDeviceId = controllerDeviceId;
	}

	public void setUniqueFavoriteId(String uniqueFavoriteId) {
		mUniqueFavoriteId = uniqueFavoriteId;
	}
}
