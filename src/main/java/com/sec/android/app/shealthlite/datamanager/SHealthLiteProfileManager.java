/*
 * Keeps one shared set of user profiles and converts among three forms: UserProfileInfo, which
 * stores gender, units and activity as strings; SProfile, which stores them as integer codes; and
 * DashboardUserProfile, which takes the SProfile codes unchanged. Callers fill serverProfile
 * directly and wearableProfile through set_wearableProfile. sync_profile_info then picks or merges
 * those two into deviceProfile, which copyDataUserProfile and make_profile_intent read, so it has
 * to run before them. All fields are public and unguarded; only getInstance is synchronized.
 */
package com.sec.android.app.shealthlite.datamanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.sdk.health.sensor.SProfile;
import com.samsung.android.sdk.health.service.ShealthServiceManager.UserProfileInfo;
import com.samsung.android.wms.service.health.structure.DashboardUserProfile;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.util.GregorianCalendar;

public class SHealthLiteProfileManager {
	static public String TAG = "SHealthLiteProfileManager";
	static SHealthLiteProfileManager instance;
    public boolean latest_data_received = false;
	// synchronization constants & variables.
	public boolean userProfileInitStatus = false;
	
	/**
	 * Sensor-form copy of deviceProfile, created on first use and then overwritten by
	 * copyDataUserProfile.
	 */
	public SProfile userProfile = null;
	/**
	 * Result of sync_profile_info; it is null when neither serverProfile nor wearableProfile is
	 * set.
	 */
	public UserProfileInfo deviceProfile = null;
	public SProfile profilefromwearable = null;
	public UserProfileInfo serverProfile = null;
	public UserProfileInfo wearableProfile = null;
    private Bitmap mProfileImgBitmap = null;

	
	/*
	 * Get singleton instance of the profile manager
	 */
	synchronized public static SHealthLiteProfileManager getInstance(){
		// Creation happens under the class lock, so concurrent first calls all receive the same
		// instance.
		if(instance == null){
			instance = new SHealthLiteProfileManager();
		}
		return instance;
	}

	private SHealthLiteProfileManager(){
		
		
	}
    // create the default user profile
	public UserProfileInfo set_default_profile(){
		// Builds a new profile on every call and stores it in no field; the caller decides where
		// it goes. Gender "0" is the value the conversions below read as male.
		UserProfileInfo temp_profile = new UserProfileInfo();
		
		temp_profile.setCountry("USA");				// USA
		temp_profile.setName(" ");								// N/A
		temp_profile.setGender("0");						// Male
		temp_profile.setHeight(170.0f);								// 170
		temp_profile.setHeightUnit("cm");							// cm	
		temp_profile.setWeight(65.0f);								// 65
		temp_profile.setDistanceUnit("cm");				// cm		
		temp_profile.setWeightUnit("kg");								// KG
		// birth date: 1980.01.01 11:11:11
		GregorianCalendar temp_cal = new GregorianCalendar(1980, 0, 1, 11, 11, 11);
		
		temp_profile.setBirthDate(temp_cal);
		temp_profile.setActivityType("1");
		temp_profile.setAppId(ShealthDataManagerUtil.getAppId());
		
		// update time is the current time
		GregorianCalendar temp_cal1 = new GregorianCalendar(2000, 0, 1, 11, 11, 11);
		// setTimeInMillis replaces the constructor's fields, so the update time is the moment of
		// the call.
		temp_cal1.setTimeInMillis(System.currentTimeMillis());			
		temp_profile.setUpdateTime(temp_cal1);
		temp_profile.setSyncYN("Y");
						
		return temp_profile;	
	}
	/**
	 * Converts deviceProfile into userProfile. deviceProfile and its birth and update dates must
	 * be non-null, so run sync_profile_info first and check that it did not leave deviceProfile
	 * null. Only "cm", "kg" and "0" are matched exactly; any other height unit takes the inch
	 * codes, any other weight unit takes the lb code, and any other gender becomes female.
	 * activityClass is not set here.
	 */
	public void copyDataUserProfile(){
		if (userProfile == null)
			userProfile = new SProfile();
		
		userProfile.birthday = deviceProfile.getBirthDate().getTimeInMillis();
	    userProfile.height = deviceProfile.getHeight();
	    // The distance code follows the height unit, not the stored distance unit: "cm" gives
	    // 150001 and 170001, and anything else gives 150002 and 170003.
	    if("cm".equals(deviceProfile.getHeightUnit()))
	    {
	    	userProfile.heightUnit = 150001;
	    	userProfile.distanceUnit = 170001;
	    }
	    else  {  // distance unit is INCH or Miles
	    	userProfile.heightUnit = 150002;
	    	userProfile.distanceUnit = 170003;
	    }
	    userProfile.weight = deviceProfile.getWeight();	    		    
	    if("kg".equals(deviceProfile.getWeightUnit()))
	    	userProfile.weightUnit = 130001;
	    else // weight unit is lb
	    	userProfile.weightUnit = 130002;
	    
	    if("0".equals(deviceProfile.getGender())) //male:190005,female:190006
	    	userProfile.gender = 190005;
	    else
	    	userProfile.gender = 190006; 
	    
	    userProfile.time  = deviceProfile.getUpdateTime().getTimeInMillis();
	}
	
	/**
	 * With both sources present, the one with the newer update time wins and a tie goes to the
	 * server. If only one is present, it is cloned. If neither is present, deviceProfile ends up
	 * null. For example, server time 100 and wearable time 200 give a clone of the server profile
	 * that carries the wearable's body fields.
	 */
	public void sync_profile_info(){
		
		//device profile : This is a result data to use. 
		
		if(deviceProfile == null){
			Log.i(TAG, "device Profile is null.");
			deviceProfile = new UserProfileInfo();
		}
		
		if(wearableProfile == null){
			Log.d(TAG, "wearableProfile is null");
		}
		// Both comparisons call getUpdateTime on each profile, so any profile set on this manager
		// must carry an update time.
		if((serverProfile != null) && (wearableProfile != null) && (serverProfile.getUpdateTime().getTimeInMillis() >= wearableProfile.getUpdateTime().getTimeInMillis()) )
		{   //condition 1: use the serverProfile		
			deviceProfile = (UserProfileInfo)serverProfile.clone();
			
		}else if((serverProfile  != null) && (wearableProfile != null) && (serverProfile.getUpdateTime().getTimeInMillis() < wearableProfile.getUpdateTime().getTimeInMillis()) )
		{   //condition 2: update the wearableProfile to the serverProfile but save latest time.
			deviceProfile = overwrite_userprofile(wearableProfile, serverProfile);
		}else if((serverProfile == null) && (wearableProfile == null)){
			//condition 3: no profile is available
			deviceProfile = null;
		}else if(serverProfile == null){
			deviceProfile = (UserProfileInfo)wearableProfile.clone();
		}else if(wearableProfile == null){
			deviceProfile = (UserProfileInfo)serverProfile.clone();
		}
		else 
		{
			deviceProfile = null;
			
		}
	}
	//target : serverProfile and source: wearable profile
	public UserProfileInfo overwrite_userprofile(UserProfileInfo source, UserProfileInfo target){
		// Starting from a clone of target means that every field not set below keeps target's
		// value, including name, country, distance unit and update time. Only gender, height,
		// weight, both units, activity type and birth date come from source.
		UserProfileInfo temp_info = (UserProfileInfo) target.clone();
		//copy the updated data to temp_info
		
		//above copy items are applied to server for wearable data
		temp_info.setGender(source.getGender());
		temp_info.setHeight(source.getHeight());
		temp_info.setWeight(source.getWeight());
		temp_info.setHeightUnit(source.getHeightUnit());
		temp_info.setWeightUnit(source.getWeightUnit());
				
		temp_info.setActivityType(source.getActivityType());
		temp_info.setBirthDate(source.getBirthDate());
		
		return temp_info;
	}
	
	
    /**
     * Replaces wearableProfile with a new object built from wear_profile, which must be non-null.
     * Fields not set here, such as name and distance unit, are left as the new object has them.
     * Unrecognised codes fall back: gender to "1", height unit to "cm", weight unit to "kg" and
     * activity to "2".
     */
    public void set_wearableProfile(SProfile wear_profile){
    	//convert the profile for the wearable to the wms format
    	Log.d(TAG, "set_wearableProfile");
    	wearableProfile = new UserProfileInfo(); 
    	
    	if(wear_profile.gender == 190005) //male:190005,female:190006
    		wearableProfile.setGender("0"); 
    	else if(wear_profile.gender == 190006)
    		wearableProfile.setGender("1");
    	else
    		wearableProfile.setGender("1");
    	wearableProfile.setHeight(wear_profile.height);
    	wearableProfile.setWeight(wear_profile.weight);
    	
    	if(wear_profile.heightUnit == 150001) 
    		wearableProfile.setHeightUnit("cm"); 
    	else if(wear_profile.heightUnit == 150002)
    		wearableProfile.setHeightUnit("in");
    	else
    		wearableProfile.setHeightUnit("cm");
    		
    	if(wear_profile.weightUnit == 130001) 
    		wearableProfile.setWeightUnit("kg"); 
    	else if(wear_profile.weightUnit == 130002)
    		wearableProfile.setWeightUnit("lb");
    	else
    		wearableProfile.setWeightUnit("kg");
    	
    	//activity class 180001..180005 maps to activity type "0".."4", default "2"
    	if(wear_profile.activityClass == 180001) 
    		wearableProfile.setActivityType("0"); 
    	else if(wear_profile.activityClass == 180002)
    		wearableProfile.setActivityType("1");
    	else if(wear_profile.activityClass == 180003)
    		wearableProfile.setActivityType("2");
    	else if(wear_profile.activityClass == 180004)
    		wearableProfile.setActivityType("3");
    	else if(wear_profile.activityClass == 180005)
    		wearableProfile.setActivityType("4");
    	else
    		wearableProfile.setActivityType("2");
    	
		// birthday and time are epoch milliseconds. The update time set here is the value
		// sync_profile_info compares against the server's.
		GregorianCalendar temp_cal = new GregorianCalendar();
		temp_cal.setTimeInMillis(wear_profile.birthday);				
		wearableProfile.setBirthDate(temp_cal);		
		
		GregorianCalendar temp_cal1 = new GregorianCalendar();
		temp_cal1.setTimeInMillis(wear_profile.time);			
		wearableProfile.setUpdateTime(temp_cal1);
    }
    
    /**
     * Joins the server, wearable and device names with commas and writes null for an absent
     * profile, e.g. "A,null,A".
     */
    @Override
    public String toString(){
    	String temp_string ="";
		
    	if(serverProfile != null)
    		temp_string += serverProfile.getName() +"";
		else 
			temp_string += "null";	
    	
    	if(wearableProfile != null)
    		temp_string += ("," + wearableProfile.getName() +"");
		else 
			temp_string += ",null";	
    	
    	if(deviceProfile != null)
    		temp_string += ("," + deviceProfile.getName() +"");
		else 
			temp_string += ",null";	
    	
    	return temp_string;
    }
	
    //set the parameter to intent 
	public boolean make_profile_intent(Intent intent){
		// Converts deviceProfile to an SProfile and adds it to intent as EXTRA_USER_PROFILE,
		// returning true. When deviceProfile is null the intent is left untouched and false is
		// returned. Unlike copyDataUserProfile, this stamps the current time instead of the
		// profile's update time and also fills activityClass. deviceProfile's birth date must be
		// non-null.
		boolean ret_value = false;
		if(deviceProfile != null){
    		SProfile sprofile = new SProfile();
    		sprofile.time = System.currentTimeMillis();
    		sprofile.height = deviceProfile.getHeight();
    		sprofile.weight = deviceProfile.getWeight();
    		
    		//convert profile data from wms to wearable(sprofile)
    		if("0".equals(deviceProfile.getGender()))
    			sprofile.gender = 190005;
    		else
    			sprofile.gender = 190006;
    		
    		sprofile.age = 70;
    		if("kg".equals(deviceProfile.getWeightUnit()))
    			sprofile.weightUnit = 130001;
    		else
    			sprofile.weightUnit = 130002;
    		
    		if("cm".equals(deviceProfile.getHeightUnit()))
    		{
    			sprofile.heightUnit = 150001;
    			sprofile.distanceUnit = 170001;
    		}
    		else  //distance unit is INCH or Miles
    		{
    			sprofile.heightUnit = 150002;
    			sprofile.distanceUnit = 170003;
    		}
    		
    		//activity type "0".."4" maps to activity class 180001..180005, default 180003
    		if("0".equals(deviceProfile.getActivityType()))
    			sprofile.activityClass = 180001;
    		else if("1".equals(deviceProfile.getActivityType()))
    			sprofile.activityClass = 180002;
    		else if("2".equals(deviceProfile.getActivityType()))
    			sprofile.activityClass = 180003;
    		else if("3".equals(deviceProfile.getActivityType()))
    			sprofile.activityClass = 180004;
    		else if("4".equals(deviceProfile.getActivityType()))
    			sprofile.activityClass = 180005;
    		else
    			sprofile.activityClass = 180003;				
    		
    		sprofile.birthday = deviceProfile.getBirthDate().getTimeInMillis();		
    		intent.putExtra("EXTRA_USER_PROFILE", sprofile);			
    				
    		ret_value = true;
		}	
		return ret_value;
	}
    /*
     * Lite and SProfile convert
     */
	public SProfile convertLite2SProfile(DashboardUserProfile lite_profile){
		// A field-by-field copy with no code translation, so both types hold the same integer
		// codes. SProfile fields not listed here are not set.
		SProfile ret_profile = new SProfile();
		
		ret_profile.time = lite_profile.getTimeStamp();
		ret_profile.height = lite_profile.getHeight();
		ret_profile.weight = lite_profile.getWeight();		
		ret_profile.gender = lite_profile.getGender();
		
		ret_profile.weightUnit = lite_profile.getWeightUnit();
		ret_profile.heightUnit = lite_profile.getHeightUnit();
		ret_profile.distanceUnit = lite_profile.getDistanceUnit();
		
		ret_profile.activityClass = lite_profile.getActivityClass();		
		ret_profile.birthday = lite_profile.getBirthday();
		return ret_profile;
	}
	
	public DashboardUserProfile convertSProfile2Lite(SProfile profile){
		// Mirrors convertLite2SProfile over the same nine fields, again with no translation of
		// codes.
		DashboardUserProfile ret_profile = new DashboardUserProfile();
		
		ret_profile.setTimeStamp(profile.time);
		
		ret_profile.setHeight(profile.height);
		ret_profile.setWeight(profile.weight);		
		ret_profile.setGender(profile.gender);
		
		ret_profile.setWeightUnit(profile.weightUnit);
		ret_profile.setHeightUnit(profile.heightUnit);
		ret_profile.setDistanceUnit(profile.distanceUnit);
		
		ret_profile.setActivityClass(profile.activityClass);		
		ret_profile.setBirthday(profile.birthday);
	
		return ret_profile;
	}

    /**
     * Stores only the reference; nothing here scales, copies or recycles the bitmap.
     */
    public void setProfileImg(Bitmap bmp) {
        mProfileImgBitmap = bmp;
    }

    public Bitmap getProfileImg(){
        return mProfileImgBitmap;
    }
}
