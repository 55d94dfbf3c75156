/*
 * Shows the app's account sign-in screen and moves the user on once the device holds an account of
 * type com.osp.app.signin. onCreate wires three clickable views to onClick and caches the
 * SamsungAccountService singleton. onResume loads shared preferences and redraws the screen for
 * the current sign-in state. Tapping a sign-in button either starts the external add-account flow
 * through signIn or, when already signed in, opens PrivacyPolicy. A static flag set on that tap
 * lets the next onResume, after the add-account activity returns, advance to PrivacyPolicy by
 * itself, while onActivityResult stores the account email on success.
 */
package com.sec.android.app.shealthlite.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.sec.android.app.shealthlite.Log;
import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.settings.policy.PrivacyPolicy;
import com.sec.android.app.shealthlite.ui.SHealthLiteActionBar;

public class SamsungSignInActivity extends SHealthLiteActionBar implements View.OnClickListener{ 

    public static final String WALK_FOR_LIFE_ACTIVITY    = "walk_for_life_activity";
    public static final String CALORIES_GOAL_ACTIVITY    = "CalorieGoalActivity";
    public static final String PIN_CODE_ACTIVITY         = "PinCodeActivity";

    public static final String ACTIVITY_NAME             = "activity_name";
    public static final String CLIENT_ID                 = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET             = "YOUR_CLIENT_SECRET";
    protected static final String ADD_SAMSUNG_ACCOUNT = "com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT";
    /**
     * Passed to startActivityForResult in signIn and matched in onActivityResult, so only the
     * add-account result is handled there.
     */
    protected static final int REQUEST_CODE = 999; 
    public static final int RESULT_DELETE_ACCOUNT_FROM_SHEALTH = 500;
    private static final String TAG = SamsungSignInActivity.class.getCanonicalName();
    protected TextView accountSignIn;
    protected TextView accountSignIn2;
    protected Button signInOut;
    protected Button signInButton;
    
    protected LinearLayout nextButtonLayout;
    protected TextView nextText;
    
    private SharedPreferences prefs;
    /**
     * Static, so it outlives this activity instance and survives its recreation; the shown code
     * only ever sets it to true, in onClick.
     */
    private static boolean flagForSignInButton=false;
    private Context mContext;
    private String prefer_email;
   
    
    ShealthServiceManager serviceManager = new ShealthServiceManager();
    int version = 0;
    private SamsungAccountService mSamsungAccountService;
    


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        mContext = getApplicationContext();

        setActionBarIcon(ACTION_ICON_NONE);
        setActionBarTitle(getTitle());

        
        // If com.osp.app.signin is not installed, getPackageInfo throws NameNotFoundException and
        // version falls back to 0.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA);
            version = pi.versionCode;
        } catch (Exception e) {
            version = 0;
        }
      
        
        setContentView(R.layout.samsung_account_signin_activity_layout);

        signInOut =  (Button) (findViewById(R.id.btn_account_sign_in));
        accountSignIn =  (TextView)findViewById(R.id.tv_account_link_in);
        signInOut.setOnClickListener(SamsungSignInActivity.this);
        
        nextButtonLayout = (LinearLayout) findViewById(R.id.next_btn);
        nextButtonLayout.setOnClickListener(SamsungSignInActivity.this);
        
        
        signInButton =  (Button) (findViewById(R.id.btn_account_sign_in_noinitial));
        signInButton.setOnClickListener(SamsungSignInActivity.this);

        
        nextText = (TextView)findViewById(R.id.next_text);
        nextText.setText(R.string.skip);
        
        // The same service object answers the sign-in checks in onClick, onResume and
        // onActivityResult.
        mSamsungAccountService = SamsungAccountService.getInstance(mContext);
    }


    /**
     * Both sign-in buttons share one case, so the first-run and the repeat layouts behave the same
     * way.
     */
    public void onClick(View v) {
        switch(v.getId()) {
        
        case R.id.next_btn:
            Intent mIntent = new Intent();
            mIntent.setClassName("com.sec.android.app.shealthlite",
                    "com.sec.android.app.shealthlite.SHealthLiteDashboard");
            startActivity(mIntent);
            finish();
            break;
        case R.id.btn_account_sign_in:
        case R.id.btn_account_sign_in_noinitial:
            // Not signed in: start the add-account flow. Signed in: skip straight to the privacy
            // policy screen.
            if (mSamsungAccountService.isDeviceSignInSamsungAccount() == false) {
                Log.d(TAG, "data is initialized...");
                try {
                    signIn();
                } catch (Exception e) {
                    Log.d(TAG, "There is something really wrong in getting the button text!");
                }
                // Set even when signIn threw or found an existing account, so the next onResume
                // moves on as soon as the device reports a signed-in account.
                setFlagForSignInButton(true);
            } else {
            	startNextActivity();
            }
            break;
        case R.id.actionbar_title_layout:
            finish();
            overridePendingTransition(0, 0);
            break;
        }
    }
    
    /**
     * Reads prefs, which is assigned only in onResume; clicks come after onResume, so prefs is set
     * by then.
     */
    private void startNextActivity()
    {
    	Intent mIntent = new Intent(getApplicationContext(), PrivacyPolicy.class);       
    	if(prefs.getBoolean("isCalledByDashboard", false))
    	{
    		// Forwards the "id" extra of the launching intent only when the isCalledByDashboard
    		// preference is true.
    		mIntent.putExtra("id",getIntent().getExtras().getInt("id"));
    	}

        startActivity(mIntent);
        finish();
    }

    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Loaded on every resume rather than once, so flags written by other screens since the
        // last visit are seen here.
        prefs = mContext.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);
        prefer_email = mSamsungAccountService.getPrefSamsungAccountEmail();
        
        accountSignIn =  (TextView)findViewById(R.id.tv_account_link_in);
        accountSignIn2 =  (TextView)findViewById(R.id.tv_account_txt);
        // The formatted text is split on blank lines. For "A\n\nB" the array is ["A","B"]: index 0
        // fills the link text and the last index fills the second text. With no blank line, both
        // views get the same single string.
        String[] signInText = String.format(getString(R.string.samsung_account_linked_in), getString(R.string.app_name), getString(R.string.app_name)).split("\n\n");
        accountSignIn.setText(signInText[0]);
        // A false isInitializationNeeded means the first-run setup is done, so the first-run
        // buttons are hidden and the repeat layout is shown. Its button reads sign_in, or link
        // when an account is already signed in.
        if(prefs.getBoolean("isInitializationNeeded", true)==false){
        	Log.d(TAG, "twice time, not initial");
            findViewById(R.id.btn_initial_profile_samsung_account_next).setVisibility(View.GONE);
            findViewById(R.id.btn_account_sign_in).setVisibility(View.GONE);
            findViewById(R.id.layout_account_sign_in_noinitial).setVisibility(View.VISIBLE);
            
            ((Button)findViewById(R.id.btn_account_sign_in_noinitial)).setText(R.string.sign_in);
            if (mSamsungAccountService.isDeviceSignInSamsungAccount()) {
            	((Button)findViewById(R.id.btn_account_sign_in_noinitial)).setText(R.string.link);
            }
            
        }
        if (mSamsungAccountService.isDeviceSignInSamsungAccount()) {
    		// This is the return from the add-account flow. Once the tap flag is set and an
    		// account now exists, the screen moves on. finish() does not stop the remaining lines
    		// of this method.
    		if (getFlagForSignInButton()) startNextActivity();
    		
            if(mSamsungAccountService.getSamsungAccountEmailFromSamsungAccount() != null) {
                 // Only runs when an email can be read, so a signed-in device without an email
                 // keeps the layout drawn so far.
                 accountSignIn2.setText(signInText[signInText.length-1]);
                 showLoggedLayout(mSamsungAccountService.getSamsungAccountEmailFromSamsungAccount());
            }
         
            
       } else {
    	   hideLoggedLayout();
       }

    }
    
    /**
     * Reverts to the not-signed-in layout: the synced panel and link text are hidden and the main
     * button reads sign_in.
     */
    private void hideLoggedLayout() {
        findViewById(R.id.account_synced_layout).setVisibility(View.GONE);
        findViewById(R.id.tv_account_link_in).setVisibility(View.GONE);
        findViewById(R.id.tv_account_sign_in).setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.btn_account_sign_in)).setText(R.string.sign_in);
    }
    
    /**
     * A null email only logs an error and leaves the views untouched.
     */
    private void showLoggedLayout(String email) {
        if(email!=null){
            findViewById(R.id.account_synced_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_account_link_in).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_account_sign_in).setVisibility(View.GONE);
            ((Button)findViewById(R.id.btn_account_sign_in)).setText(R.string.link);
            SpannableString content = new SpannableString(email);
            ((TextView)findViewById(R.id.tv_account_address)).setText(content);
        }else{
            Log.e(TAG, "invoked showLoggedLayout() but email is NULL");
        }
    }
    
    @Override
    protected void onPause(){
        super.onPause();
    }


    /**
     * Looks up existing accounts of type com.osp.app.signin. The external flow starts only when
     * none exist; otherwise nothing happens.
     */
    protected void signIn(){
        Log.d(TAG, "Samsung Account SIGNING IN ");
        Intent intent = null;
        Account akonto[];
        AccountManager mAccountMgr = null;

        mAccountMgr = AccountManager.get(SamsungSignInActivity.this);
        akonto = mAccountMgr.getAccountsByType("com.osp.app.signin");


        // Only launch the add-account flow when no Samsung account exists yet
        if (akonto.length <= 0){
            // The extras identify this app to the add-account activity: its credentials, package
            // name, protocol version and ADD_ACCOUNT mode.
            String packageName = getPackageName();

            intent = new Intent(ADD_SAMSUNG_ACCOUNT);    
            intent.putExtra("client_id", CLIENT_ID);
            intent.putExtra("client_secret", CLIENT_SECRET);        
            intent.putExtra("mypackage", packageName);        
            intent.putExtra("OSP_VER","OSP_02");
            intent.putExtra("MODE","ADD_ACCOUNT");

            startActivityForResult(intent,REQUEST_CODE);
        }
    }


    /**
     * Results with other request codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE){       
            if (resultCode == RESULT_OK) {
                // On success the email is read back from the new device account and cached in
                // preferences, and the service's latest result is reset to NONE.
                mSamsungAccountService.savePrefSamsungAccountEmail(mSamsungAccountService.getSamsungAccountEmailFromSamsungAccount());
                mSamsungAccountService.setLatestResult(SamsungAccountService.LatestResult.NONE);
            } else         
            { 
                if(data != null){
                    // On failure or cancel, only the optional error_message extra is logged. No
                    // state changes, and the screen stays in its not-signed-in layout.
                    String sa_msg = data.getStringExtra("error_message");
                    android.util.Log.i(TAG, "SA = "+sa_msg);
                }
            }
        }
    }
    public static void setFlagForSignInButton(boolean flag)
    {
    	flagForSignInButton=flag;
    }
    /**
     * An instance method that reads the shared static flag, so every instance of this activity
     * sees the same value.
     */
    public boolean getFlagForSignInButton()
    {
    	return flagForSignInButton;
    }

}
