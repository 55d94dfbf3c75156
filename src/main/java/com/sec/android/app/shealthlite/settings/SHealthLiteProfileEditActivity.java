/*
 * Lets the user edit the stored profile (name, photo, gender, birth date, height and weight) and
 * hands the result to the app's sync service. onCreate wires the views and listeners, then the
 * Init methods load values from the profile object. The unit spinners convert between units
 * through one shared UnitConverter, while text watchers, focus and editor listeners, and range
 * checks keep height and weight in fixed bounds by clamping a field and showing a popup. Saving
 * needs a connected wearable, then a network when an account is signed in, then valid input. A
 * monitor thread started in onResume and stopped in onPause posts sync status to a handler, which
 * shows progress and finishes the activity when the upload reports 200.
 */
package com.sec.android.app.shealthlite.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteProfileManager;
import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.service.SyncStatus;
import com.sec.android.app.shealthlite.ui.ProfileCustomBaseSpinnerAdapter;
import com.sec.android.app.shealthlite.ui.ProfileCustomSpinner;
import com.sec.android.app.shealthlite.ui.SHealthLiteBasicPopup;
import com.sec.android.app.shealthlite.ui.SHealthLiteButtonActionBar;
import com.sec.android.app.shealthlite.ui.SHealthLiteDatePickerView;
import com.sec.android.app.shealthlite.ui.SHealthLiteEditText;
import com.sec.android.app.shealthlite.ui.SHealthLiteMonitorThread;
import com.sec.android.app.shealthlite.util.FilePathsConstants;
import com.sec.android.app.shealthlite.util.NetworkUtil;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthProfile;
import com.sec.android.app.shealthlite.util.UnitConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The OK control mOkActionTextView is not declared here, so it comes from the base action-bar
 * class. The activity is also the click listener for the photo, the two gender buttons and the
 * action-bar controls.
 */
public class SHealthLiteProfileEditActivity extends SHealthLiteButtonActionBar implements View.OnClickListener {
    private String TAG = "SHealthLite.EditProfile";
    Context mContext = null;
    // profile information
    private EditText ProfileEditNameText;
    private Button ProfileEditGenderMaleButton;
    private Button ProfileEditGenderFemaleButton;
    private TextView ProfileEditGenderMaleTextView;
    private TextView ProfileEditGenderFemaleTextView;
    private SHealthLiteDatePickerView mDatePicker;
    private ImageView ProfileEditGenderImageView;
    private ProfileCustomSpinner ProfileEditHeightSpinner;
    private SHealthLiteEditText ProfileEditHeightText;
    private ProfileCustomSpinner ProfileEditWeightSpinner;
    private SHealthLiteEditText ProfileEditWeightText;
    private ImageView ProfileEditPhotoImageView;
    private SHealthLiteEditText ProfileEditFeetEditText;
    private TextView ProfileEditFeetTextView;
    private SHealthLiteEditText ProfileEditInchEditText;
    private TextView ProfileEditInchTextView;
    
    private LinearLayout ProfileEditRootView;
    /**
     * 0 means no gender chosen, 1 male and 2 female. Because it is static, every instance shares
     * the value and it outlives the activity in the process; InitGender sets it again from the
     * profile on each create.
     */
    static private int mCurrentGender;
    /**
     * The name check fails while the name text equals this empty string, which keeps the save
     * button disabled for a signed-in user.
     */
    private final static String NONAME = "";
    
    // target EditText when error occur
    private SHealthLiteEditText ProfileEditErrorTargetEditText; 
    
    private ShealthProfile sProfile ;
    private UnitConverter ProfileEditUnitConverter;
    /**
     * 0 selects cm or kg and 1 selects ft/inch or lb, matching the spinner positions. The range
     * checks and the weight watcher read these statics rather than the spinners, so onItemSelected
     * sets them before it converts anything.
     */
    static private int CurrentUnitHeightIndex = 0;
    static private int CurrentUnitWeightIndex = 0;
    static private final String SPACE = " ";
    
    /**
     * Request codes for startActivityForResult; onActivityResult routes the album and camera
     * results into the crop step and the crop result into decoding.
     */
    private static final int PICK_FROM_CAMERA = 0;
    private static final int PICK_FROM_ALBUM = 1;
    private static final int CROP_FROM_CAMERA = 2;
    /**
     * Passed as the quality argument to Bitmap.compress when the cropped photo is written to the
     * cache file.
     */
    public static final int LOSSLESS_QUALITY = 50;
    /**
     * photo and camera_flag together decide what a save does: a non-null photo with the flag set
     * writes a new file, a null photo deletes the stored file, and a photo loaded from the
     * existing file (flag false) leaves it alone.
     */
    private Bitmap photo = null;
    private Boolean camera_flag = false;
    private boolean isImage = false;
    /**
     * Points at a temporary jpg in the public DCIM folder. The camera writes into it, an album
     * pick is copied into it, the crop overwrites it, and onDestroy deletes it.
     */
    private Uri mImageCaptureUri;
    private File original_file;
    private boolean networkAvailable = true;
    private NetworkUtil mNetworkUtil;
    private boolean mNetworkRetryChecked;
    
    // UI update
    private static int TURN_ON_COLOR = 0xff3eb000;
    private static int TURN_OFF_COLOR = 0xff000000;
    
    // height range value
    final static int RANGE_NONE = 0;
    final static int RANGE_OVERFLOW = 1;
    final static int RANGE_UNDERFLOW =2;
    
    // index for focus checking
    final static int HEIGHT_CM_FIELD = 0;
    final static int HEIGHT_FEET_FIELD = 1;
    final static int HEIGHT_INCH_FIELD = 2;
    final static int WEIGHT_KG_FIELD = 3;
    final static int WEIGHT_LB_FIELD = 4;
    
    /**
     * Non-null while the wearable error popup is showing, so repeated save attempts do not stack a
     * second popup on top.
     */
    SHealthLiteBasicPopup mWerableCheckPopup;
    
    /**
     * Created on the first in-progress status and set back to null on dismissal, so a later status
     * can create it again.
     */
    ProgressDialog mProgress = null;
    
    // Monitor variable
    SHealthLiteMonitorThread mMonitor = null;
    
    // System Status variable
    SendMessageHandler mMsgHandler = null;
    
    /**
     * The handler can call this on every in-progress status message, so the null check makes sure
     * only one dialog is shown.
     */
    void show_progress_update_profile() {
        //this needs progress.
        if(mProgress == null) {
            mProgress = ProgressDialog.show(this, null,getString(R.string.updating_profiles));
        }
    }
    void remove_progress_update_profile() {
        if(mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }
    /**
     * Stops the thread and unregisters the handler before dropping both references. onPause calls
     * this, so each pause has to follow an onResume that created them.
     */
    void stop_status_monitor() {
        mMonitor.stopThread();
        mMonitor.unregister_handler();
        mMsgHandler = null;
        mMonitor = null;
    }
    /**
     * A fresh thread is built on each resume because a Java Thread that has already run cannot be
     * started again.
     */
    void start_status_monitor() {
        mMsgHandler = new SendMessageHandler();
        mMonitor= new SHealthLiteMonitorThread();
        mMonitor.register_handler(mMsgHandler);
        mMonitor.start();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shealth_lite_activity_profile_edit_layout);
        mContext = this;
        Log.i(TAG, "onCreate");
        
        sProfile = new ShealthProfile();
        
        // If there is error, finish edit activity
        try {
            // The height is read only as a probe: if loading the stored profile throws, the
            // activity closes before any view is touched.
            sProfile.getHeight();
        } catch(Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        mNetworkRetryChecked = false;
        mWerableCheckPopup = null;
        
        ProfileEditRootView = (LinearLayout)findViewById(R.id.profile_edit_root_view);
        
        ProfileEditPhotoImageView = (ImageView)findViewById(R.id.profile_edit_photo_imageview);
        
        ProfileEditNameText = (EditText)findViewById(R.id.profile_edit_name_edittext);                
        
        ProfileEditNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone space is replaced by the empty name, so the name cannot begin with a
                // space. The setText call runs this watcher again with empty text, which passes
                // through, and the save button state is then refreshed on every change.
                if(s.toString().equals(SPACE)){
                    ProfileEditNameText.setText(NONAME);
                }
                CheckInvalidInput();
            }            
        });
        
        ProfileEditGenderMaleButton = (Button)findViewById(R.id.profile_edit_gender_male_layout_button);
        ProfileEditGenderFemaleButton = (Button)findViewById(R.id.profile_edit_gender_female_layout_button);
        
        ProfileEditGenderMaleTextView = (TextView)findViewById(R.id.profile_edit_gender_male_layout_textview);
        ProfileEditGenderFemaleTextView = (TextView)findViewById(R.id.profile_edit_gender_female_layout_textview);
        
        mDatePicker = (SHealthLiteDatePickerView) findViewById(R.id.date_picker_view);
        ProfileEditGenderImageView = (ImageView)findViewById(R.id.profile_gender_imageview);
        
        ProfileEditHeightText = (SHealthLiteEditText)findViewById(R.id.profile_edit_height_edittext);
        ProfileEditHeightSpinner = (ProfileCustomSpinner)findViewById(R.id.profile_edit_height_unit_spinner);
        ProfileEditWeightText = (SHealthLiteEditText)findViewById(R.id.profile_edit_weight_edittext);
        ProfileEditWeightSpinner = (ProfileCustomSpinner)findViewById(R.id.profile_edit_weight_unit_spinner);
        
        ProfileEditFeetEditText = (SHealthLiteEditText)findViewById(R.id.profile_edit_feet_edittext);
        ProfileEditFeetTextView = (TextView)findViewById(R.id.profile_edit_feet_textview);
        ProfileEditInchEditText = (SHealthLiteEditText)findViewById(R.id.profile_edit_inch_edittext);
        ProfileEditInchTextView = (TextView)findViewById(R.id.profile_edit_inch_textview);
             
        ProfileEditHeightText.setNextFocusWhenKeyPreImeGone(ProfileEditRootView);
        ProfileEditFeetEditText.setNextFocusWhenKeyPreImeGone(ProfileEditRootView);
        ProfileEditInchEditText.setNextFocusWhenKeyPreImeGone(ProfileEditRootView);
        ProfileEditWeightText.setNextFocusWhenKeyPreImeGone(ProfileEditRootView);
        
        // handle on focus change behavior
        ProfileEditHeightText.setOnFocusChangeListener(new BodyInformationOnFocusChangeListener(HEIGHT_CM_FIELD)); 
        ProfileEditFeetEditText.setOnFocusChangeListener(new BodyInformationOnFocusChangeListener(HEIGHT_FEET_FIELD)); 
        ProfileEditInchEditText.setOnFocusChangeListener(new BodyInformationOnFocusChangeListener(HEIGHT_INCH_FIELD)); 
        ProfileEditWeightText.setOnFocusChangeListener(new BodyInformationOnFocusChangeListener(WEIGHT_KG_FIELD));
        
        // check and keep edit text focus when done button is clicked
        ProfileEditHeightText.setOnEditorActionListener(new BodyInformationOnEditorActionListener(HEIGHT_CM_FIELD));        
        ProfileEditFeetEditText.setOnEditorActionListener(new BodyInformationOnEditorActionListener(HEIGHT_FEET_FIELD));        
        ProfileEditInchEditText.setOnEditorActionListener(new BodyInformationOnEditorActionListener(HEIGHT_INCH_FIELD));
        ProfileEditWeightText.setOnEditorActionListener(new BodyInformationOnEditorActionListener(WEIGHT_KG_FIELD)); 
        // Seeded with the stored height in cm and weight in kg; the spinner handlers and the
        // height clamps update it later.
        ProfileEditUnitConverter = new UnitConverter(sProfile.getHeight(), sProfile.getWeight());
                
        // These watchers filter each keystroke and undo edits that break the number format or
        // exceed the typing cap.
        ProfileEditHeightText.addTextChangedListener(new BodyInformationTextWatcher(HEIGHT_CM_FIELD));
        ProfileEditFeetEditText.addTextChangedListener(new BodyInformationTextWatcher(HEIGHT_FEET_FIELD));
        ProfileEditInchEditText.addTextChangedListener(new BodyInformationTextWatcher(HEIGHT_INCH_FIELD));
        ProfileEditWeightText.addTextChangedListener(new BodyInformationTextWatcher(WEIGHT_KG_FIELD));
        
        findViewById(R.id.profile_edit_photo_imageview).setOnClickListener(this);
        findViewById(R.id.profile_edit_gender_male_layout_button).setOnClickListener(this);
        findViewById(R.id.profile_edit_gender_female_layout_button).setOnClickListener(this);
        
        // Array order must match the unit indices: position 0 is cm and position 1 is ft/inch. The
        // weight array below likewise puts kg at 0 and lb at 1.
        String[] heightUnits = new String[2];
        heightUnits[0] = getResources().getString(R.string.cm);
        heightUnits[1] = getResources().getString(R.string.ft_inch);
        
        ProfileEditHeightSpinner.setPopupBackgroundResource(R.drawable.tw_menu_ab_dropdown_panel_holo_light);
        ProfileEditHeightSpinner.setDropDownVerticalOffset(1);
        ProfileEditHeightSpinner.setAdapter(
                new ProfileCustomBaseSpinnerAdapter(this, ProfileEditHeightSpinner,
                        R.layout.profile_spinner_main_layout,  heightUnits));
        
        ProfileEditHeightSpinner.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming the ACTION_UP while height or weight is out of range keeps the unit
                // dropdown closed, so a conversion never starts from a bad value. The checks
                // themselves clamp the field and show a range popup.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;                
                if(!CheckInvalidHeightInput() || !CheckInvalidWeightInput() )
                    return true;
                return false;
            }        
        });
               
        // weight unit init
        String[] weightUnits = new String[2];
        weightUnits[0] = getResources().getString(R.string.kg);
        weightUnits[1] = getResources().getString(R.string.lb);
                
        ProfileEditWeightSpinner.setPopupBackgroundResource(R.drawable.tw_menu_ab_dropdown_panel_holo_light);
        ProfileEditWeightSpinner.setDropDownVerticalOffset(1);
        ProfileEditWeightSpinner.setAdapter(
                new ProfileCustomBaseSpinnerAdapter(this, ProfileEditWeightSpinner, 
                        R.layout.profile_spinner_main_layout,  weightUnits));
                
        ProfileEditWeightSpinner.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View view, MotionEvent event) {
                // Same guard as the height spinner. Both ranges are checked, so an out-of-range
                // height also keeps the weight unit list closed.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if(!CheckInvalidHeightInput() || !CheckInvalidWeightInput() )
                    return true;
                return false;
            }          
        });
        
        // handles height spinner and edittext transform
        ProfileEditHeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // Runs for a user's choice and also for the setSelection calls in InitBodyInformation,
            // which is how the height fields first get their values. Position 0 converts feet/inch
            // to cm; position 1 converts cm to feet/inch.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                
                // The index is stored first so the range checks and text watcher already use the
                // new unit when the fields change below.
                CurrentUnitHeightIndex = ProfileEditHeightSpinner.getSelectedItemPosition();
                
                if(CurrentUnitHeightIndex == 0)
                {
                    try{
                        // Empty or non-numeric feet/inch text throws here. The catch then shows
                        // the converter's current value, such as the stored height on first load,
                        // and skips moving focus.
                        ProfileEditUnitConverter.SetFeetInchValue(
                            Integer.parseInt(ProfileEditFeetEditText.getText().toString()),
                            Integer.parseInt(ProfileEditInchEditText.getText().toString()));
                    }catch(NumberFormatException e){
                        ProfileEditHeightText.setText(String.format(Locale.US, "%.1f", ProfileEditUnitConverter.GetUnitCMValue()));
                        ExpandCMEditView();
                        return;
                    }
                    ProfileEditHeightText.setText(String.format(Locale.US, "%.1f", ProfileEditUnitConverter.GetUnitCMValue()));
                    ExpandCMEditView();
                    // Focus plus select-all lets the next keystroke replace the converted value.
                    ProfileEditHeightText.requestFocus();
                    ProfileEditHeightText.selectAll();
                }
                else
                {   
                    try{
                        // Parses the cm text that was showing before the switch, e.g. "180.0",
                        // then fills the feet and inch fields from the converter as whole numbers.
                        ProfileEditUnitConverter.SetUnitCMValue(
                            Float.parseFloat(ProfileEditHeightText.getText().toString()));
                    }catch(NumberFormatException e){
                        ProfileEditFeetEditText.setText(String.format(Locale.US, "%d", ProfileEditUnitConverter.GetUnitFeetValue()));
                        ProfileEditInchEditText.setText(String.format(Locale.US, "%d", ProfileEditUnitConverter.GetUnitInchValue()));
                        ExpandFeetInchEditView();                        
                        return;
                    }
                    ProfileEditFeetEditText.setText(String.format(Locale.US, "%d", ProfileEditUnitConverter.GetUnitFeetValue()));
                    ProfileEditInchEditText.setText(String.format(Locale.US, "%d", ProfileEditUnitConverter.GetUnitInchValue()));
                    ExpandFeetInchEditView();
                    ProfileEditFeetEditText.requestFocus();
                    ProfileEditFeetEditText.selectAll();
                }
            }
            
            public void onNothingSelected(AdapterView<?> parent) {
            }
           
        });
        
        // handles weight spinner and edittext transform
        ProfileEditWeightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // The field still holds the value in the previous unit, so index 0 (now kg) parses
                // the text as pounds and index 1 (now lb) parses it as kilograms. Example:
                // switching to kg with "154.0" calls SetUnitLBSValue(154.0) and shows
                // GetUnitKGValue to one decimal.
                CurrentUnitWeightIndex = ProfileEditWeightSpinner.getSelectedItemPosition();
                if (CurrentUnitWeightIndex == 0)
                  try {
                      ProfileEditUnitConverter.SetUnitLBSValue(Float.parseFloat(ProfileEditWeightText.getText().toString()));
                    ProfileEditWeightText.setText(String.format(Locale.US, "%.1f", ProfileEditUnitConverter.GetUnitKGValue()));
                  } catch (NumberFormatException e) {
                      ProfileEditWeightText.setText(String.format(Locale.US, "%.1f", ProfileEditUnitConverter.GetUnitKGValue()));
                    return;
                  }
                else{   
                  try{
                        ProfileEditUnitConverter.SetUnitKGValue(Float.parseFloat(ProfileEditWeightText.getText().toString()));
                    }catch(NumberFormatException e){
                        ProfileEditWeightText.setText(String.format(Locale.US, "%.1f", ProfileEditUnitConverter.GetUnitLBSValue()));
                        return;
                    }
                  ProfileEditWeightText.setText(String.format(Locale.US, "%.1f", ProfileEditUnitConverter.GetUnitLBSValue()));
                }
                // Reached only after a successful parse in either branch; both failure paths
                // return early without moving focus.
                ProfileEditWeightText.requestFocus();
                ProfileEditWeightText.selectAll();
            }            
            public void onNothingSelected(AdapterView<?> parent) {
            }            
        });

       // A signed-in user gets the stored name and photo. Otherwise the name field is disabled,
       // the photo click listener is removed and the photo is dimmed, so name and photo cannot
       // change.
       if(check_samsung_account_connect()){
           ProfileEditNameText.setText(sProfile.getName());
           // The saved file is decoded only when it exists and is non-empty; if decoding still
           // returns null, the default image is shown.
           if(isUserFile()){
               photo = getProfileBitmap(getApplicationContext());
           }
           if(photo != null){
                setImage(photo);
            }
           else{
               setDefaultImage();
           }
       }
       else{
           ProfileEditNameText.setEnabled(false);
           setDefaultImage();
           findViewById(R.id.profile_edit_photo_imageview).setOnClickListener(null);
           findViewById(R.id.profile_edit_photo_imageview).setAlpha(0.4f);
       }
       // These calls come after the name is set because InitGender calls CheckInvalidInput, which
       // reads the name field. InitBodyInformation's setSelection calls then fire the spinner
       // listeners that fill the height and weight fields.
       InitGender();
       InitBirthDay();
       InitBodyInformation();
    }
    
@Override
protected void onDestroy() {
	// The temporary DCIM file is removed only once a photo has been decoded from it.
	if(mImageCaptureUri != null && photo != null){
		File f = new File(mImageCaptureUri.getPath());
		if(f.exists()){
			f.delete();
		}
	}
	super.onDestroy();
}
    @Override
    public void onClick(View v) {
        int Id = v.getId();
        switch(Id){
        // Title and cancel both close without saving, so the caller never receives the RESULT_OK
        // set during a save.
        case R.id.actionbar_title_layout:
            finish();
            break;
            
        case R.id.button_action_bar_cancel_button:
            Log.e(TAG, "SHealthLiteProfileEditActivity : should cancel");
            finish();
            break;
            
        case R.id.button_action_bar_ok_button:
            Log.e(TAG, "SHealthLiteProfileEditActivity : should save");
            CheckStatusAndSaveAllInformation();
            break;
            
        case R.id.profile_edit_photo_imageview:
            // Clearing focus first fires the focus listeners, so any pending height or weight
            // range check runs before the photo menu opens.
            ClearAllFocus();
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(getResources().getStringArray(
                    R.array.profile_photo_selection)));
            // Menu positions are 0 album, 1 camera and 2 delete. The delete entry is dropped when
            // no saved photo file exists, leaving positions 0 and 1 unchanged.
            if (!isUserFile()) {
                list.remove(2);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.shealth_lite_simple_list_item_1 ,list);

            SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
            popup.setTitle(getResources().getString(R.string.setpicture));
            popup.setAdapter(adapter);
            popup.setListClickListener(new SHealthLiteBasicPopup.OnListItemClickListener() {
                @Override
                public void OnListItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                    // Position 2 runs the delete and then continues into default, which only
                    // breaks.
                    switch (position) {
                        case 0:
                            doTakeAlbumAction();
                            break;
                        case 1:
                            doTakePhotoAction();
                            break;
                        case 2:
                            doDeletePhotoAction();
                        default:
                            break;
                    }
                }
            });
            popup.show(getSupportFragmentManager(), "");
            break;
        
        case R.id.profile_edit_gender_male_layout_button:
            TurnOnMale();
            break;
            
        case R.id.profile_edit_gender_female_layout_button:
            TurnOnFemale();
            break;
        }
    }

    /**
     * Enabled state and alpha move together, so the dimmed 0.4 look always matches a disabled save
     * button.
     */
    public void EnableSaveButton() {
        mOkActionTextView.setEnabled(true);
        mOkActionTextView.setAlpha(1f);
    }

    public void DisableSaveButton() {
        mOkActionTextView.setEnabled(false);
        mOkActionTextView.setAlpha(0.4f);
        
    }

    public void CheckInvalidInput() {
        // & evaluates both checks. The save button tracks only name and gender; height and weight
        // are checked on focus loss and again when saving.
        boolean input_valid = CheckInvalidNameInput() & CheckInvalidGenderInput();
        if (input_valid)
            EnableSaveButton();
        else
            DisableSaveButton();
    }

    public void TurnOnMale() {
        // Clearing focus makes any open height or weight field run its range check before the
        // gender changes.
        ClearAllFocus();
        ProfileEditGenderMaleButton.setBackgroundResource(R.drawable.s_health_profilesetting_male_l_icon_nor01);
        ProfileEditGenderFemaleButton.setBackgroundResource(R.drawable.s_health_profilesetting_female_l_icon_dim);
        
        ProfileEditGenderMaleTextView.setTextColor(TURN_ON_COLOR);
        ProfileEditGenderFemaleTextView.setTextColor(TURN_OFF_COLOR);
        
        ProfileEditGenderImageView.setImageResource(R.drawable.s_health_profilesetting_male_body);
        
        // Setting the gender to 1 makes the gender check pass, so the save button enables if the
        // name check also passes.
        mCurrentGender = 1;
        CheckInvalidInput();
    }

    public void TurnOnFemale() {
        ClearAllFocus();
        ProfileEditGenderMaleButton.setBackgroundResource(R.drawable.s_health_profilesetting_male_l_icon_dim);
        ProfileEditGenderFemaleButton.setBackgroundResource(R.drawable.s_health_profilesetting_female_l_icon_nor01);
        
        ProfileEditGenderMaleTextView.setTextColor(TURN_OFF_COLOR);
        ProfileEditGenderFemaleTextView.setTextColor(TURN_ON_COLOR);

        
        ProfileEditGenderImageView.setImageResource(R.drawable.s_health_profilesetting_female_body);
        
        mCurrentGender = 2;
        CheckInvalidInput();
    }
    
    public void InitGender() {
      // Any stored value other than 1 or 2 dims both buttons and sets gender 0, which keeps saving
      // disabled until a gender is chosen.
      if (sProfile.getGender() == 1)
        TurnOnMale();
      else if (sProfile.getGender() == 2)
        TurnOnFemale();
      else{
        mCurrentGender = 0;
        ProfileEditGenderMaleButton.setBackgroundResource(R.drawable.s_health_profilesetting_male_l_icon_dim);
        ProfileEditGenderFemaleButton.setBackgroundResource(R.drawable.s_health_profilesetting_female_l_icon_dim);
        ProfileEditGenderMaleTextView.setTextColor(TURN_OFF_COLOR);
        ProfileEditGenderFemaleTextView.setTextColor(TURN_OFF_COLOR);
        
      }
      CheckInvalidInput();
    }
    
    public void InitBirthDay() {
        mDatePicker.SetDate( sProfile.getBirthDate());    
    }
    
    public void InitBodyInformation(){           
        // The converter is rebuilt from the stored cm and kg values. Example: a stored height unit
        // of 1 selects ft/inch, its listener fails to parse the still-empty feet field, and the
        // catch fills feet and inch from the converter.
        ProfileEditUnitConverter = new UnitConverter(sProfile.getHeight(), sProfile.getWeight());   
        CurrentUnitHeightIndex = sProfile.getHeightUnit();
        CurrentUnitWeightIndex = sProfile.getWeightUnit();       
        ProfileEditWeightSpinner.setSelection(CurrentUnitWeightIndex);
        ProfileEditHeightSpinner.setSelection(CurrentUnitHeightIndex);
    }
    
    public void SaveUpGender(){
        // Writes 0, 1 or 2; saving can only reach this with 1 or 2 because the gender check must
        // pass first.
        sProfile.setGender(mCurrentGender);
    }
    
    public void SaveUpBirthDay(){        
        sProfile.setBirthDate(mDatePicker.GetDate());
    }
    
    /**
     * Height is always stored in cm and weight in kg, with the chosen display unit saved
     * separately. The parses rely on the range checks CheckStatusAndSaveAllInformation runs first.
     * Example: 5 ft 7 in calls SetFeetInchValue(5, 7), stores unit 1, and stores GetUnitCMValue as
     * the height.
     */
    public void SaveUpBodyInformation(){
       
        if(ProfileEditHeightSpinner.getSelectedItemPosition()== 0){
            sProfile.setHeightUnit(0);
            ProfileEditUnitConverter.SetUnitCMValue(Float.parseFloat(ProfileEditHeightText.getText().toString()));
        }else
        {
            sProfile.setHeightUnit(1);
        ProfileEditUnitConverter.SetFeetInchValue(Integer.parseInt(ProfileEditFeetEditText.getText().toString())
                ,Integer.parseInt(ProfileEditInchEditText.getText().toString()));
        }
        sProfile.setHeight(ProfileEditUnitConverter.GetUnitCMValue());
        
        if(ProfileEditWeightSpinner.getSelectedItemPosition()== 0){
            sProfile.setWeightUnit(0);
            ProfileEditUnitConverter.SetUnitKGValue(Float.parseFloat(ProfileEditWeightText.getText().toString()));
        }else{
            sProfile.setWeightUnit(1);
            ProfileEditUnitConverter.SetUnitLBSValue(Float.parseFloat(ProfileEditWeightText.getText().toString()));
        }
        sProfile.setWeight(ProfileEditUnitConverter.GetUnitKGValue());
              
    }
    
    public void SaveAllInformation(){
       
        // The photo is written or deleted first, so the file reflects the new state before the
        // sync service is started.
        SaveUpProfileImage();
        
        sProfile.setName(ProfileEditNameText.getText().toString());
        SaveUpGender();
        SaveUpBirthDay();
        SaveUpBodyInformation(); 
        try {
            Intent intent = new Intent();
            // The result reaches the caller only when the activity finishes, which the status
            // handler does after a 200 upload status.
            setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the profile manager's device profile with the current time as its update time.
        SHealthLiteProfileManager temp_manager = SHealthLiteProfileManager.getInstance();
        GregorianCalendar temp = new GregorianCalendar();
        temp.setTimeInMillis(System.currentTimeMillis());
        temp_manager.deviceProfile.setUpdateTime(temp);
        Intent intent = new Intent("com.sec.android.app.shealthlite.syncstartsetprofile") ;
        // PHOTO_SYNC is 2 for a newly cropped photo and 1 for a deleted one. It is left out when
        // the photo was loaded unchanged from the saved file.
        if(photo != null && camera_flag){
        	intent.putExtra("PHOTO_SYNC", 2);
        }
        else if(photo == null){
        	intent.putExtra("PHOTO_SYNC", 1);
        }
        // An explicit service intent; progress and the outcome come back through the status
        // monitor and SendMessageHandler.
        intent.setClass(this, SHealthService.class);
        startService(intent);
    }
    
    /**
     * Runs a range check whenever a height or weight field loses focus. All three height ids run
     * the same check, which reads whichever unit is active.
     */
    private class BodyInformationOnFocusChangeListener implements View.OnFocusChangeListener {
        private int FocusFieldId ;
        
        BodyInformationOnFocusChangeListener(int FieldId){
            FocusFieldId = FieldId;
        }
        
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(!hasFocus)
            {
                switch(FocusFieldId){
                    case HEIGHT_CM_FIELD:
                    case HEIGHT_FEET_FIELD:
                    case HEIGHT_INCH_FIELD:   
                        CheckInvalidHeightInput();
                        break;
                        
                    case WEIGHT_KG_FIELD:    
                        CheckInvalidWeightInput();
                        break;
                }
            }
        }
        
    }
    
    private class BodyInformationOnEditorActionListener implements TextView.OnEditorActionListener {
        private int FocusFieldId ;
        
        BodyInformationOnEditorActionListener(int FieldId ){
            FocusFieldId = FieldId;
        }
        
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch(FocusFieldId){
                case HEIGHT_CM_FIELD:    
                    // Focus moves to weight only for a valid height; otherwise the check has
                    // already clamped the value and shown the range popup.
                    if( ( actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ) )
                        if(CheckInvalidHeightInput())
                            ProfileEditWeightText.requestFocus();
                    break;
                case HEIGHT_FEET_FIELD:    
                    // Feet moves to inch, inch moves to weight, and cm skips straight to weight.
                    if( ( actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ) )
                        if(CheckInvalidHeightInput())
                            ProfileEditInchEditText.requestFocus();
                    break;
                case HEIGHT_INCH_FIELD:    
                    if( ( actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ) )
                        if(CheckInvalidHeightInput())
                            ProfileEditWeightText.requestFocus();
                    break;
                case WEIGHT_KG_FIELD:    
                case WEIGHT_LB_FIELD:            
                    if( ( actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ) )
                        if(CheckInvalidWeightInput()){
                            ClearAllFocus();
                            ProfileEditRootView.requestFocus();
                        }
                    break;
            }
            return false;
        }
        
    }   
    
    /**
     * Rejects a bad keystroke by putting back the text captured just before the edit.
     */
    private class BodyInformationTextWatcher implements TextWatcher {
        
        private int NowField;
        private String prevText;
        
        public BodyInformationTextWatcher(int field){
            NowField = field;
        }

        @Override
        public void afterTextChanged(Editable s) {
            
           
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
              // Captured on every change, so onTextChanged always has the last accepted text to
              // restore.
              prevText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

              // reg allows digits, an optional point and at most one decimal digit: "172.5" passes
              // and "172.55" fails. reg2 catches a leading zero followed by more digits, so "05"
              // is rejected while "0.5" is allowed.
              final String reg = "^[0-9]*(\\.?[0-9]?)$";             
              final String reg2 = "^0[0-9]+(\\.?[0-9]?)$" ;  // Check start with 0 except 0.?
              float max_value ;
            switch(NowField){
                case HEIGHT_CM_FIELD:
                      // A typing cap only; the 20 to 300 cm range is enforced later by
                      // CheckInvalidHeightInput.
                      max_value = 1000;
                      try
                      {
                            // && binds tighter than ||, so the numeric cap applies only to
                            // non-empty text. Text "." passes both patterns, but Float.parseFloat
                            // throws, and the catch clears the field.
                            if(s.toString().matches(reg) == false || s.toString().matches(reg2) == true
                                || s.toString().equals("") == false && Float.parseFloat(s.toString()) > max_value){ 

                                 // setText runs this watcher again with prevText, which already
                                 // passed, so the restore does not loop.
                                 ProfileEditHeightText.setText(prevText);
                                 ProfileEditHeightText.setSelection(prevText.length()-1);
                            }    
                      }catch(java.lang.NumberFormatException e){
                          ProfileEditHeightText.setText("");
                      }
                    break;
                
                case WEIGHT_KG_FIELD:  
                    
                    // The one weight field serves both units, so the cap follows the current unit;
                    // 2204.6 equals the 1000 kg cap times 2.2046 lb per kg.
                    if(CurrentUnitWeightIndex == 0 )
                      max_value = 1000;
                    else
                      max_value = 2204.6f;
                    try
                    {
                          if(s.toString().matches(reg) == false || s.toString().matches(reg2) == true
                              || s.toString().equals("") == false && Float.parseFloat(s.toString()) > max_value){

                               ProfileEditWeightText.setText(prevText);
                               ProfileEditWeightText.setSelection(prevText.length()-1);
                          } 
                  }catch(java.lang.NumberFormatException e){
                      ProfileEditWeightText.setText("");
                  }
                    break;             
            }

        }
    }
    
    public void CheckStatusAndSaveAllInformation(){
        // Every status is computed up front, including all four input checks, so range popups can
        // appear even when the wearable check decides the outcome.
        boolean wearable_valid = GetWearableConnectionStatus();
        boolean network_valid = GetNetworkConnectionStatus();
        // & makes all four checks run, so each failing field is clamped and gets its own popup in
        // the same pass.
        boolean input_valid = CheckInvalidNameInput() & CheckInvalidGenderInput() &CheckInvalidHeightInput() &CheckInvalidWeightInput();
      
        // Priority order: a wearable error wins over a network error, which wins over input;
        // invalid input alone just stops, since the checks already showed their popups.
        if(wearable_valid == false)
            HandleWearableConnectionError();
        else if(network_valid == false)
            HandleNetworkConnectionError();
        else if(input_valid == true)
            SaveAllInformation();      
    }
    
    /**
     * Being offline blocks saving only for a signed-in user. Example: offline and signed out gives
     * false || true, which is true.
     */
    public boolean GetNetworkConnectionStatus(){
        mNetworkUtil = new NetworkUtil(mContext);
        boolean network_state = mNetworkUtil.checkNetworkState();
        boolean sa_state = check_samsung_account_connect();
        return (network_state || !sa_state);
    }
    
    public boolean GetWearableConnectionStatus(){
        boolean ret;
        // Only the CONNECTED state counts as success; every other state makes saving show the
        // wearable popup.
        int status = ShealthBTUtil.getInstance().getState(mContext);
        switch(status ) {
        case ShealthBTUtil.CONNECTED:
            ret = true;
            break;
        default:
            ret = false;
            break;
        }
        
        return ret;
    }
    
    public void HandleWearableConnectionError(){
        // An open progress dialog is dismissed so it does not sit behind the error popup.
        if(mProgress != null){
            mProgress.dismiss();
            mProgress = null;
        }
        
        if(mWerableCheckPopup != null)
            return;
        
        mWerableCheckPopup = new SHealthLiteBasicPopup();
        mWerableCheckPopup.setTitle(getResources().getString(R.string.error));
        mWerableCheckPopup.setBody(getResources().getString(R.string.ss_your_device_has_not_been_connected_it_will_try_to_connect_again));
        mWerableCheckPopup.setOkButton();
        mWerableCheckPopup.setCancelButton();        
        mWerableCheckPopup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            @Override
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                // The reference is cleared before retrying so a failing retry can show the popup
                // again.
                mWerableCheckPopup = null;
                CheckStatusAndSaveAllInformation();
           
            }
        });
        mWerableCheckPopup.setCancelButtonListener(new SHealthLiteBasicPopup.OnCancelButtonClickListener() {
            @Override
            public void onCancelButtonClick(Activity parentActivity, View content, Dialog dialog) {
                mWerableCheckPopup = null;  
            }
        });
        mWerableCheckPopup.show(getSupportFragmentManager(), "");        
    }
    
    public void HandleNetworkConnectionError(){
        if(mProgress != null){
            mProgress.dismiss();
            mProgress = null;
        }
                   
        // Not guarded like the wearable popup; Retry reruns the whole status check, and Later only
        // closes the popup.
        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
        popup.setTitle(getResources().getString(R.string.no_network_connection));
        popup.setBody(getResources().getString(R.string.no_signal));
        popup.setOkButton(getString(R.string.retry));
        popup.setCancelButton(getString(R.string.later));
        
        popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener(){
            @Override
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {
                CheckStatusAndSaveAllInformation();
            }            
        });        
        popup.setCancelButtonListener(new SHealthLiteBasicPopup.OnCancelButtonClickListener(){
            @Override
            public void onCancelButtonClick(Activity parentActivity, View content, Dialog dialog) {       
            }           
        });       
        popup.show(getSupportFragmentManager(), "");
    }
    
    /**
     * Called by the status handler when a profile upload ends with a status other than 200; the
     * activity stays open so the user can try again.
     */
    public void HandleNetworkErrorDuringUpdate(){
        if(mProgress != null){
            mProgress.dismiss();
            mProgress = null;
        }
        
        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
        popup.setTitle(getResources().getString(R.string.information));
        popup.setBody(getResources().getString(R.string.unable_to_complete_request));
        popup.setOkButton();
        popup.show(getSupportFragmentManager(), "");
    }

    
    /**
     * Shows only the cm field; ExpandFeetInchEditView below does the reverse, so exactly one
     * height input form is visible at a time.
     */
    public void ExpandCMEditView(){
        ProfileEditHeightText.setVisibility(View.VISIBLE);
        
        ProfileEditFeetEditText.setVisibility(View.GONE);
        ProfileEditFeetTextView.setVisibility(View.GONE);
        ProfileEditInchEditText.setVisibility(View.GONE);
        ProfileEditInchTextView.setVisibility(View.GONE);
        
    }
    
    public void ExpandFeetInchEditView(){
        
        ProfileEditHeightText.setVisibility(View.GONE);

        ProfileEditFeetEditText.setVisibility(View.VISIBLE);
        ProfileEditFeetTextView.setVisibility(View.VISIBLE);
        ProfileEditInchEditText.setVisibility(View.VISIBLE);
        ProfileEditInchTextView.setVisibility(View.VISIBLE);
    }
        
    private boolean CheckInvalidNameInput(){      
        // When no account is signed in, the name field is disabled and the check passes; when
        // signed in, the name must be non-empty.
        return !check_samsung_account_connect() 
                || ( ProfileEditNameText != null && !(ProfileEditNameText.getText().toString().equals(NONAME)));
    }
    
    private boolean CheckInvalidGenderInput(){
        return (mCurrentGender != 0);
    }
    
    /**
     * Returns true only for an in-range height in the active unit. Out-of-range or unparsable
     * input is clamped and shown in a popup as a side effect.
     */
    private boolean CheckInvalidHeightInput(){
        boolean ret = false;
        if( CurrentUnitHeightIndex == 0){
            try{
                // Example: "19.5" is below 20, so the fields are set to the minimum of 20 cm, 0 ft
                // 8 in, and the popup opens.
                float cm = Float.parseFloat(ProfileEditHeightText.getText().toString());
                if( cm < 20f)
                    HandleHeightRangeError(RANGE_UNDERFLOW, HEIGHT_CM_FIELD);
                else if( cm > 300f)
                    HandleHeightRangeError(RANGE_OVERFLOW, HEIGHT_CM_FIELD);
                else {
                    ret = true;
                }
            }catch(NumberFormatException e){
                // Empty or unparsable text counts as underflow, so the field is reset to the
                // minimum instead of being left blank.
                HandleHeightRangeError(RANGE_UNDERFLOW, HEIGHT_CM_FIELD);
            }
        }
        else
        {
            try{
                int feet      = Integer.parseInt(ProfileEditFeetEditText.getText().toString());
                int inch      = Integer.parseInt(ProfileEditInchEditText.getText().toString());
                // Feet are folded into total inches: 5 ft 11 in gives 71, which is valid, while 9
                // ft 11 in gives 119, above 118, and is clamped to 9 ft 10 in.
                inch += feet * 12;
                if(inch<8)
                    HandleHeightRangeError(RANGE_UNDERFLOW, HEIGHT_FEET_FIELD);
                else if(inch > 118)
                    HandleHeightRangeError(RANGE_OVERFLOW, HEIGHT_FEET_FIELD);
                else {
                    ret = true;
                }
            }catch(NumberFormatException e){
                HandleHeightRangeError(RANGE_UNDERFLOW, HEIGHT_FEET_FIELD);
            }
        }
        
        return ret;
    }
    
    /**
     * Allowed range is 2 to 500 kg or 4.4 to 1102.3 lb. The pound bounds equal the kg bounds times
     * 2.2046, rounded to one decimal.
     */
    private boolean CheckInvalidWeightInput(){
        boolean ret = false;
        
        if( CurrentUnitWeightIndex == 0 )
        {
            try{
                float kg = Float.parseFloat(ProfileEditWeightText.getText().toString());
                if(kg < 2.0f)
                    HandleWeightRangeError(RANGE_UNDERFLOW, WEIGHT_KG_FIELD);
                else if(kg > 500f)
                    HandleWeightRangeError(RANGE_OVERFLOW, WEIGHT_KG_FIELD);
                else
                    ret = true;
            }catch(NumberFormatException e){
                // As with height, empty or unparsable weight text is treated as underflow and
                // reset to the minimum.
                HandleWeightRangeError(RANGE_UNDERFLOW, WEIGHT_KG_FIELD);
            }
        }
        else
        {
            try{
                float lb = Float.parseFloat(ProfileEditWeightText.getText().toString());
                if(lb < 4.4f )
                    HandleWeightRangeError(RANGE_UNDERFLOW, WEIGHT_LB_FIELD);
                else if(lb > 1102.3f)
                    HandleWeightRangeError(RANGE_OVERFLOW, WEIGHT_LB_FIELD);
                else
                    ret = true;
            }catch(NumberFormatException e){
                HandleWeightRangeError(RANGE_UNDERFLOW, WEIGHT_LB_FIELD);
            }
        }
        
        return ret;
    }

    
    public void HandleHeightRangeError(int ErrorRange, int Target){
        // Need change value
        if( ErrorRange != RANGE_NONE ){
            if(ErrorRange == RANGE_UNDERFLOW){
                ProfileEditHeightText.setText("20");
                ProfileEditFeetEditText.setText("0");
                ProfileEditInchEditText.setText("8");
                ProfileEditUnitConverter.SetUnitCMValue(20);
            }else if(ErrorRange == RANGE_OVERFLOW){
                ProfileEditHeightText.setText("300");
                ProfileEditFeetEditText.setText("9");
                ProfileEditInchEditText.setText("10");
                ProfileEditUnitConverter.SetUnitCMValue(300);
            }
        }
        
        AlertRnageError(Target);
    }
    
    public void HandleWeightRangeError(int ErrorRange, int Target){
        // Need change value
        if( ErrorRange != RANGE_NONE ){
            // Only the weight text is set, to the bound written in the unit named by Target, e.g.
            // "4.4" for a pound underflow.
            switch(Target){
                case WEIGHT_KG_FIELD:
                    if(ErrorRange == RANGE_UNDERFLOW){
                        ProfileEditWeightText.setText("2");
                    }else if(ErrorRange == RANGE_OVERFLOW){
                        ProfileEditWeightText.setText("500");
                    }
                    break;
                case WEIGHT_LB_FIELD:    
                    if(ErrorRange == RANGE_UNDERFLOW){
                        ProfileEditWeightText.setText("4.4");                       
                    }else if(ErrorRange == RANGE_OVERFLOW){
                        ProfileEditWeightText.setText("1102.3");
                    }
                    break;
            }
        }
        
        AlertRnageError(Target);
    }
    
    public void AlertRnageError(int Target){
        String range = "";
        // Clearing focus first hides the keyboard before the popup opens.
        ClearAllFocus();
        
        // The target field is kept in a field because the OK listener runs later, after this
        // method has returned.
        switch(Target){
            case HEIGHT_CM_FIELD:
                ProfileEditErrorTargetEditText = ProfileEditHeightText;
                range = getResources().getString(R.string.body_range_cm);
                break;
                
            case HEIGHT_FEET_FIELD:
                ProfileEditErrorTargetEditText = ProfileEditFeetEditText;
                range = getResources().getString(R.string.body_range_ftinch);
                break;
                
            case HEIGHT_INCH_FIELD:
                ProfileEditErrorTargetEditText = ProfileEditInchEditText;
                range = getResources().getString(R.string.body_range_ftinch);
                break;
                
            case WEIGHT_KG_FIELD:
                range = getResources().getString(R.string.body_range_kg);
                ProfileEditErrorTargetEditText = ProfileEditWeightText;               
                break;
                
            case WEIGHT_LB_FIELD:
                range = getResources().getString(R.string.body_range_lb);
                ProfileEditErrorTargetEditText = ProfileEditWeightText;
                break;
        }
        
        // Body layout is the explanation text, a blank line, the range label, then the
        // unit-specific range text.
        range = getResources().getString(R.string.body_information_content) + "\n\n"
                + getResources().getString(R.string.body_range) + range;

        SHealthLiteBasicPopup popup = new SHealthLiteBasicPopup();
        popup.setTitle(getResources().getString(R.string.information));
        popup.setBody(range);
        popup.setOkButton();       
        popup.setOkButtonListener(new SHealthLiteBasicPopup.OnOkButtonClickListener() {
            @Override
            public void onOkButtonClick(Activity parentActivity, View content, Dialog dialog) {               
                
                // Pressing OK puts focus back on the field that was clamped so the user can
                // correct it.
                ProfileEditErrorTargetEditText.requestFocus();                
            }
        });
        
        popup.show(getSupportFragmentManager(), "");
     
    }
    
    public void ClearAllFocus(){
        // Each field is only cleared and has its keyboard hidden if it holds focus. Clearing a
        // numeric field fires its focus listener and so its range check.
        if(ProfileEditHeightText.isFocused()){
            ProfileEditHeightText.clearFocus();
            HideSoftInput(ProfileEditHeightText);
        }
        if(ProfileEditFeetEditText.isFocused()){
            ProfileEditFeetEditText.clearFocus();
            HideSoftInput(ProfileEditFeetEditText);
        }    
        if(ProfileEditInchEditText.isFocused()){
            ProfileEditInchEditText.clearFocus();
            HideSoftInput(ProfileEditInchEditText);
        }
        if(ProfileEditWeightText.isFocused()){            
            ProfileEditWeightText.clearFocus();            
            HideSoftInput(ProfileEditWeightText);
        }
        if(ProfileEditNameText.isFocused()){            
        	ProfileEditNameText.clearFocus();            
            HideSoftInput(ProfileEditNameText);
        }
        // The date picker handles its own focus clearing.
        mDatePicker.ClearAllFocus();
    }
    

    
    private void HideSoftInput(EditText now_edit_text){
        InputMethodManager mInputMethodManager = 
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow uses the field's window token, so the field must still be
        // attached to a window.
        if (mInputMethodManager != null)
            mInputMethodManager.hideSoftInputFromWindow(now_edit_text.getWindowToken(), 0);
    }
    
    private void ShowSoftInput(EditText now_edit_text){
        InputMethodManager mInputMethodManager = 
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for the given field's window token with
        // SHOW_FORCED.
        if (mInputMethodManager != null)
            mInputMethodManager.showSoftInputFromInputMethod(now_edit_text.getWindowToken(),
                    InputMethodManager.SHOW_FORCED);
   }
    
    public boolean check_samsung_account_connect(){
        SamsungAccountService mSamsungAccountService = SamsungAccountService.getInstance(mContext);
        // Counts as signed in only when a stored account email exists and the device reports a
        // signed-in account.
        if((mSamsungAccountService.getPrefSamsungAccountEmail() != null) && (mSamsungAccountService.isDeviceSignInSamsungAccount()))
            return true;
        return false;
    }
    
    
    
private void doDeletePhotoAction(){
	// Only the in-memory photo is cleared; the saved file is deleted later by SaveUpProfileImage
	// when the user saves.
	photo = null;
	setDefaultImage();
}



    private void doTakePhotoAction()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera writes the full image straight into the temporary file, which is later passed
        // to crop.
        mImageCaptureUri = createSaveCropFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    private void doTakeAlbumAction()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Asks the system picker for an image; the result Uri is resolved to a file path in
        // onActivityResult.
        intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, PICK_FROM_ALBUM);
    }

    private Uri createSaveCropFile(){
        
        // A file name built from the current time in milliseconds, so each capture or album copy
        // gets its own temporary file.
        String url = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), url));
        return uri;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled or failed results are ignored, leaving the current photo unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {

            case PICK_FROM_ALBUM:
                // The picked image is copied into a fresh temporary file so the crop writes to its
                // own file. The case then falls through into the crop request.
                original_file = getImageFile(data.getData());
                mImageCaptureUri = createSaveCropFile();
                File copy_file = new File(mImageCaptureUri.getPath());
                copyFile(original_file, copy_file);
            case PICK_FROM_CAMERA:
                
                // Asks a crop activity for a 1:1 crop written back into the same temporary Uri.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(mImageCaptureUri, "image/*");
                intent.putExtra("output", mImageCaptureUri);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                startActivityForResult(intent, CROP_FROM_CAMERA);
                
                break;

            case CROP_FROM_CAMERA:
            {
                
                final String full_path = mImageCaptureUri.getPath();
                boolean issuccess = false;
                
                BitmapFactory.Options bfo = new BitmapFactory.Options(); 
                
                // retry with a larger sample size when decoding runs out of memory
                for (int samplesize = 1; samplesize < 8; samplesize += 2 )
                {
                    try {
                         bfo.inSampleSize = samplesize;
                         photo = BitmapFactory.decodeFile(full_path, bfo);
                         issuccess =  true;
                         break;
                    } catch (OutOfMemoryError er) {
                         Log.e(TAG, "Image loading failed(Sampling value : "+samplesize+")");
                    }
                }
                
                if (issuccess)
                {
                    // 360 dp converted to pixels, e.g. 1080 px at a density of 3.0; a larger
                    // bitmap is scaled to that square size.
                    int defaultValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360,
                            mContext.getResources().getDisplayMetrics()); 
                    if (photo != null && (photo.getWidth() > defaultValue || photo.getHeight() > defaultValue)) {
                        photo = Bitmap.createScaledBitmap(photo, defaultValue, defaultValue, true);
                    }
                    
                    if (photo != null) {
                        setImage(photo);
                        // Marks the photo as new, so the next save writes it to the cache file and
                        // sends PHOTO_SYNC 2.
                        camera_flag = true;
                    }
                }      
                
                break;
            }
        }
    }
    
    private File getImageFile (Uri uri)
    {
        // Only the file-path column is requested; that path is what gets copied into the temporary
        // file.
        String[] projection = new String[] {MediaStore.Images.ImageColumns.DATA};
        
        if (uri == null) {
            // With no Uri, the whole external image table is queried, and the descending date
            // order makes the first row the most recently modified image.
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        
        Cursor mCursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        
        if (mCursor == null) {
            return null;
        }
        
        // No rows yields null, and the cursor is closed before returning.
        if (mCursor.getCount() < 1) {
            mCursor.close();
            return null;
        }
        
        int column_index = mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        mCursor.moveToFirst();
        
        String path = mCursor.getString(column_index);
        
        if (mCursor != null)    {
            mCursor.close();
        }
        
        return new File(path);
    }
    
    public static boolean copyFile(File srcFile, File destFile){
        // Returns false if the source cannot be opened or the copy fails. The input stream is
        // closed in finally either way.
        boolean result = false;
        try {
            InputStream in = new FileInputStream(srcFile);
            try {
                result = copyToFile(in, destFile);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            result = false;
        }
        return result;
    }
    
    private static boolean copyToFile(InputStream inputStream, File destFile){
        boolean copied = false;
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[4096];
                int len;
                // Copies in 4 KB chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
            } 
            finally 
            {
                out.close();
            }
            // Set only after the output closed without an IOException; any failure leaves false.
            copied = true;
        } catch (IOException e) {
        }
        return copied;
    }
    
    public void setImage(Bitmap bitmap){
    	// The bitmap is masked to the profile shape before display; isImage records that a real
    	// photo is shown.
    	ProfileEditPhotoImageView.setImageBitmap(maskingProfileImage(bitmap));
    	ProfileEditPhotoImageView.invalidate();
    	isImage = true;
    }
    
    private Bitmap maskingProfileImage(Bitmap bitmap) {
    	Canvas canvas = new Canvas();
    	
    final int width = getResources().getDimensionPixelSize(R.dimen.profile_image_width);
	final int height = getResources().getDimensionPixelSize(R.dimen.profile_image_height);
	
	// Both the photo and the mask are scaled to the profile image dimensions, so the two layers
	// line up pixel for pixel.
	Bitmap mainImage = Bitmap.createScaledBitmap(bitmap,width,height,true);
	Bitmap mask = BitmapFactory.decodeResource(getResources(),R.drawable.s_health_profilesetting_profile_image);
	Bitmap resizedBitmap = Bitmap.createScaledBitmap(mask, width, height, true);
	
	Bitmap result = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
	canvas.setBitmap(result);
	
	Paint paint = new Paint();
	paint.setAntiAlias(true);
	paint.setFilterBitmap(false);
	// The photo is drawn first with no paint, as the destination layer.
	canvas.drawBitmap(mainImage, 0, 0, null);
	
	// DST_IN keeps the photo only where the mask is opaque, scaling each photo pixel's alpha by
	// the mask's alpha, which cuts the photo to the mask's shape.
	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	canvas.drawBitmap(resizedBitmap, 0, 0, paint);
	
	paint.setXfermode(null);
	
    	return result;
    }
    
    /**
     * True only when the cached photo exists and has non-zero length; any exception counts as no
     * file.
     */
    public static Boolean isUserFile(){
        try{
            File imgFile  = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
            if(imgFile.exists())
            	if(imgFile.length() != 0)
            		return true;
            	else
            		return false;
            else
                return false;
        }catch(Exception e){
            return false;
        }
    }
    
    /**
     * Returns null when the file is missing, cannot be opened or fails to decode. Sample size 1
     * decodes at full resolution.
     */
    public static Bitmap getProfileBitmap(Context context){
       
        File imgFile  = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
        Bitmap bitmap = null;
        if(imgFile.exists()){
            Uri uri = Uri.fromFile(imgFile);
            AssetFileDescriptor afd = null;
         
          try {
                
                afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (afd != null) {
                    BitmapFactory.Options opt = new BitmapFactory.Options(); 
                    opt.inSampleSize = 1;
                    bitmap = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, opt);
                } 
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally { 
                // The descriptor is closed in finally whether or not decoding succeeded.
                if (afd != null) {
                    try {  
                        afd.close(); 
                    } catch (IOException e) { 
                        e.printStackTrace();
                    }
                }
           }
        }
        return bitmap;
     }
    
    public void setDefaultImage(){
    	// The background colour is set because the masked placeholder leaves transparent areas.
    	ProfileEditPhotoImageView.setBackgroundColor(getResources().getColor(R.color.welcome_background_color));
    	Bitmap defaultImg = BitmapFactory.decodeResource(getResources(), R.drawable.contacts_default_image_add_icon);
    	ProfileEditPhotoImageView.setImageBitmap(maskingProfileImage(defaultImg));
    	// isImage goes false, while photo is left as it was; only doDeletePhotoAction clears
    	// photo.
    	isImage = false;
    }
    
    public Bitmap invert(Bitmap src){
        // Fills every pixel of a copy with one fixed RGB colour built from three hex components,
        // keeping only each source pixel's alpha.
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        int i = src.getHeight();
        int j = src.getWidth();
        for (int y=0;y<i;y++)
               for (int x=0;x<j;x++){
                int gg = src.getPixel(x, y);
                output.setPixel(x, y, Color.argb(Color.alpha(gg), Integer.valueOf("71", 16), Integer.valueOf("8a", 16), Integer.valueOf("3f", 16)));}
           return output;
    }
    
    public void SaveUpProfileImage(){
        // A new crop is written to the cache file, a deleted photo removes the file, and a photo
        // loaded unchanged from the file needs no write.
        if(photo != null&& camera_flag){
            saveImageToInSdCard(photo,"/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
        }
        else if(photo == null){
       	 deleteProfileBitmap();
       	
       }
    }
    
   /**
    * These overloads are static synchronized, so saves from any thread run one at a time on the
    * class lock.
    */
   public static synchronized boolean saveImageToInSdCard(Bitmap bitmap, String fullFilePath) {
        return saveImageToInSdCard(bitmap, fullFilePath, LOSSLESS_QUALITY);
   }

   private static synchronized boolean saveImageToInSdCard(Bitmap bitmap, String fullFilePath, int quality) {
        // Splits at the last slash: "/x/y/user_photo.jpg" becomes directory "/x/y" and name
        // "user_photo.jpg".
        int lastIndexOfSlash = fullFilePath.lastIndexOf("/");
        String fileName = fullFilePath.substring(lastIndexOfSlash +1, fullFilePath.length());
        String fileDirectoryPath = fullFilePath.substring(0, lastIndexOfSlash);
        return saveImageToInSdCard(bitmap, fileDirectoryPath, fileName, quality);
    }
   
    private static synchronized boolean saveImageToInSdCard(Bitmap bitmap, 
                String fileDirectoryPath, String fileName, int quality) {
        boolean result = false;
        FileOutputStream out = null;
        
        try {
            String filePathWithStoragePathPrefix = fileDirectoryPath;
            File fileDirectory = new File(filePathWithStoragePathPrefix);
            // The directory is created when missing; if that fails, false is returned without
            // writing.
            if (!fileDirectory.exists() && !fileDirectory.mkdirs()) {
                return result;
            }

            String fileNameWithFormat = fileName;
            // ".jpg" is appended only when missing, so "user_photo.jpg" is kept as is.
            if (!fileNameWithFormat.endsWith(".jpg")) {
                fileNameWithFormat += "." + "jpg";
            }
            
            File file = new File(filePathWithStoragePathPrefix, fileNameWithFormat);
            
            if (!file.exists() && !file.createNewFile()) {
                return result;
            }
            // FileOutputStream truncates an existing file, so an older photo is overwritten in
            // place.
            out = new FileOutputStream(file);
            
            // The result is whatever compress reports, in the format set in FilePathsConstants.
            result = bitmap.compress(FilePathsConstants.SAVED_IMAGES_COMPRESS_FORMAT, quality, out);
            return result;
            
        } catch (IOException e) {
            return result;
        } finally {
            // The stream is closed in finally on every path; a close failure does not change the
            // result.
            try {
                if(out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
   }
    
    public static Boolean deleteProfileBitmap(){
    	File imgFile  = new File("/data/data/com.sec.android.app.shealthlite/cache/user_photo.jpg");
    	boolean result = false;
    	try{
    		// Returns false when the file does not exist, when delete fails, or when an exception
    		// is thrown.
    		if(imgFile.exists())
    			result = imgFile.delete();
    	}
    	catch(Exception e){
    		return false;
    	}
    	return result;
    }
    private void registerReceiver() {
        // The receiver is registered through LocalBroadcastManager, so it receives only broadcasts
        // sent through that manager within this app.
        IntentFilter intent_filter = new IntentFilter();
        intent_filter.addAction("com.sec.android.app.shealthlite.update_token");
        intent_filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intent_filter.addAction("com.sec.android.app.shealthlite.bt.intentstatechange");
        LocalBroadcastManager.getInstance(this).registerReceiver(mSettingReceiver, intent_filter);
    }
    /**
     * Registered by registerReceiver in onResume and unregistered in onPause, so it is attached
     * only while the activity is resumed.
     */
    BroadcastReceiver mSettingReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.sec.android.app.shealthlite.bt.intentstatechange") ) {
            }
        }        
    };
    /**
     * Called on the main thread with status from the monitor thread; reads the shared SyncStatus
     * rather than the message contents.
     */
    class SendMessageHandler extends Handler {
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            SyncStatus temp_status = SyncStatus.getInstance();
            // Status 1 to 199 means a profile upload is in progress and shows the progress dialog.
            // 200 or above ends it: exactly 200 finishes the activity, and any other final code,
            // e.g. 404, shows the update error popup.
            if( temp_status.get_status() > 0 && temp_status.get_status() < 200 ) {
                if( temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_SET_PROFILE ) {
                    show_progress_update_profile();
                }
            } else if (temp_status.get_status() >= 200 && temp_status.get_mode() == SHealthService.ACTIVITY_MODE.MODE_SET_PROFILE) {
                remove_progress_update_profile();
                Log.d(TAG, "Upload status : "+ temp_status.get_status());
                if( temp_status.get_status() == 200 ) {
                    finish();
                } else {
                	HandleNetworkErrorDuringUpdate();
                }
            }
            // A final status is reset whatever the mode, so the same code is not handled again on
            // the next message.
            if (temp_status.get_status() >= 200){
                // initialize
                temp_status.reset();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause registered unreceiver");
        // Unregistering and stopping the monitor here pair with onResume, so no status is handled
        // while the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSettingReceiver);
        stop_status_monitor();
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume registered receiver");
        // Each resume registers the receiver and starts a new monitor; onPause undoes both.
        registerReceiver();
        start_status_monitor();
    }

}
