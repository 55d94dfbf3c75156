/*
 * Adapts the user profile held by SHealthLiteProfileManager to the app's ShealthConstants codes.
 * Getters turn stored strings such as "0"/"1", "cm"/"in" and "kg"/"lb" into gender and unit ints,
 * and setters turn them back. Values are read and written on the same UserProfileInfo object the
 * manager holds.
 */
package com.sec.android.app.shealthlite.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteProfileManager;

import java.util.GregorianCalendar;

public class ShealthProfile {
	private static final String TAG = "SHealthLite(ShealthProfile)";

	public static final String KEY_SHEALTH_LITE_PROFILE = "shealthlite_profile";
	static final String SHEALTH_LITE_PROFILE_NAME = "ShealthLiteProfileName";
	static final String SHEALTH_LITE_PROFILE_GENDER = "ShealthLiteProfileGender";
	static final String SHEALTH_LITE_PROFILE_BIRTHDAY = "ShealthLiteProfileBirthday";
	static final String SHEALTH_LITE_PROFILE_HEIGHT = "ShealthLiteProfileHeight";
	static final String SHEALTH_LITE_PROFILE_WEIGHT = "ShealthLiteProfileWeight";
	static final String SHEALTH_LITE_PROFILE_HEIGHT_UNIT = "ShealthLiteProfileHeightUnit";
	static final String SHEALTH_LITE_PROFILE_WEIGHT_UNIT = "ShealthLiteProfileWeightUnit";

	private SHealthLiteProfileManager profileMgr = null;

	/**
	 * Copies the manager's deviceProfile reference once, so if the manager later swaps in another
	 * object, this instance keeps the old one.
	 */
	public ShealthProfile() {

		profileMgr = SHealthLiteProfileManager.getInstance();
		deviceProfile = profileMgr.deviceProfile;

	}

	public void clear() {
	}

	public ShealthServiceManager.UserProfileInfo deviceProfile = null;

	public String getName() {
		String return_value = "";
		// Only the name getter checks for a null profile and returns "" then; the other accessors
		// call deviceProfile directly.
		if (deviceProfile != null) {
			if (deviceProfile.getName() != null) {
				return_value = deviceProfile.getName();
			}
		} else {
			Log.d(TAG, "deviceProfile is null!!");
		}
		return return_value;
	}

	public int getGender() {
		// Any stored gender other than "0" ends up as GENDER_FEMALE, including null.
		int gender = ShealthConstants.GENDER_FEMALE;

		if ("0".equals(deviceProfile.getGender())) {
			gender = ShealthConstants.GENDER_MALE;
		} else if ("1".equals(deviceProfile.getGender())) {
			gender = ShealthConstants.GENDER_FEMALE;
		}

		return gender;
	}

	public long getBirthDate() {

		// Returns the birth date in milliseconds, matching the long that setBirthDate takes.
		return deviceProfile.getBirthDate().getTimeInMillis();
	}

	public float getHeight() {
		return deviceProfile.getHeight();
	}

	public float getWeight() {
		return deviceProfile.getWeight();
	}

	public int getHeightUnit() {
		int hunit = ShealthConstants.UNIT_CM;

		// "in" maps to UNIT_FEET; any unrecognized string stays UNIT_CM.
		if ("cm".equals(deviceProfile.getHeightUnit())) {
			hunit = ShealthConstants.UNIT_CM;
		} else if ("in".equals(deviceProfile.getHeightUnit())) {
			hunit = ShealthConstants.UNIT_FEET;
		}
		
		return hunit;
	}

	public int getWeightUnit() {
		int wunit = ShealthConstants.UNIT_KG;

		if ("kg".equals(deviceProfile.getWeightUnit())) {
			wunit = ShealthConstants.UNIT_KG;
		} else if ("lb".equals(deviceProfile.getWeightUnit())) {
			wunit = ShealthConstants.UNIT_LB;
		}

		return wunit;
	}

	public Bitmap getProfileImage() {
		return profileMgr.getProfileImg();
	}

	public void setName(String name) {
		deviceProfile.setName(name);
	}

	/**
	 * Every value other than GENDER_MALE, including GENDER_NONE, is saved as "1" and reads back as
	 * female.
	 */
	public void setGender(int gender) {
		if (gender == ShealthConstants.GENDER_MALE) {
			deviceProfile.setGender("0");
		} else {
			deviceProfile.setGender("1");
		}
	}

	public void setBirthDate(long birthday) {
		GregorianCalendar temp_cal = new GregorianCalendar();
		temp_cal.setTimeInMillis(birthday);

		deviceProfile.setBirthDate(temp_cal);
	}

	public void setHeight(float height) {
		deviceProfile.setHeight(height);
	}

	public void setWeight(float weight) {
		deviceProfile.setWeight(weight);
	}

	/**
	 * Unknown unit codes are saved as "cm", so getHeightUnit returns UNIT_CM for them.
	 */
	public void setHeightUnit(int hunit) {
		if (hunit == ShealthConstants.UNIT_CM) {
			deviceProfile.setHeightUnit("cm");
		} else if (hunit == ShealthConstants.UNIT_FEET) {
			deviceProfile.setHeightUnit("in");
		} else {
			deviceProfile.setHeightUnit("cm");
			
		}
	}

	/**
	 * As with height, any code other than UNIT_LB is saved as "kg".
	 */
	public void setWeightUnit(int wunit) {
		if (wunit == ShealthConstants.UNIT_KG) {
			deviceProfile.setWeightUnit("kg");
		} else if (wunit == ShealthConstants.UNIT_LB) {
			deviceProfile.setWeightUnit("lb");
		}
		else{
			deviceProfile.setWeightUnit("kg");
		}
	}

	public void setUpdateTime(long timestamp) {
		GregorianCalendar temp_cal = new GregorianCalendar();
		temp_cal.setTimeInMillis(timestamp);

		deviceProfile.setUpdateTime(temp_cal);
	}

}
