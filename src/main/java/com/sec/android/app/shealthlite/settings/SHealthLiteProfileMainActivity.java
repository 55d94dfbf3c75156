/*
 * Shows the stored user profile (photo, name, birthday, height, weight, BMI and gender) read from
 * ShealthProfile. initValue rebuilds the whole layout on create, restart and resume, and again
 * when a result for REQUEST_CODE comes back OK. The photo is decoded from a cached JPEG and then
 * replaced by the profile's own image when check_samsung_account_connect passes; either one is
 * scaled and center-cropped by BitmapResizePrc. The screen closes whenever the wearable is not
 * reported CONNECTED, and onDestroy deletes the cached photo.
 */
package com.sec.android.app.shealthlite.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.ParentActivity;
import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.ui.SHealthLiteProfileBMIView;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthProfile;
import com.sec.android.app.shealthlite.util.UnitConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SHealthLiteProfileMainActivity extends ParentActivity implements OnClickListener{
	public final static int INCHES_IN_FT = 12;
	public final static String FT_INCH_FORMAT = "%1$d' %2$d\"";
	private LinearLayout mTitleLayout;
	private ImageView mProfileEditActionIcon; 
	private ImageView mProfileImage;
	private TextView mNameText;
	private TextView mBirthdayText;
	private TextView mHeightText;
	private TextView mHeightUnitText;
	private TextView mWeightText;
	private TextView mWightUnitText;
	private Context mContext;

	private ShealthProfile shealthProfile;
	
	private UnitConverter ProfileEditUnitConverter;
	private ImageView mGenderIcon;
	/**
	 * Set from the profile in initValue: 1 shows the male icon, 2 the female icon, and any other
	 * value leaves the gender view without a background.
	 */
	private static int mGender=0;
	private static int REQUEST_CODE =101;

	/**
	 * Holds the profile's own image, fetched only when check_samsung_account_connect returns true.
	 */
	private Bitmap imgBitmap = null;
	
    /**
     * A name equal to this single space or to NONAME is not shown, so the layout's default text
     * stays in place.
     */
    private static final String SPACE = " ";
	private static final String NONAME = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Kept so that check_samsung_account_connect can pass a Context to the account service.
		mContext = this;	
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		shealthProfile = new ShealthProfile();
		
		initValue();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
		// Removes the same cached photo that getProfileBitmap reads. Any exception is swallowed so
		// that teardown never fails.
		File imgFile = new  File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
			if(imgFile.exists()){
				imgFile.delete();
			}
		}catch(Exception e)
		{
					
		}
	}
	
	@Override
	protected void onRestart() {
        super.onRestart();		
		// finish only schedules the close, so initValue still runs after it.
		if(!GetWearableConnectionStatus()){
        	finish();
        }
		initValue();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because onResume also follows onRestart, a restart calls initValue twice.
		if(!GetWearableConnectionStatus()){
			finish();
		}
		initValue();		
	}
	
	private void initValue(){
		// Inflating the layout again replaces every view, so each view field and both click
		// listeners must be looked up and set again on every call.
		setContentView(R.layout.shealth_lite_activity_profile_main_layout);
		mTitleLayout = (LinearLayout) findViewById(R.id.actionbar_title_layout);
		mProfileEditActionIcon = (ImageView) findViewById(R.id.actionbar_profile_edit_icon_imageview);
		
		mProfileImage = (ImageView) findViewById(R.id.last_profile_image);
		
		mNameText = (TextView) findViewById(R.id.last_profile_name);
		mBirthdayText = (TextView) findViewById(R.id.last_profile_birthday); 
		mHeightText = (TextView) findViewById(R.id.last_profile_height);
		mHeightUnitText = (TextView) findViewById(R.id.last_profile_height_unit);
		mWeightText = (TextView) findViewById(R.id.last_profile_weight);
		mWightUnitText = (TextView) findViewById(R.id.last_profile_weight_unit);
		
		findViewById(R.id.actionbar_title_layout).setOnClickListener(this);
		findViewById(R.id.actionbar_profile_edit_icon_imageview).setOnClickListener(this);
		
		int profile_image_size =0;
		
		// The cached file is decoded only when the edit activity reports that a user file exists;
		// otherwise fileBitmap stays null and no image is set from it.
		Bitmap fileBitmap = SHealthLiteProfileEditActivity.isUserFile() ? getProfileBitmap(this) : null;
		if(fileBitmap != null){
				// 285 dp becomes the crop height passed to BitmapResizePrc, with the result in
				// pixels for this display.
				profile_image_size =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 285.0f, getResources().getDisplayMetrics());
				mProfileImage.setImageDrawable(BitmapResizePrc(this,  fileBitmap,profile_image_size));
		}
		
		// This runs after the file image, so the account image takes over whenever it is non-null.
		if(check_samsung_account_connect())
		{
			imgBitmap = shealthProfile.getProfileImage();
			if(imgBitmap !=null){
				profile_image_size =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 285.0f, getResources().getDisplayMetrics());
				mProfileImage.setImageDrawable(BitmapResizePrc(this, imgBitmap , profile_image_size));
			}
		}
		
		Date date;
		
		try{
		// The birth date is taken as epoch milliseconds. If reading it throws, the activity closes
		// and every field after the name is left unfilled.
		date = new Date(shealthProfile.getBirthDate());
		}catch(Exception e)
		{
			e.printStackTrace();
			finish();
			return;
		}
		// mName
		if(!NONAME.equals(shealthProfile.getName()) && !SPACE.equals(shealthProfile.getName())) {
			mNameText.setText(shealthProfile.getName());
		} 
		
		//mBirthday		
		SimpleDateFormat sdf = null;
		// The first character of the locale's day/month/year order picks the pattern. For example,
		// 'd' gives 05/03/1990. 'y' and any other character fall to the year-first default.
		char dateTypeChar = new String(DateFormat.getDateFormatOrder(this)).charAt(0); 
		switch (dateTypeChar) {
		case 'd':
			sdf = new SimpleDateFormat("dd/MM/yyyy");
			break; 
		case 'M':
			sdf = new SimpleDateFormat("MM/dd/yyyy");
			break;
		default :
			sdf = new SimpleDateFormat("yyyy/MM/dd");
			break;
		}
		
		
		mBirthdayText.setText(sdf.format(date));
		
		//height and weight UnitConverter
		ProfileEditUnitConverter = new UnitConverter(shealthProfile.getHeight(), shealthProfile.getWeight());
		
		//weight
		setWeightValue(shealthProfile.getWeightUnit());
		
		//mHeight
		setHeightvalue(shealthProfile.getHeightUnit());
		
		SHealthLiteProfileBMIView bmiView = (SHealthLiteProfileBMIView)findViewById(R.id.last_profile_bmi_view);
		// The BMI view gets the raw stored weight and height, whatever display units are selected.
		bmiView.setBmiValue(shealthProfile.getWeight(), shealthProfile.getHeight());
		
		//mGender	
		mGenderIcon = (ImageView) findViewById(R.id.last_profile_gender);
		mGender = shealthProfile.getGender();
		if (mGender == 1) {
			mGenderIcon.setBackground(getResources().getDrawable(R.drawable.s_health_profilesetting_male_l_icon_nor01));
		} else if (mGender ==2){
			mGenderIcon.setBackground(getResources().getDrawable(R.drawable.s_health_profilesetting_female_l_icon_nor01));
		}

	}

	/**
	 * Unit type 0 shows kilograms; any other value shows pounds.
	 */
	private void setWeightValue(int type){
		String data;
				if( type == 0){
					mWightUnitText.setText("kg");
					data = String.format(Locale.US,"%.1f",ProfileEditUnitConverter.GetUnitKGValue());
				} else {
					mWightUnitText.setText("lb");
					data = String.format(Locale.US,"%.1f",ProfileEditUnitConverter.GetUnitLBSValue());
				}
				// Drops a zero decimal after one-decimal formatting: "70.0" becomes "70", while
				// "70.5" stays unchanged because it contains no ".0".
				data = data.split("\\.0")[0];
				mWeightText.setText(data);
	}
	
	/**
	 * Unit type 0 shows centimetres, trimmed like the weight. Any other value shows feet and
	 * inches such as 5' 9", with a blank unit label because the marks carry the unit.
	 */
	private void setHeightvalue(int type){
		if(type == 0)		
		{
			mHeightUnitText.setText("cm");
			String data = (String.format(Locale.US,"%.1f",ProfileEditUnitConverter.GetUnitCMValue()));
			data = data.split("\\.0")[0];
			mHeightText.setText(data);
		}		
		else		
		{
			String data = String.format(Locale.US,"%d",ProfileEditUnitConverter.GetUnitFeetValue()) + "' "
					+ String.format(Locale.US,"%d",ProfileEditUnitConverter.GetUnitInchValue()) + "\"";
			mHeightText.setText(data);
			
			mHeightUnitText.setText("");
		}
	}
	
	static final String TAG = "shealthlite";
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);
	    
	    // Only an OK result for REQUEST_CODE causes a refresh; every other result is ignored.
	    if(requestCode == REQUEST_CODE) {
	    	if(resultCode == RESULT_OK){
	    		initValue();
	    	}
	    }
	}

	/**
	 * Opens the cached file through a file URI and decodes it with inSampleSize 2, which gives
	 * half the width and half the height. It returns null if the file is missing, cannot be opened
	 * or cannot be decoded.
	 */
	private Bitmap getProfileBitmap(Context mContext) {
		File imgFile = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
	      Bitmap m_ProfileImage = null;
	      if(imgFile.exists()){
	    	  Uri fileUri = Uri.fromFile(imgFile);
	    	  
		    	  try{
		    	      AssetFileDescriptor afd = 
		    	        mContext.getContentResolver().openAssetFileDescriptor(fileUri, "r");
		    		  if (afd != null){
		    			  BitmapFactory.Options opt = new BitmapFactory.Options();
		    			  opt.inSampleSize = 2;
		    			  m_ProfileImage = BitmapFactory.decodeFileDescriptor(
		    					  afd.getFileDescriptor(), null, opt);
		    				 afd.close();
		    		  }
		    	  
		    	  }catch(FileNotFoundException e ){
		    		  e.printStackTrace();
		    	  } catch(IOException e){
		    		  e.printStackTrace();
		    	  }
	      }
	      
		return m_ProfileImage;
	}
	
	/**
	 * Only CONNECTED counts as connected. Every other state reports false.
	 */
	public boolean GetWearableConnectionStatus() {
        int wearable_status;
        boolean ret = false;

        wearable_status = ShealthBTUtil.getInstance().getState(this);
        
        // Only CONNECTED yields true; every other state falls to the default case and reports
        // false.
        switch (wearable_status) {
            case ShealthBTUtil.CONNECTED:
                ret = true;
                break;

            default:
                break;
        }

        return ret;
  }
	
	/**
	 * Stretches Src to a 360 dp square, ignoring its aspect ratio, then keeps a centered strip
	 * newHeight pixels tall. At density 2 the square is 720 px and 285 dp is 570 px, so difHeight
	 * is 150 and the crop starts at y = 75. newHeight must not exceed the square's side, or the
	 * crop start becomes negative.
	 */
	public static BitmapDrawable BitmapResizePrc(Context context, Bitmap Src, int newHeight) 
	{		
		int defaultValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				360.0f, context.getResources().getDisplayMetrics());
		
		Bitmap resizedBitmap =null;
		
		Bitmap ScaledBitmap = Bitmap.createScaledBitmap(Src, defaultValue,defaultValue ,true);
		
		int width = ScaledBitmap.getWidth();
		int difHeight = ScaledBitmap.getHeight()- newHeight;
					
		// crop the vertical center of the scaled square to newHeight
		resizedBitmap = Bitmap.createBitmap(ScaledBitmap, 0, Math.round(difHeight/2) ,  width , newHeight);
		
		BitmapDrawable Result = new BitmapDrawable(resizedBitmap);
		
		return Result;
	}
	
	public boolean check_samsung_account_connect() {
		
		final SamsungAccountService mSamsungAccountService = SamsungAccountService
				.getInstance(mContext);
		
		// Both conditions are needed: an account email must be stored in preferences and the
		// device must be signed in.
		if(mSamsungAccountService.getPrefSamsungAccountEmail() != null 
				&& mSamsungAccountService.isDeviceSignInSamsungAccount()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.actionbar_title_layout:
			 finish();
		 break;
		case R.id.actionbar_profile_edit_icon_imageview:
			Intent SHealthLiteProfileEditActivity = new Intent(getApplicationContext(),
					com.sec.android.app.shealthlite.settings.SHealthLiteProfileEditActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an edit activity already in the task and clears
			// activities above it instead of stacking a new one. NO_ANIMATION suppresses the
			// transition.
			SHealthLiteProfileEditActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(SHealthLiteProfileEditActivity);		
			break;
		default:
		     break;
		}

	}

}
