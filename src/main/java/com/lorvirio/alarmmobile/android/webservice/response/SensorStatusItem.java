/*
 * Describes one sensor's status: partition-level and device ids, the name, primary and secondary
 * status text, type and status codes, six capability or state flags, and a list of device roles.
 * It extends UberPollItem, reporting the device id as getId and the device name as getName, and
 * implements Parcelable so that it can pass through Android Parcels. The parcel constructor and
 * writeToParcel must keep the same field order, which runs ints, strings, flag bytes and then the
 * role list. equals and hashCode use the same fourteen fields declared in this class.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD")
public class SensorStatusItem extends UberPollItem implements Parcelable {
// Instance Variables
	private int mPartitionDeviceId;
	private String mDeviceName;
	private String mPrimaryDeviceStatusText;
	private String mSecondaryDeviceStatusText;
	private int mDeviceType;
	private int mDeviceStatus;
	/**
	 * Also serves as the id returned by getId.
	 */
	private int mDeviceId;
	private boolean mSupportsBypass;
	private boolean mIsSensorBypassed;
	private boolean mIsOpenClosedAndSAMEnabledSensor;
	private boolean mSensorSupportsImmediateBypassing;
	private boolean mIsSecuritySensor;
	private boolean mIsFlexSensor;
	/**
	 * Written with writeList and read back with readArrayList, so after parceling it is an
	 * ArrayList.
	 */
	private List<DeviceRoleEnum> mDeviceRoles;
	
	public boolean isOpenClosedAndSAMEnabledSensor() {
		return mIsOpenClosedAndSAMEnabledSensor;
	}

	public void setIsOpenClosedAndSAMEnabledSensor(boolean mIsOpenClosedAndSAMEnabledSensor) {
		this.mIsOpenClosedAndSAMEnabledSensor = mIsOpenClosedAndSAMEnabledSensor;
	}
	public boolean sensorSupportsImmediateBypassing() {
		return mSensorSupportsImmediateBypassing;
	}

	public void setSensorSupportsImmediateBypassing(
			boolean mSensorSupportsImmediateBypassing) {
		this.mSensorSupportsImmediateBypassing = mSensorSupportsImmediateBypassing;
	}

	// Parcel Constructor
	public SensorStatusItem(Parcel in) {
		// The read order here must match writeToParcel exactly: one int, three strings, three
		// ints, six flag bytes and then the list. Changing one side alone would shift every later
		// value.
		mPartitionDeviceId = in.readInt();
		mDeviceName = in.readString();
		mPrimaryDeviceStatusText = in.readString();
		mSecondaryDeviceStatusText = in.readString();
		mDeviceType = in.readInt();
		mDeviceStatus = in.readInt();
		mDeviceId = in.readInt();
		mSupportsBypass = in.readByte() != 0;
		mIsSensorBypassed = in.readByte() != 0;
		mIsOpenClosedAndSAMEnabledSensor = in.readByte() != 0;
		mSensorSupportsImmediateBypassing = in.readByte() != 0;
		mIsSecuritySensor = in.readByte() != 0;		
		mIsFlexSensor = in.readByte() != 0;
		// Passes DeviceRoleEnum's class loader so the parcel can resolve the enum values in the
		// list; a list written as null by writeList reads back as null.
		mDeviceRoles = in.readArrayList(DeviceRoleEnum.class.getClassLoader());
	}

	/**
	 * The no-argument constructor leaves ints at 0, booleans false and references null until the
	 * setters run.
	 */
	public SensorStatusItem() {
	}

	// Getters
	public int getDeviceType() {
		return mDeviceType;
	}

	public int getDeviceStatus() {
		return mDeviceStatus;
	}

	// Setters
	public void setDeviceType(int deviceType) {
		this.mDeviceType = deviceType;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.mDeviceStatus = deviceStatus;
	}

	// Partition Device ID
	public int getPartitionDeviceId() {
		return mPartitionDeviceId;
	}

	public void setPartitionDeviceId(int deviceId) {
		this.mPartitionDeviceId = deviceId;
	}

	// Device Name
	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String deviceName) {
		this.mDeviceName = deviceName;
	}

	// Primary Status Text
	public String getPrimaryDeviceStatusText() {
		return mPrimaryDeviceStatusText;
	}

	public void setPrimaryDeviceStatusText(String primaryDeviceStatusText) {
		this.mPrimaryDeviceStatusText = primaryDeviceStatusText;
	}

	// Secondary Status Text
	public String getSecondaryDeviceStatusText() {
		return mSecondaryDeviceStatusText;
	}

	public void setSecondaryDeviceStatusText(String secondaryDeviceStatusText) {
		this.mSecondaryDeviceStatusText = secondaryDeviceStatusText;
	}

	// Device ID
	public int getDeviceId() {
		return mDeviceId;
	}
	
	public void setDeviceId(int deviceId) {
		this.mDeviceId = deviceId;
	}

	public boolean supportsBypass() {
		return mSupportsBypass;
	}

	public void setSupportsBypass(boolean supportsBypass) {
		this.mSupportsBypass = supportsBypass;
	}
	
	public boolean isSensorBypassed() {
		return mIsSensorBypassed;
	}
	
	public void setIsSensorBypassed(boolean isSensorBypassed) {
		this.mIsSensorBypassed = isSensorBypassed;
	}

	public boolean isSecuritySensor() {
		return mIsSecuritySensor;
	}

	public void setIsSecuritySensor(boolean mIsSecuritySensor) {
		this.mIsSecuritySensor = mIsSecuritySensor;
	}

	public boolean isFlexSensor() {
		return mIsFlexSensor;
	}

	public void setIsFlexSensor(boolean mIsFlexSensor) {
		this.mIsFlexSensor = mIsFlexSensor;
	}

	public List<DeviceRoleEnum> getDeviceRoles() {
		return mDeviceRoles;
	}

	/**
	 * Takes an ArrayList even though the field and getter use List; the list is stored by
	 * reference, not copied.
	 */
	public void setDeviceRoles(ArrayList<DeviceRoleEnum> mDeviceRoles) {
		this.mDeviceRoles = mDeviceRoles;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Comparing getClass means an instance of any subclass never equals a SensorStatusItem.
		if (o == null || getClass() != o.getClass())
			return false;

		SensorStatusItem that = (SensorStatusItem) o;

		// Primitive fields are compared first, and the first mismatch returns false before any
		// String or List comparison runs.
		if (mPartitionDeviceId != that.mPartitionDeviceId)
			return false;
		if (mDeviceType != that.mDeviceType)
			return false;
		if (mDeviceStatus != that.mDeviceStatus)
			return false;
		if (mDeviceId != that.mDeviceId)
			return false;
		if (mSupportsBypass != that.mSupportsBypass)
			return false;
		if (mIsSensorBypassed != that.mIsSensorBypassed)
			return false;
		if (mSensorSupportsImmediateBypassing != that.mSensorSupportsImmediateBypassing)
			return false;
		if (mIsOpenClosedAndSAMEnabledSensor != that.mIsOpenClosedAndSAMEnabledSensor)
			return false;
		if (mIsSecuritySensor != that.mIsSecuritySensor)
			return false;
		if (mIsFlexSensor != that.mIsFlexSensor)
			return false;
		// Null-safe List.equals, which depends on order: the same roles in a different order make
		// two items unequal.
		if (mDeviceRoles != null ? !mDeviceRoles.equals(that.mDeviceRoles) : that.mDeviceRoles != null)
			return false;			
		if (mDeviceName != null ? !mDeviceName.equals(that.mDeviceName) : that.mDeviceName != null)
			return false;
		if (mPrimaryDeviceStatusText != null ? !mPrimaryDeviceStatusText.equals(that.mPrimaryDeviceStatusText)
				: that.mPrimaryDeviceStatusText != null)
			return false;
		return mSecondaryDeviceStatusText != null ? mSecondaryDeviceStatusText.equals(that.mSecondaryDeviceStatusText)
				: that.mSecondaryDeviceStatusText == null;

	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal items get equal hashes; int overflow in the 31x
		// steps simply wraps around.
		int result = mPartitionDeviceId;
		result = 31 * result + (mDeviceName != null ? mDeviceName.hashCode() : 0);
		result = 31 * result + (mPrimaryDeviceStatusText != null ? mPrimaryDeviceStatusText.hashCode() : 0);
		result = 31 * result + (mSecondaryDeviceStatusText != null ? mSecondaryDeviceStatusText.hashCode() : 0);
		result = 31 * result + mDeviceType;
		result = 31 * result + mDeviceStatus;
		result = 31 * result + mDeviceId;
		result = 31 * result + (mSupportsBypass ? 1 : 0);
		result = 31 * result + (mIsSensorBypassed ? 1 : 0);
		result = 31 * result + (mIsOpenClosedAndSAMEnabledSensor ? 1 : 0);
		result = 31 * result + (mSensorSupportsImmediateBypassing ? 1 : 0);
		result = 31 * result + (mIsSecuritySensor ? 1 : 0);
		result= 31 * result + (mIsFlexSensor ? 1 : 0);
		result= 31 * result + (mDeviceRoles != null ? mDeviceRoles.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mPartitionDeviceId);
		out.writeString(mDeviceName);
		out.writeString(mPrimaryDeviceStatusText);
		out.writeString(mSecondaryDeviceStatusText);
		out.writeInt(mDeviceType);
		out.writeInt(mDeviceStatus);
		out.writeInt(mDeviceId);
		out.writeByte((byte) (mSupportsBypass ? 1 : 0));
		out.writeByte((byte) (mIsSensorBypassed ? 1 : 0));
		out.writeByte((byte) (mIsOpenClosedAndSAMEnabledSensor ? 1 : 0));
		out.writeByte((byte) (mSensorSupportsImmediateBypassing ? 1 : 0));
		out.writeByte((byte) (mIsSecuritySensor ? 1 : 0));
		out.writeByte((byte) (mIsFlexSensor ? 1 : 0));
		out.writeList(mDeviceRoles);
	}

	/**
	 * Looked up by the Android framework to rebuild instances through the parcel constructor;
	 * newArray only allocates an array of the requested size.
	 */
	public static final Parcelable.Creator<SensorStatusItem> CREATOR = new Parcelable.Creator<SensorStatusItem>() {
		@Override
		public SensorStatusItem createFromParcel(Parcel in) {
			return new SensorStatusItem(in);
		}

		@Override
		public SensorStatusItem[] newArray(int size) {
			return new SensorStatusItem[size];
		}
	};

	@Override
	public int getId() {
		return this.mDeviceId;
	}

	@Override
	public String getName() {
		return this.getDeviceName();
	}
}
