/*
 * Holds one process-wide record of Samsung account state (token, GUID, email, country, MCC, cached
 * version and device ID) and starts access-token requests by broadcasting to the
 * "com.osp.app.signin" package. Callers set the results through the setters and setLatestResult,
 * and the last result decides whether startGetAccessToken may send again. startGetAccessToken sets
 * a progress flag that nothing here clears, so later requests stay blocked until a caller calls
 * setProgressGetToken(false). getInstance(Context) must run before the no-argument getInstance,
 * which otherwise returns null. The account email comes from the saved preference or from two
 * account content-provider queries, tried in a fixed order.
 */
package com.sec.android.app.shealthlite.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.sec.android.app.shealthlite.Log;
import com.sec.android.app.shealthlite.util.NetworkUtil;

import java.util.HashMap;

public class SamsungAccountService {

	private final static String TAG = "SHealth_SamsungAccountService";
	/**
	 * Private preferences file that holds only the saved account email under the key "email".
	 */
	private SharedPreferences prefs;

	/**
	 * Outcome of the most recent token request; startGetAccessToken sends a new request only while
	 * this is NONE or FAILED.
	 */
	public enum LatestResult {
		NONE, FAILED, SUCCESS, NETWORK_FAILED
	}

	public static boolean mMustSupportAIDL = false;
	/**
	 * Starts at 3; each FAILED lowers it by one down to a floor of 1 (3, 2, 1, 1), and SUCCESS or
	 * NETWORK_FAILED puts it back to 3.
	 */
	public int mRetryCountDown = 3;
	public LatestResult mLatestResult;
	private String mToken,mGuid,mOSPversion, mIMEI, mMCC, mEmail, mCountry;
	/**
	 * Lazily created singleton, shared by both getInstance overloads.
	 */
	public static SamsungAccountService instance = null;

	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	private static final String ACTION_REQUEST_ACCOUNT = "com.msc.action.ACCESSTOKEN_V02_REQUEST";
	/**
	 * Threshold compared with the signin package's versionCode in isSupportAidlorActivityOnly.
	 */
	public static final int ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION = 200000;

	/**
	 * True from the moment startGetAccessToken broadcasts a request until a caller clears it.
	 */
	private boolean mIsProgressGetToken;

	Context mContext;
	String mRegistrationCode;
	ISAService mISaService;
	ISACallback mSACallback;
	String mUserToken;

	private NetworkUtil mNetworkUtil;

	/**
	 * When bound, wraps the binder as ISAService and registers a new callback under this app's
	 * client ID, secret and package name, keeping the returned registration code. A
	 * RemoteException is only printed, so mRegistrationCode keeps its earlier value (null on the
	 * first connect).
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder service) {
			mISaService = ISAService.Stub.asInterface(service);
			mSACallback = new SHealthLiteSACallback();
			try {
				mRegistrationCode = mISaService.registerCallback(CLIENT_ID, CLIENT_SECRET, mContext.getPackageName(), mSACallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// Only the service interface is dropped; mSACallback and mRegistrationCode keep their
		// values.
		public void onServiceDisconnected(ComponentName name) {
			mISaService = null;
		}
	};

	/**
	 * Leaves mContext, prefs and mNetworkUtil null, and no code in this class calls it, so any
	 * method that uses those fields needs the Context constructor.
	 */
	private SamsungAccountService() {
		mLatestResult = LatestResult.NONE;
		mToken = null;
		mGuid = null;
		mOSPversion = null;
		mIMEI = null;
		mMCC = null;
		mEmail = null;
		mCountry = null;
		mIsProgressGetToken = false;
	}

	private SamsungAccountService(Context context) {
		mLatestResult = LatestResult.NONE;
		mToken = null;
		mGuid = null;
		mOSPversion = null;
		mIMEI = null;
		mMCC = null;
		mEmail = null;
		mCountry = null;
		mIsProgressGetToken = false;
		mContext = context;
		// MODE_PRIVATE keeps this preferences file readable only by this app's UID.
		prefs = mContext.getSharedPreferences("com.sec.android.app.shealthlite_preferences_samsung_account", Context.MODE_PRIVATE);		
		mNetworkUtil = new NetworkUtil(mContext);
		Log.d(TAG, "construction SamsungAccountService");
	}

	/**
	 * Records the result and adjusts the retry counter. NONE changes only the result.
	 */
	public void setLatestResult(LatestResult lr) {
		mLatestResult = lr;
		switch (lr) {
		case SUCCESS:
			mRetryCountDown = 3;
			break;
		case FAILED:
			if (mRetryCountDown > 1)
				mRetryCountDown--;
			break;
		case NETWORK_FAILED:
			mRetryCountDown = 3;
			break;
		default:
			break;
		}
	}

	public void setProgressGetToken(boolean progress) {
		mIsProgressGetToken = progress;
		Log.e(TAG, "ProgressSetToken = " + progress);
	}

	/**
	 * Read by startGetAccessToken to stop a second broadcast while one request is still open.
	 */
	public boolean isProgressGetToken() {
		Log.e(TAG, "ProgressGetToken = " + mIsProgressGetToken);
		return mIsProgressGetToken;
	}

	/**
	 * Only the first call's context is kept. Later calls get the existing instance and their
	 * context is ignored. Being synchronized on the class keeps two threads from building two
	 * instances.
	 */
	public synchronized static SamsungAccountService getInstance(Context context) {
		if (instance == null) {
			instance = new SamsungAccountService(context);
		}
		return instance;
	}

	/**
	 * Returns null, after logging, until getInstance(Context) has run once.
	 */
	public synchronized static SamsungAccountService getInstance() {
		if (instance == null) {
			Log.e(TAG, "SamsungAccountService instance null!!!");
		} 
		return instance;
	}
	/**
	 * Broadcasts a background token request only when the last result is NONE or FAILED, the
	 * network is up, no request is in progress and at least one "com.osp.app.signin" account
	 * exists. Any other case returns silently and leaves all state unchanged.
	 */
	public void startGetAccessToken() {
		if (LatestResult.NONE == mLatestResult || LatestResult.FAILED == mLatestResult) {
			if(!mNetworkUtil.checkNetworkState()) {
				Log.e(TAG, "disconnect network!!!");
			} else if (isProgressGetToken() == false) {
				Log.e(TAG, "startGetAccessToken!!!");
				AccountManager am = AccountManager.get(mContext);
				if (am != null) {
					Account[] accounts = am.getAccountsByType("com.osp.app.signin");
					if (accounts.length > 0) {
						// Extra account fields the signin app is asked to include with the token.
						String[] additional = { "user_id", "email_id", "mcc", "cc" };
						String m_mypkgName = mContext.getPackageName();
						Intent intentForS2 = new Intent(ACTION_REQUEST_ACCOUNT);
						intentForS2.putExtra("client_id", CLIENT_ID);
						intentForS2.putExtra("client_secret", CLIENT_SECRET);
						intentForS2.putExtra("mypackage", m_mypkgName);
						intentForS2.putExtra("OSP_VER", "OSP_02");
						intentForS2.putExtra("MODE", "BACKGROUND");
						intentForS2.putExtra("additional", additional);
						// After a FAILED result, the old token is sent as expired when both token
						// and GUID are known. On a first (NONE) request nothing is sent.
						if (getToken() != null && getGuid() != null && LatestResult.FAILED == mLatestResult) {
							intentForS2.putExtra("expired_access_token", getToken());
						}
						intentForS2.setPackage("com.osp.app.signin");
						// The flag is set before sending, so a call made during the broadcast
						// already sees a request in progress.
						setProgressGetToken(true);
						mContext.sendBroadcast(intentForS2);
					}
				}
			}
		}
	}


	/**
	 * Returns the signin package's versionCode, or 0 if the package is missing or any exception
	 * occurs.
	 */
	public int getVersionOfSamsungAccount() {
		int samsungAccountVersion = 0;
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA);
			samsungAccountVersion = pi.versionCode;
		} catch (Exception e) {

		}
		return samsungAccountVersion;
	}

	/**
	 * True when the installed versionCode is at least 200000, and false when the package is absent
	 * (version 0).
	 */
	public boolean isSupportAidlorActivityOnly() {
		boolean supportAidl = false;
		if (getVersionOfSamsungAccount() >= (ONLY_SUPPORT_AIDL_OF_SAMSUNGACCOUNT_VERSION)) {
			supportAidl = true;
		}
		return supportAidl;
	}

	/**
	 * True when AccountManager reports at least one account of type "com.osp.app.signin".
	 */
	public boolean isDeviceSignInSamsungAccount() {
		boolean isDeviceSignIn = false;
		AccountManager am = AccountManager.get(mContext);
		if(am != null) {
			Account[] accounts = am.getAccountsByType("com.osp.app.signin");
			if (accounts.length > 0) {
				isDeviceSignIn = true;
			}
		}
		return isDeviceSignIn;
	}

	/**
	 * Walks the tncRequest rows, reading the email from column 0 and three int flags from columns
	 * 1 to 3. It returns the email of the first row whose flags add up to 0. Example: rows
	 * (a,1,0,0) and (b,0,0,0) give "b". If no row qualifies, the last row's email is returned. An
	 * empty or null cursor gives null. On an exception the method returns whatever email was read
	 * before it, and the cursor is always closed.
	 */
	private static String getSamsungAccountEmailFromLocalDBUseTNCRequest( Context context) {
		ContentResolver cr = context.getContentResolver();
		Uri tncUri = Uri.parse("content://com.msc.openprovider.openContentProvider/tncRequest");
		Cursor cur = null;
		String emailID = null;
		int email_check;
		int tnc_check;
		int ageCheck;
		try {
			cur = cr.query(tncUri, null, null, null, null);
			if (cur != null && cur.getCount() > 0) {
				while (true) {
					if (cur.moveToNext()) {
						emailID = cur.getString(0);
						email_check = cur.getInt(1);
						tnc_check = cur.getInt(2);
						ageCheck = cur.getInt(3);
						if (email_check + tnc_check + ageCheck == 0)
							break;
					} else {
						return emailID;
					}
				}
			}
		} catch (Exception e) {
			 e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return emailID;
	}


	/**
	 * Returns null if no email has been saved yet.
	 */
	public String getPrefSamsungAccountEmail() {
		Log.d(TAG, "get pref!");
		String gotemail = prefs.getString("email", null);
		return gotemail;
	}

	/**
	 * commit() writes synchronously, so the value is on disk before the method returns.
	 */
	public void savePrefSamsungAccountEmail(String email) {
		Log.d(TAG, "save pref!");
		String en_email = email;
		Log.d(TAG, "save account pref! Email" + email);
		prefs.edit().putString("email", en_email).commit();
	}

	/**
	 * Returns null when the device has no signin account. Otherwise it tries the tncRequest
	 * provider first and falls back to mandatoryField only when that returns null.
	 */
	public String getSamsungAccountEmailFromSamsungAccount() {
		String emailID = null;
		if (!isDeviceSignInSamsungAccount()) {
			return null;
		} else {
			emailID = getSamsungAccountEmailFromLocalDBUseTNCRequest(mContext);
			if (null == emailID)
				emailID = getSamsungAccountEmailFromLocalDBUseMandatoryField(mContext);
		}
		return emailID;
	}

	/**
	 * Queries the mandatoryField path with a null selection and this app's client ID as the
	 * selection argument. It returns the email (column 0) of the first row whose column 1 is 0, or
	 * else the last row's email. An empty or null cursor, or an exception before any row, gives
	 * null.
	 */
	private static String getSamsungAccountEmailFromLocalDBUseMandatoryField( Context context) {
		ContentResolver cr = context.getContentResolver();
		Uri tncUri = Uri.parse("content://com.msc.openprovider.openContentProvider/mandatoryField");
		Cursor cur = null;
		String emailID = null;
		int tnc_check;
		String[] selectionArgs = { CLIENT_ID };
		try {
			cur = cr.query(tncUri, null, null, selectionArgs, null);
			if (cur != null && cur.getCount() > 0) {
				while (true) {
					if (cur.moveToNext()) {
						emailID = cur.getString(0);
						tnc_check = cur.getInt(1);
						if (tnc_check == 0)
							break;
					} else {
						return emailID;
					}
				}
			}
		} catch (Exception e) {
			 e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return emailID;
	}

	public String getClientID() {
		return CLIENT_ID;
	}

	public String getClient_Secret() {
		return CLIENT_SECRET;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public String getGuid() {
		return mGuid;
	}

	public void setGuid(String guid) {
		mGuid = guid;
	}
	public String getMCC() {
		return mMCC;
	}

	public void setMCC(String mcc) {
		mMCC = mcc;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public String getCountry() {
		return mCountry;
	}

	/**
	 * Caches versionName after the first successful lookup. While the package is missing it stays
	 * null and the lookup is retried on the next call.
	 */
	public String getOSPversion() {
		if (mOSPversion == null) {
			try {
				PackageInfo pi = mContext.getPackageManager().getPackageInfo("com.osp.app.signin", PackageManager.GET_META_DATA);
				mOSPversion = pi.versionName;
			} catch (Exception e) {
				mOSPversion = null;
			}
		}
		return mOSPversion;
	}

	/**
	 * Queried once through TelephonyManager and cached. A null result is looked up again on the
	 * next call.
	 */
	public String getIMEI() {
		if (mIMEI == null) {
			// IMEI code
			TelephonyManager mngr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			mIMEI = mngr.getDeviceId();
		}
		return mIMEI;
	}

	/**
	 * Maps a three-digit MCC string to a three-letter country code, rebuilding the table on every
	 * call. Several codes share one value (for example "460" and "461" both give "CHN").
	 */
	public String getMccToCountryNameAlpha3(Context context, String mcc) {
		// mcc, cc List
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("412", "AFG");
		maps.put("276", "ALB");
		maps.put("603", "DZA");
		maps.put("544", "ASM");
		maps.put("213", "AND");
		maps.put("631", "AGO");
		maps.put("365", "AIA");
		maps.put("344", "ATG");
		maps.put("722", "ARG");
		maps.put("283", "ARM");
		maps.put("363", "ABW");
		maps.put("505", "AUS");
		maps.put("232", "AUT");
		maps.put("400", "AZE");
		maps.put("364", "BHS");
		maps.put("426", "BHR");
		maps.put("470", "BGD");
		maps.put("342", "BRB");
		maps.put("257", "BLR");
		maps.put("206", "BEL");
		maps.put("702", "BLZ");
		maps.put("616", "BEN");
		maps.put("350", "BMU");
		maps.put("402", "BTN");
		maps.put("736", "BOL");
		maps.put("218", "BIH");
		maps.put("652", "BWA");
		maps.put("724", "BRA");
		maps.put("528", "BRN");
		maps.put("284", "BGR");
		maps.put("613", "BFA");
		maps.put("642", "BDI");
		maps.put("456", "KHM");
		maps.put("624", "CMR");
		maps.put("302", "CAN");
		maps.put("625", "CPV");
		maps.put("346", "CYM");
		maps.put("623", "CAF");
		maps.put("622", "TCD");
		maps.put("730", "CHL");
		maps.put("460", "CHN");
		maps.put("461", "CHN");
		maps.put("732", "COL");
		maps.put("654", "COM");
		maps.put("629", "COG");
		maps.put("630", "COD");
		maps.put("548", "COK");
		maps.put("712", "CRI");
		maps.put("612", "CIV");
		maps.put("219", "HRV");
		maps.put("368", "CUB");
		maps.put("280", "CYP");
		maps.put("230", "CZE");
		maps.put("238", "DNK");
		maps.put("638", "DJI");
		maps.put("366", "DMA");
		maps.put("370", "DOM");
		maps.put("740", "ECU");
		maps.put("602", "EGY");
		maps.put("706", "SLV");
		maps.put("627", "GNQ");
		maps.put("657", "ERI");
		maps.put("248", "EST");
		maps.put("636", "ETH");
		maps.put("750", "FLK");
		maps.put("288", "FRO");
		maps.put("542", "FJI");
		maps.put("244", "FIN");
		maps.put("208", "FRA");
		maps.put("742", "GUF");
		maps.put("547", "PYF");
		maps.put("628", "GAB");
		maps.put("607", "GMB");
		maps.put("282", "GEO");
		maps.put("262", "DEU");
		maps.put("620", "GHA");
		maps.put("266", "GIB");
		maps.put("202", "GRC");
		maps.put("290", "GRL");
		maps.put("352", "GRD");
		maps.put("340", "GLP");
		maps.put("535", "GUM");
		maps.put("704", "GTM");
		maps.put("611", "GIN");
		maps.put("632", "GNB");
		maps.put("738", "GUY");
		maps.put("372", "HTI");
		maps.put("708", "HND");
		maps.put("454", "HKG");
		maps.put("216", "HUN");
		maps.put("274", "ISL");
		maps.put("404", "IND");
		maps.put("405", "IND");
		maps.put("510", "IDN");
		maps.put("432", "IRN");
		maps.put("418", "IRQ");
		maps.put("272", "IRL");
		maps.put("425", "ISR");
		maps.put("222", "ITA");
		maps.put("338", "JAM");
		maps.put("441", "JPN");
		maps.put("440", "JPN");
		maps.put("416", "JOR");
		maps.put("401", "KAZ");
		maps.put("639", "KEN");
		maps.put("545", "KIR");
		maps.put("467", "PRK");
		maps.put("450", "KOR");
		maps.put("419", "KWT");
		maps.put("437", "KGZ");
		maps.put("457", "LAO");
		maps.put("247", "LVA");
		maps.put("415", "LBN");
		maps.put("651", "LSO");
		maps.put("618", "LBR");
		maps.put("606", "LBY");
		maps.put("295", "LIE");
		maps.put("246", "LTU");
		maps.put("270", "LUX");
		maps.put("455", "MAC");
		maps.put("294", "MKD");
		maps.put("646", "MDG");
		maps.put("650", "MWI");
		maps.put("502", "MYS");
		maps.put("472", "MDV");
		maps.put("610", "MLI");
		maps.put("278", "MLT");
		maps.put("551", "MHL");
		// "340" was already put as "GLP" above. This later put replaces it, so a lookup of "340"
		// returns "MTQ".
		maps.put("340", "MTQ");
		maps.put("609", "MRT");
		maps.put("617", "MUS");
		maps.put("334", "MEX");
		maps.put("550", "FSM");
		maps.put("259", "MDA");
		maps.put("212", "MCO");
		maps.put("428", "MNG");
		maps.put("297", "MNE");
		maps.put("354", "MSR");
		maps.put("604", "MAR");
		maps.put("643", "MOZ");
		maps.put("414", "MMR");
		maps.put("649", "NAM");
		maps.put("536", "NRU");
		maps.put("429", "NPL");
		maps.put("204", "NLD");
		maps.put("362", "ANT");
		maps.put("546", "NCL");
		maps.put("530", "NZL");
		maps.put("710", "NIC");
		maps.put("614", "NER");
		maps.put("621", "NGA");
		maps.put("555", "NIU");
		maps.put("534", "MNP");
		maps.put("242", "NOR");
		maps.put("422", "OMN");
		maps.put("410", "PAK");
		maps.put("552", "PLW");
		maps.put("423", "PSE");
		maps.put("714", "PAN");
		maps.put("537", "PNG");
		maps.put("744", "PRY");
		maps.put("716", "PER");
		maps.put("515", "PHL");
		maps.put("260", "POL");
		maps.put("268", "PRT");
		maps.put("330", "PRI");
		maps.put("427", "QAT");
		maps.put("647", "REU");
		maps.put("226", "ROU");
		maps.put("250", "RUS");
		maps.put("635", "RWA");
		maps.put("356", "KNA");
		maps.put("358", "LCA");
		maps.put("308", "SPM");
		maps.put("360", "VCT");
		maps.put("549", "WSM");
		maps.put("292", "SMR");
		maps.put("626", "STP");
		maps.put("420", "SAU");
		maps.put("608", "SEN");
		maps.put("220", "SRB");
		maps.put("633", "SYC");
		maps.put("619", "SLE");
		maps.put("525", "SGP");
		maps.put("231", "SVK");
		maps.put("293", "SVN");
		maps.put("540", "SLB");
		maps.put("637", "SOM");
		maps.put("655", "ZAF");
		maps.put("659", "SSD");
		maps.put("214", "ESP");
		maps.put("413", "LKA");
		maps.put("634", "SDN");
		maps.put("746", "SUR");
		maps.put("653", "SWZ");
		maps.put("240", "SWE");
		maps.put("228", "CHE");
		maps.put("417", "SYR");
		maps.put("466", "TWN");
		maps.put("436", "TJK");
		maps.put("640", "TZA");
		maps.put("520", "THA");
		maps.put("514", "TLS");
		maps.put("615", "TGO");
		maps.put("539", "TON");
		maps.put("374", "TTO");
		maps.put("605", "TUN");
		maps.put("286", "TUR");
		maps.put("438", "TKM");
		maps.put("376", "TCA");
		maps.put("553", "TUV");
		maps.put("641", "UGA");
		maps.put("255", "UKR");
		maps.put("424", "ARE");
		maps.put("430", "ARE");
		maps.put("431", "ARE");
		maps.put("235", "GBR");
		maps.put("234", "GBR");
		maps.put("310", "USA");
		maps.put("311", "USA");
		maps.put("312", "USA");
		maps.put("313", "USA");
		maps.put("314", "USA");
		maps.put("315", "USA");
		maps.put("316", "USA");
		maps.put("748", "URY");
		maps.put("434", "UZB");
		maps.put("541", "VUT");
		maps.put("225", "VAT");
		maps.put("734", "VEN");
		maps.put("452", "VNM");
		maps.put("348", "VGB");
		maps.put("332", "VIR");
		maps.put("543", "WLF");
		maps.put("421", "YEM");
		maps.put("645", "ZMB");
		maps.put("648", "ZWE");

		// A null MCC or one not in the table returns null.
		String retAdapterCountry = null;
		if (mcc != null && maps.containsKey(mcc)) {
			retAdapterCountry = maps.get(mcc);
		}
		return retAdapterCountry;
	}

}
