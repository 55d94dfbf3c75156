/*
 * Holds shared constants: intent action and service names, package and class names, extra and
 * preference keys, request codes, locale codes, file paths, and tag names for a server exchange.
 * It has no state and no methods, and other code reads the fields directly. Every field is a
 * public static final primitive or String set from a literal, so each is a compile-time constant
 * that the Java compiler copies into the classes using it. A changed value therefore reaches those
 * callers only after they are recompiled.
 */
package com.sec.android.app.shealthlite.util;

public class UDR {
    /**
     * Absolute path on the device's system partition, kept as a plain string so callers can open
     * it as a file.
     */
    public static final String CSC_PATH = "/system/csc/sales_code.dat";

    public static final String SERVER_URL = "http://apps.vendor.example/product/appCheck.as";

    /**
     * Tag names kept as plain strings; any lookup with them is case-sensitive, so mixed-case
     * spellings such as resultCode and versionCode have to stay exactly as written.
     */
    public static final String PTAG_APPINFO = "appInfo";
    public static final String PTAG_RESULT_MSG = "resultMsg";
    public static final String PTAG_RESULTCODE = "resultCode";
    public static final String PTAG_VERSION = "version";
    public static final String PTAG_VERSION_CODE = "versionCode";
    public static final String PTAG_APPID = "appId";


    /**
     * Keys and values for naming screens between components; the values mix class-style names such
     * as CalorieGoalActivity with lower-case underscore keys, and String.equals compares them
     * exactly.
     */
    public static final String REQUEST_HOME_EDIT_SUCCESS = "HOME_EDIT_SUCCESS";
    public static final String WALK_FOR_LIFE_ACTIVITY = "walk_for_life_activity";
    public static final String TIMELINE_FILTER_POPUP = "timeline_filter_popup";
    public static final String SET_WALLPAPER_POPUP = "set_wallpaper_popup";
    public static final String ACTIVITY_NAME = "activity_name";
    public static final String CALORIES_GOAL_ACTIVITY = "CalorieGoalActivity";
    public static final String PIN_CODE_ACTIVITY = "PinCodeActivity";

    // for a pincode intent.
    public static final String ACTION_PINCODE_ACTIVITY = "com.sec.shealth.PINCODE_ACTIVITY";

    /**
     * Request code 1023, distinct from the image request codes 1 to 4 below, so onActivityResult
     * can tell them apart when both are used in one activity.
     */
    public static final int REQUEST_HOME_EDIT = 1023;


    // Coach
    public static final String ACTION_COACH = "com.sec.shealth.action.COACH";

    // Pedometer
    public static final String ACTION_PEDOMETER = "com.sec.shealth.action.PEDOMETER";

    public static final String ACTION_USERNAME = "com.sec.shealth.action.Username";
    /**
     * Being a static final boolean set to false, it is a compile-time constant, so the compiler
     * resolves any branch that tests it and leaves out the guarded code.
     */
    public static final boolean INSERT_MWC_DATA = false;


    // service name for the service intent
    public static final String SERVICE_SYNCSERVICE = "com.sec.android.app.shealth.syncservice";
    /**
     * Service names for service intents; they must match the target's declared name exactly.
     */
    public static final String SERVICE_HEALTHSERVICE = "com.sec.android.service.health";

    public static final String HEALTHSERVICE_AWARDBADGEMONITOR = "com.sec.android.service.health.award.test.AwardBadgeMonitor";

    // action to get account sync result
    public static final String ACTION_ACCOUNTSYNC = "com.sec.android.app.shealth.accountsync.action";
    /**
     * Same string as the platform constant Intent.ACTION_PACKAGE_REMOVED, repeated here as a
     * literal.
     */
    public static final String ACTION_PACKAGE_REMOVED = "android.intent.action.PACKAGE_REMOVED";
    public static final String ACTION_LAUNCH_SETTING = "android.shealth.action.LAUNCH_SETTINGS";
    public static final String PACKAGE_SHEALTH = "com.sec.android.app.shealth";


    // locale
    public static final String LOCALE_US_ENGLISH = "en_US";
    /**
     * Bare language code with no country part, so it equals Locale.toString() only for a locale
     * that has no country set, unlike en_US above.
     */
    public static final String LOCALE_UK_ENGLISH = "en";
    public static final String LOCALE_KOREAN = "ko";
    public static final String LOCALE_ARABIC = "ar";
    public static final String LOCALE_GERMAN = "de";
    public static final String LOCALE_SPANISH = "es";
    public static final String LOCALE_FRENCH = "fr";
    /**
     * iw is the legacy ISO 639 code for Hebrew, which older Java Locale implementations report in
     * place of he.
     */
    public static final String LOCALE_HEBREW = "iw";
    public static final String LOCALE_ITALIAN = "it";
    public static final String LOCALE_JAPANESE = "ja";
    public static final String LOCALE_RUSSIAN = "ru";
    /**
     * Language and country joined by an underscore, the form Locale.toString() gives for a locale
     * with both parts.
     */
    public static final String LOCALE_BRAZILIAN_PORTUGUESE = "pt_BR";
    public static final String LOCALE_T_CHINESE_HK = "zh_HK";
    public static final String LOCALE_T_CHINESE_TW = "zh_TW";
    public static final String LOCALE_S_CHINESE = "zh_CN";

    public static final String LOCALE_CROATIAN = "hr";
    public static final String LOCALE_CZECH = "cs";
    public static final String LOCALE_DANISH = "da";
    public static final String LOCALE_DUTCH = "nl";
    public static final String LOCALE_ESTONIAN = "et";
    public static final String LOCALE_FINNISH = "fi";
    /**
     * Unlike its neighbours in this group, this entry carries a country part, so a bare el
     * language code does not equal it.
     */
    public static final String LOCALE_GREEK = "el_GR";
    public static final String LOCALE_HUNGARIAN = "hu";
    public static final String LOCALE_LATVIAN = "lv";
    public static final String LOCALE_LITHUANIAN = "lt";
    public static final String LOCALE_NORWEGIAN = "no";
    public static final String LOCALE_POLISH = "pl";
    public static final String LOCALE_PORTUGUESE = "pt";
    public static final String LOCALE_ROMANIAN = "ro";
    /**
     * Same language as LOCALE_RUSSIAN but with a country part, so an exact string comparison keeps
     * the two apart.
     */
    public static final String LOCALE_RUSSIAN_ISRAEL = "ru_IL";
    public static final String LOCALE_SLOVAK = "sk";
    public static final String LOCALE_CHINESE = "zh";
    public static final String LOCALE_MACEDONIAN_FYROM = "mk";
    public static final String LOCALE_SLOVENIAN = "sl";
    public static final String LOCALE_SPANISH_MEXICO = "es_MX";
    public static final String LOCALE_SWEDISH = "sv";
    public static final String LOCALE_TURKISH = "tr";
    public static final String LOCALE_BULGARIAN = "bg";
    public static final String LOCALE_ICELANDIC = "is";
    public static final String LOCALE_SERBIAN = "sr";

    /**
     * Regional variants in language_country form; each differs from its bare language entry above,
     * for example fr_CA against fr.
     */
    public static final String LOCALE_CANADIAN_FRENCH = "fr_CA";
    public static final String LOCALE_ENGLISH_IRELAND = "en_IE";
    public static final String LOCALE_ENGLISH_CANADA = "en_CA";
    public static final String LOCALE_ENGLISH_AUSTRAILIA = "en_AU";
    public static final String LOCALE_DUTCH_BELGIUM = "nl_BE";
    public static final String LOCALE_FRENCH_BELGIUM = "fr_BE";
    public static final String LOCALE_GERMAN_SWITZERLAND = "de_CH";
    public static final String LOCALE_FRENCH_SWITZERLAND = "fr_CH";
    public static final String LOCALE_ITALIAN_SWITZERLAND = "it_CH";
    public static final String LOCALE_KAZAKHSTAN = "kk";
    public static final String LOCALE_VIETNAMESE = "vi";

    // samsung app
    public static final String PACKAGE_SAMSUNGAPPS = "com.sec.android.app.samsungapps";
    public static final String SAMSUNGAPPS_MAIN = "com.sec.android.app.samsungapps.Main";


    // STEALTH
    public static final String ACTION_STEALTH_MODE = "com.sec.shealth.action.STEALTH_MODE";
    public static final String ACTION_STEALTH_TRY_IT = "com.sec.shealth.action.STEALTH_TRY_IT";

    // RESTORE DATA
    public static final String RESTORE_SHAREDPREF_FILE_PREFIX = "restore_";

    // IMAGE
    public static final int REQUEST_TAKE_PICTURE = 1;
    /**
     * Request codes 1 to 4 for picture actions; PRIVATE_ID_DOWNLOAD_LIST and
     * PRIVATE_ID_DOWNLOAD_IMAGE below reuse the values 1 and 2, so the two groups cannot be told
     * apart by value alone.
     */
    public static final int GET_IMAGE = 2;
    public static final int REQUEST_DELETE = 3;
    public static final int REQUEST_USERPROFILE = 4;

    /**
     * Keys for three photo variants; each string is distinct, so one key's stored value never
     * overwrites another's.
     */
    public static final String NORMAL_PHOTO = "photo_image";
    public static final String LANDSCAPE_PHOTO = "landscape_photo_image";
    public static final String PORTRAIT_PHOTO = "portrait_photo_image";

    public static final String SETPICTURE = "SetPicture";

    public static final String WALLPAPER_RESOURCE_ID = "wallpaper_resource_id";

    /**
     * Action string outside this app's com.sec namespace.
     */
    public static final String ACTION_CAMERA_CROP = "com.android.camera.action.CROP";

    // Update Profile
    public static final String ACTION_UPDATE_PROFILE = "com.sec.shealth.UPDATE_PROFILE";

    // MORE APPS
    public static final String ACTION_MOREAPPS = "android.shealth.action.MOREAPPS";
    public static final String SHEALTH_MOREAPPS = "com.sec.android.app.shealth.moreapps";
    public static final String SHEALTH_HOMEACTIVITY = "com.sec.android.app.shealth.HomeActivity";
    
    public static final String ACTION_MOREAPPS_MOREAPPMAIN = "com.sec.android.app.shealth.moreapps.MoreAppsMainActivity";

    public static final String PATH_PD = "mnt/sdcard/pd.test";

    /**
     * Differs from SHEALTH_HOMEACTIVITY above in its package prefix, so the two strings are not
     * interchangeable in an exact match.
     */
    public static final String ACTION_LAUCH_HOMEACTIVITY = "com.sec.shealth.HomeActivity";
    public static final String ACTION_LAUNCHACTIVITY = "com.sec.shealth.LaunchActivity";

    public static final String ACTION_HEART_RATE = "com.sec.shealth.action.HEART_RATE";
    public static final String ACTION_EXERCISE = "com.sec.shealth.action.EXERCISE";
    public static final String ACTION_FOOD = "com.sec.shealth.action.FOOD";

    // Help hub
    public static final String HELPPLUGGIN = "com.samsung.helpplugin";
    public static final String HELPHUB_HELP = "com.samsung.helphub.HELP";


    /**
     * Both strings share one prefix and differ only in their last segment; intent actions match by
     * exact string, so each must be spelled exactly as it stands here on both the sending and the
     * receiving side.
     */
    public static final String INITIALIZATION_STATUSRECEIVER_INTENT = "com.sec.android.service.health.cp.PLATFORM_INITIALIZATION_STATUSRECEIVER_INTENT";
    public static final String INITILIZATION_GETSTATUS_INTENT = "com.sec.android.service.health.cp.PLATFORM_INITILIZATION_GETSTATUS_INTENT";


    /**
     * Download identifiers 1 and 2, sharing values with REQUEST_TAKE_PICTURE and GET_IMAGE.
     */
    public static final int PRIVATE_ID_DOWNLOAD_LIST = 1;
    public static final int PRIVATE_ID_DOWNLOAD_IMAGE = 2;

    /**
     * Each extra key's value equals its field name, so the string in an Intent bundle reads the
     * same as the constant.
     */
    public static final String EXTRA_BACKUP_NOTI_PROGRESS_MAX_SIZE = "EXTRA_BACKUP_NOTI_PROGRESS_MAX_SIZE";
    public static final String EXTRA_BACKUP_NOTI_PROGRESS_CUR_SIZE = "EXTRA_BACKUP_NOTI_PROGRESS_CUR_SIZE";
    public static final String EXTRA_BACKUP_NOTI_IS_FROM_AUTO = "EXTRA_BACKUP_NOTI_IS_FROM_AUTO";
    public static final String EXTRA_BACKUP_NOTI_IS_RESTORING = "EXTRA_BACKUP_NOTI_IS_RESTORING";
    public static final String EXTRA_BACKUP_NOTI_IS_INITIAL_RESTORING = "EXTRA_BACKUP_NOTI_IS_INITIAL_RESTORING";
    
    /**
     * Actions share the BackupManager prefix with a distinct suffix each, so a receiver's
     * IntentFilter can select single backup stages.
     */
    public static final String ACTION_BACKUP_NOTI_PROGRESS = "com.sec.android.app.shealth.BackupManager.PROGRESS";
    public static final String ACTION_BACKUP_NOTI_SHOWING = "com.sec.android.app.shealth.BackupManager.WAKE_UP";
    public static final String ACTION_BACKUP_NOTI_NODATA = "com.sec.android.app.shealth.BackupManager.NODATA";
    public static final String ACTION_BACKUP_NOTI_DONE = "com.sec.android.app.shealth.BackupManager.DONE";
    public static final String ACTION_BACKUP_NOTI_STOPPED = "com.sec.android.app.shealth.BackupManager.STOPPED";
    public static final String ACTION_BACKUP_NOTI_CANCEL = "com.sec.android.app.shealth.BackupManager.CANCEL";

}
