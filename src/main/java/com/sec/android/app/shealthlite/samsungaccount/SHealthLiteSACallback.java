/*
 * Receives the results of account requests made through the ISACallback binder interface. When an
 * access-token result succeeds, the token, user id and birthday are kept in this object's fields.
 * The token, user id, mcc and cc values are also copied into the SamsungAccountService singleton.
 * When the result fails, the error code and message are recorded instead. The other callbacks only
 * log their success flag, and onReceivePasswordConfirmation does nothing.
 */
package com.sec.android.app.shealthlite.samsungaccount;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.msc.sa.aidl.ISACallback;

public class SHealthLiteSACallback extends ISACallback.Stub{
	private static final  String TAG = "SHealth_SACallback";
	SamsungAccountService mOSPservice;
	
	// for access_token
	String mResultAccessTokenValue;
	String mUserId;
	String mUserBirthday; 
	
	// for validation check
	Boolean mIsTncAcceptanceRequired;
	/**
	 * Like mIsTncAcceptanceRequired, these boxed flags stay null until a failed token result with
	 * error code "SAC_0204" arrives; results with any other code leave them unchanged.
	 */
	Boolean mIsNameValidationRequired;
	Boolean mIsEmailValidationRequired;
	Boolean mIsMandatoryInputRequired; 
	/**
	 * The error code and message are overwritten on each failed token result and left as they are
	 * on success, so after a later success they still hold the last failure.
	 */
	String mErrorCode;
	String mErrorMessage;
	
	/*
	 * getAccessToken : SA API. Returns the info for the specified user (userid, aceesstoken, birthdate, etc.)
	 * 
	 * */
	@Override
	public void onReceiveAccessToken(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
		mOSPservice = SamsungAccountService.getInstance();
		if (isSuccess){	
			mResultAccessTokenValue = resultData.getString("access_token");
			mUserId = resultData.getString("user_id");
			mUserBirthday = resultData.getString("birthday");
			// The service gets values read again from the bundle, not the fields above; mcc and cc
			// are stored only in the service.
			mOSPservice.setToken(resultData.getString("access_token"));
			mOSPservice.setGuid(resultData.getString("user_id"));
			mOSPservice.setMCC(resultData.getString("mcc"));
			mOSPservice.setCountry(resultData.getString("cc"));
		}
		else
		{
			mErrorCode = resultData.getString("error_code");
			mErrorMessage = resultData.getString("error_message");

			// The requirement flags are read only for this one error code, and Bundle.getBoolean
			// gives false for any key the bundle lacks.
			if (mErrorCode.equals("SAC_0204"))
			{
				mIsTncAcceptanceRequired = resultData.getBoolean("tnc_acceptance_required");
				mIsNameValidationRequired = resultData.getBoolean("name_verification_required");
				mIsEmailValidationRequired = resultData.getBoolean("email_validation_required");
				mIsMandatoryInputRequired = resultData.getBoolean("mandatory_input_required");
			}
		}
	}
	
	
	// This method is called when the checkListValidation() request completes.
	@Override
	public void onReceiveChecklistValidation(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {
		
		Log.v(TAG, "onReceiveChecklistValidation :" + isSuccess);
	}
	
	// This method is called when a check for a password confirmation has been completed.
	@Override
	public void onReceivePasswordConfirmation(int requestID, boolean isSuccess, Bundle resultData)
			throws RemoteException {
		
	}
	
	// This method is called when the agreeDisclaimer() request completes.
	@Override
	public void onReceiveDisclaimerAgreement(int requestID, boolean isSuccess, Bundle result) throws RemoteException {
		Log.v(TAG, "onReceiveDisclaimerAgreement :" + isSuccess);
	}
	
	@Override
	public void onReceiveAuthCode(int requestID, boolean isSuccess, Bundle result) throws RemoteException {

		Log.v(TAG, "onReceiveAuthCode :" + isSuccess);
	}
	
	@Override
	public void onReceiveSCloudAccessToken(int requestID, boolean isSuccess, Bundle resultData) throws RemoteException {

		Log.v(TAG, "onReceiveSCloudAccessToken :" + isSuccess);
	}

}
