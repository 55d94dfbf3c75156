/*
 * Groups the string and int constants shared by the health data code: column names, operation
 * keys, table names, sync status codes, connectivity codes, a key name and intent actions. The
 * nested types only hold values and have no methods, so the only code that runs here is the one
 * Uri.parse when TrustzoneConstants is first initialized. Every String and int here is a
 * compile-time constant that Java copies into each class using it, so a changed value takes effect
 * only in classes recompiled against it.
 */
package com.sec.android.service.health.cp.common;

import android.net.Uri;

public final class ContentConstants {

    /**
     * Fields of an interface are implicitly public static final. The four codes run consecutively
     * from 170001 to 170004, so any other int, including 0, matches none of them.
     */
    public interface SyncStatus {
        /** The status when the data is in sync with local store */
        int IN_SYNC = 170001;

        /** The status when a new data entry is added */
        int ADDED = 170002;

        /** The status when an existing data entry is updated */
        int UPDATED = 170003;

        /** The status when the data is deleted */
        int DELETED = 170004;
    }


    /**
     * Code elsewhere sees only the string values, so a constant can be renamed without effect, but
     * changing a value changes the column or key name that gets matched.
     */
    public static final class CPConstants {
        public static final String COLUMN_CREATE_TIME = "create_time";
        public static final String COLUMN_EXTRA_INT = "extra_int";
        public static final String COLUMN_EXTRA_REAL = "extra_real";
        public static final String COLUMN_EXTRA_STRING = "extra_string";
        public static final String COLUMN_INPUT_SOURCE_TYPE = "input_source_type";
        public static final String COLUMN_SAMPLE_TIME = "sample_time";
        public static final String COLUMN_SYNC_STATUS = "sync_status";
        public static final String COLUMN_UPDATE_TIME = "update_time";
        public static final String COLUMN_TIME_ZONE = "time_zone";
        public static final String COLUMN_DAYLIGHT_SAVING = "daylight_saving";
        public static final String RAWQUERY = "rawquery";

        /* File Open/Close/Read/Write Operations */
        public static final String FILE_MANAGER = "file_manager";
        public static final String FILE_MANAGER_DETAILS = "file_manager_details";
        public static final String FILE_MANAGER_CREATE = "file_manager_create";
        /**
         * The value reads modify while the constant name reads MODIFIED; any match is made on the
         * value.
         */
        public static final String FILE_MANAGER_MODIFIED = "file_manager_modify";
        public static final String FILE_MANAGER_RENAME = "file_manager_rename";
        /* File Open/Close/Read/Write Operations - ENDS */

        public static final String READ_USER_IMAGE = "read_user_image";
        public static final String WRITE_USER_IMAGE = "write_user_image";

        public static final String READ_EXERCISE_IMAGE = "read_exercise_image";
        public static final String WRITE_EXERCISE_IMAGE = "write_exercise_image";

        public static final String READ_FILES_MEAL = "read_files_meal";
        public static final String WRITE_FILES_MEAL = "write_files_meal";

        public static final String READ_ECG_DATA = "read_ecg_data";

        /**
         * Unlike the other keys in this class, these two values are upper case, so a
         * case-sensitive comparison needs them exactly as written.
         */
        public static final String CONFIG_OPTION_GET = "CONFIG_OPTION_GET";
        public static final String CONFIG_OPTION_PUT = "CONFIG_OPTION_PUT";

    }

    /**
     * Table names, all lower case with underscores; the string value, not the constant name, is
     * the table name.
     */
    public static final class TABLES {
        public static final String APPLICATION = "application";
        public static final String APPLICATION_DEVICE_PREF = "application_device_pref";
        public static final String APPLICATION_PERMISSIONS = "application_permissions";
        public static final String PAIRED_DEVICE = "paired_device";
        public static final String USER_DEVICE = "user_device";
        /**
         * The value is deleted_info, not a form of the constant's own name.
         */
        public static final String DELETEINFO_TABLE_NAME = "deleted_info";

        /** Location Data */
        public static final String LOCATION_DATA = "location_data";

        /** Exercise link tables */
        public static final String EXERCISE = "exercise";
        public static final String EXERCISE_ACTIVITY = "exercise_activity";
        public static final String EXERCISE_PHOTO = "exercise_photo";
        public static final String SENSOR_HANDLER_DETAILS = "sensor_handler_details";

        public static final String SLEEP = "sleep";
        public static final String SLEEP_DATA = "sleep_data";
        public static final String WATER_INGESTION = "water_ingestion";
        public static final String STRESS = "stress";
        public static final String HEART_RATE_DATA = "heart_rate_data";
        public static final String HEART_RATE = "heart_rate";

        public static final String FIRST_BEAT_COACHING_RESULT = "first_beat_coaching_result";
        public static final String FIRST_BEAT_COACHING_VARIABLE = "first_beat_coaching_variable";

        /** Weight Data */
        public static final String WEIGHT = "weight";

        /** User Device Specific */
        public static final String EXERCISE_DEVICE_INFO = "exercise_device_info";

        public static final String BODY_TEMPERATURE = "body_temperature";

        public static final String BLOOD_PRESSURE = "blood_pressure";

        public static final String BLOOD_GLUCOSE = "blood_glucose";

        public static final String EXERCISE_INFO = "exercise_info";

        public static final String PULSE_OXIMETER = "pulse_oximeter";


        public static final String MEAL_IMAGE = "meal_image";
        public static final String MEAL_ITEM = "meal_item";
        public static final String MEAL = "meal";
        public static final String MEAL_PLAN = "meal_plan";
        public static final String FOOD_NUTRIENT = "food_nutrient";
        public static final String FOOD_INFO = "food_info";

        public static final String WALK_INFO = "walk_info";

        public static final String GOAL = "goal";

        public static final String REALTIME_DATA = "realtime_data";

        public static final String TYPE = "type";

        public static final String STRENGTH_FITNESS = "strength_fitness";
        // ECG
        public static final String ELECTRO_CARDIOGRAPHY = "electro_cardiography";

    }

    /**
     * The authority appears twice as separate literals: the Uri is parsed from its own string
     * rather than built from TRUSTZONE_AUTHORITY, so both must be edited together to stay in step.
     * Unlike every other constant in this file, the Uri is not a compile-time constant; it is
     * created when the interface is first initialized.
     */
    public interface TrustzoneConstants {
        Uri TRUSTZONE_AUTHORITY_URI = Uri.parse("content://com.sec.android.service.health.cp.TrustZoneSecurityProvider");
        String TRUSTZONE_AUTHORITY = "com.sec.android.service.health.cp.TrustZoneSecurityProvider";
        String KEY_NAME = "securepasswd";
    }

     /**
      * Codes start at 1, so 0 matches none of the three.
      */
     public interface Connectivity{
        int ANT = 1;
        int BLUETOOTH = 2;
        int USB = 3;
    }

    /**
     * Three intent action strings share the proxy prefix; the two RESPONSE actions differ from
     * each other only by the ERROR part.
     */
    public interface ProxyKiesIntent{
        String PROXY_KIES_RESTORE = "proxy.android.intent.action.REQUEST_RESTORE_SHEALTH";
        String PROXY_KIES_RESTORE_COMPLETE_INTENT = "proxy.android.intent.action.RESPONSE_RESTORE_SHEALTH";
        String PROXY_KIES_RESTORE_ERROR_INTENT = "proxy.android.intent.action.RESPONSE_RESTORE_ERROR_SHEALTH";

    }

}
