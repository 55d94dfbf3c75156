/*
 * Holds the names and numbers that client code needs to address a health content provider: one
 * authority, a few file and raw-query paths, and for each data table a final holder class whose
 * CONTENT_URI is the authority URI with that table's path segment added. Each holder implements a
 * matching Columns interface, so a column is read as, for example, Weight.BODY_FAT. All Columns
 * interfaces except PairedDeviceColumns and UserDeviceColumns extend BaseColumns for the shared
 * _id, time and extra columns. Constants groups coded int values by topic. No queries run here;
 * the strings and numbers must match what the provider expects.
 */
package com.samsung.android.sdk.health.content;

import android.net.Uri;

public interface ShealthContract {
    /**
     * AUTHORITY and AUTHORITY_URI each spell the authority out in full. AUTHORITY_URI is parsed
     * from its own literal and is not built from AUTHORITY. If one is changed without the other,
     * the URIs below no longer point at the authority that AUTHORITY names.
     */
    public static final String AUTHORITY = "com.sec.android.service.health.cp.HealthContentProvider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.sec.android.service.health.cp.HealthContentProvider");
    /**
     * These top-level paths come in read_ and write_ pairs for exercise images, meal files and the
     * user image. The ECG data path has only a read form. This interface fixes only the path
     * strings. What a query, insert or file open does on each path depends on the provider, not on
     * anything declared here.
     */
    public static final Uri CONTENT_ECG_DATA_READ_URI = Uri.withAppendedPath(AUTHORITY_URI, "read_ecg_data");
    /**
     * These image paths differ from the exercise_photo table path held by
     * ExercisePhoto.CONTENT_URI, so read_exercise_image, write_exercise_image and exercise_photo
     * are three separate URIs under the same authority.
     */
    public static final Uri CONTENT_EXERCISE_PHOTO_READ_URI = Uri.withAppendedPath(AUTHORITY_URI, "read_exercise_image");
    public static final Uri CONTENT_EXERCISE_PHOTO_WRITE_URI = Uri.withAppendedPath(AUTHORITY_URI, "write_exercise_image");
    /**
     * The meal file paths use "files_meal" in their segment, while the MealImage table uses
     * "meal_image". Swapping one for the other addresses a different path.
     */
    public static final Uri CONTENT_MEAL_IMAGES_READ_URI = Uri.withAppendedPath(AUTHORITY_URI, "read_files_meal");
    public static final Uri CONTENT_MEAL_IMAGES_WRITE_URI = Uri.withAppendedPath(AUTHORITY_URI, "write_files_meal");
    /**
     * The rawquery path has no holder class or Columns interface in this file. Any column names
     * used with it come from the table interfaces below.
     */
    public static final Uri CONTENT_RAWQUERY_URI = Uri.withAppendedPath(AUTHORITY_URI, "rawquery");
    public static final Uri CONTENT_USER_IMAGE_READ_URI = Uri.withAppendedPath(AUTHORITY_URI, "read_user_image");
    public static final Uri CONTENT_USER_IMAGE_WRITE_URI = Uri.withAppendedPath(AUTHORITY_URI, "write_user_image");

    /**
     * Columns that nearly every table gets through inheritance, so Weight._ID and
     * Sleep.UPDATE_TIME both resolve here. Inside this file the simple name BaseColumns means this
     * nested interface, not android.provider.BaseColumns. Both give _ID the string "_id", which is
     * the column name Android's CursorAdapter requires in any cursor it binds.
     */
    public interface BaseColumns {
        public static final String CREATE_TIME = "create_time";
        public static final String DAYLIGHT_SAVING = "daylight_saving";
        /**
         * This contract gives the three extra_ columns names only. Nothing in this file says what
         * any table keeps in them, so their use has to be agreed on per table.
         */
        public static final String EXTRA_INT = "extra_int";
        public static final String EXTRA_REAL = "extra_real";
        public static final String EXTRA_STRING = "extra_string";
        public static final String TIME_ZONE = "time_zone";
        public static final String UPDATE_TIME = "update_time";
        /**
         * Changing a string here changes it for every table that extends BaseColumns.
         * PairedDeviceColumns and UserDeviceColumns repeat these strings themselves and would have
         * to be edited separately to stay in step.
         */
        public static final String _ID = "_id";
    }

    /**
     * Holder for the blood_glucose path. Because it implements BloodGlucoseColumns, callers can
     * write BloodGlucose.GLUCOSE or BloodGlucose._ID. The private constructor stops instances,
     * since the class only carries static values. Reading a String column constant through it is
     * inlined at compile time and does not initialize the class. Only reading CONTENT_URI does.
     */
    public static final class BloodGlucose implements BloodGlucoseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "blood_glucose");

        private BloodGlucose() {
        }
    }

    /**
     * Column names for blood glucose rows, added to the BaseColumns set. USER_DEVICE_ID holds
     * "user_device__id": the user_device path segment of UserDevice.CONTENT_URI followed by a
     * double underscore and id. The same pattern gives exercise__id, meal__id, food_info__id and
     * heart_rate__id elsewhere in this file. APPLICATION__ID follows the same spelling, but there
     * is no application path in this contract.
     */
    public interface BloodGlucoseColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String GLUCOSE = "glucose";
        public static final String HBA1C = "hba1c";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String MEAL_TIME = "meal_time";
        /**
         * MEAL_TIME and MEASUREMENT_CONTEXT_TYPE are two distinct strings on the same table. A
         * selection written against one does not match rows filtered by the other.
         */
        public static final String MEASUREMENT_CONTEXT_TYPE = "measurement_context_type";
        public static final String SAMPLE_SOURCE_TYPE = "sample_source_type";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String SAMPLE_TYPE = "sample_type";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the blood_pressure path. It works the same way as BloodGlucose: a static
     * CONTENT_URI, columns inherited from its Columns interface, and no instances.
     */
    public static final class BloodPressure implements BloodPressureColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "blood_pressure");

        private BloodPressure() {
        }
    }

    /**
     * Several strings here, namely comment, input_source_type, sample_time, application__id and
     * user_device__id, are the same strings used in other tables. A projection built from them is
     * not tied to one table; the CONTENT_URI it is sent to picks the table.
     */
    public interface BloodPressureColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String DIASTOLIC = "diastolic";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String MEAN = "mean";
        public static final String PULSE = "pulse";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String SYSTOLIC = "systolic";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the body_temperature path. It has the same shape as the other table holders.
     */
    public static final class BodyTemperature implements BodyTemperatureColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "body_temperature");

        private BodyTemperature() {
        }
    }

    /**
     * TEMPERATURE and TEMPERATURE_TYPE are separate columns. A string match on "temperature" does
     * not include "temperature_type", so selections must name the one they mean.
     */
    public interface BodyTemperatureColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String TEMPERATURE = "temperature";
        public static final String TEMPERATURE_TYPE = "temperature_type";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Coded integer values grouped by nested interface. Each group is plain int constants rather
     * than an enum, so the compiler accepts any int where a group's value is meant. It also lets
     * values from different groups be compared without error: CaloriesUnit.KCAL is 210001 and
     * MealItemUnit.KCAL is 120004, so those two never compare equal. These are compile-time
     * constants, so their values are copied into calling classes when those are compiled. A
     * changed number reaches a caller only after the caller is rebuilt.
     */
    public interface Constants {
        /**
         * ENTRY_MANUAL is -2. That is one below the -1 most groups use for NOT_DEFINED, so a
         * NOT_DEFINED check does not catch it, and it is below every positive group value. It is
         * also not equal to InputSourceType.MANUAL (260001), so the two cannot stand in for each
         * other.
         */
        public static final int ENTRY_MANUAL = -2;

        /**
         * The levels run 180001 to 180005 in the order LITTLE_TO_NO, LIGHT, MODERATE, HEAVY,
         * VERY_HEAVY. A test such as value >= TYPE_ACTIVITY_MODERATE therefore admits 180003,
         * 180004 and 180005. NOT_DEFINED, at -1, is below every level and never passes such a
         * test.
         */
        public interface ActivityType {
            public static final int NOT_DEFINED = -1;
            public static final int TYPE_ACTIVITY_HEAVY = 180004;
            public static final int TYPE_ACTIVITY_LIGHT = 180002;
            public static final int TYPE_ACTIVITY_LITTLE_TO_NO = 180001;
            public static final int TYPE_ACTIVITY_MODERATE = 180003;
            public static final int TYPE_ACTIVITY_VERY_HEAVY = 180005;
        }

        /**
         * Members are listed by name, not by value, so CAPILLARY (17002) comes before VENOUS
         * (17001). Many groups below share this ordering. Read the numbers, not the listing order,
         * when adding a value or checking for gaps.
         */
        public interface BloodGlucoseSampleSourceType {
            public static final int CAPILLARY = 17002;
            public static final int NOT_DEFINED = -1;
            public static final int VENOUS = 17001;
        }

        /**
         * WHOLE_BLOOD, PLASMA and SERUM take 90001, 90002 and 90003, with -1 for NOT_DEFINED. A
         * new entry would take 90004 to keep the block contiguous.
         */
        public interface BloodGlucoseSampleType {
            public static final int NOT_DEFINED = -1;
            public static final int PLASMA = 90002;
            public static final int SERUM = 90003;
            public static final int WHOLE_BLOOD = 90001;
        }

        /**
         * Two units, 140001 and 140002, plus NOT_DEFINED. Nothing in this contract converts
         * between them; a stored number carries no unit unless one of these codes is kept with it.
         */
        public interface BloodGlucosetUnit {
            public static final int MGDL = 140001;
            public static final int MMOLL = 140002;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * PEDOMETER is 30001 here, but DeviceType.PEDOMETER is 10009 and ExerciseType.PEDOMETER is
         * 20003. Using static on-demand imports of two of these groups makes an unqualified
         * PEDOMETER ambiguous, which is a compile error. Qualify it with the group name.
         */
        public interface CadenceType {
            public static final int NOT_DEFINED = -1;
            public static final int PEDAL = 30003;
            public static final int PEDOMETER = 30001;
            public static final int STEP = 30002;
            public static final int SWING = 30004;
        }

        /**
         * The only unit in this group is KCAL at 210001, besides NOT_DEFINED. It is a different
         * number from MealItemUnit.KCAL (120004).
         */
        public interface CaloriesUnit {
            public static final int KCAL = 210001;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * This group has no NOT_DEFINED member. ON is 280001 and OFF is 280002, so code that falls
         * back to -1 for unknown values uses a number this group does not name.
         */
        public interface DayLightSaving {
            public static final int DAY_LIGHT_SAVING_OFF = 280002;
            public static final int DAY_LIGHT_SAVING_ON = 280001;
        }

        /**
         * UNKNOWN (230001) and NOT_DEFINED (-1) are two different values. Code that handles a
         * missing position has to test for both, because matching one does not match the other.
         */
        public interface DeviceSamplePositionType {
            public static final int ANKLE = 230003;
            public static final int ARM = 230004;
            public static final int NOT_DEFINED = -1;
            public static final int UNKNOWN = 230001;
            public static final int WRIST = 230002;
        }

        /**
         * MIN and WEIGHT_SCALE share 10002. A switch cannot carry case labels for both, since
         * duplicate constants in one switch do not compile. ALL (10001) sits below MIN, and MAX
         * (10024) is one above SBAND (10023), the highest named device. A test like MIN <= t && t
         * < MAX therefore admits 10002 to 10023 and excludes ALL and NOT_DEFINED. Values 10001 to
         * 10005 also appear in ExerciseInfoType. For example, 10003 is BLOOD_PRESSURE here and
         * FAST_WALKING there, so a bare int does not say which group it came from.
         */
        public interface DeviceType {
            public static final int ALL = 10001;
            public static final int BIKE_POWER = 10016;
            public static final int BIKE_SPEED_CADENCE = 10015;
            public static final int BLOOD_GLUCOSE = 10004;
            public static final int BLOOD_PRESSURE = 10003;
            public static final int BODY_TEMPERATURE = 10006;
            public static final int DUMMY = 10014;
            public static final int ELECTROCARDIOGRAM = 10007;
            public static final int FITNESS_EQUIPMENT = 10011;
            public static final int GEAR = 10020;
            public static final int GEAR2 = 10022;
            public static final int GPS = 10012;
            public static final int HEALTH_COVER = 10021;
            public static final int HEART_RATE_MONITOR = 10008;
            public static final int HUMIDITY = 10017;
            public static final int MAX = 10024;
            public static final int MIN = 10002;
            public static final int NOT_DEFINED = -1;
            public static final int PEDOMETER = 10009;
            public static final int PULSE_OXIMETER = 10005;
            public static final int SBAND = 10023;
            public static final int SDM = 10010;
            public static final int TEMPERATURE = 10018;
            public static final int WATCH = 10013;
            public static final int WEIGHT_SCALE = 10002;
            public static final int WINGTIP = 10019;
        }

        /**
         * METERS, YARDS and MILES take 170001, 170002 and 170003. Listing order differs from
         * numeric order here.
         */
        public interface DistanceUnit {
            public static final int METERS = 170001;
            public static final int MILES = 170003;
            public static final int NOT_DEFINED = -1;
            public static final int YARDS = 170002;
        }

        /**
         * Values fall in blocks of a thousand, and each block's round number carries the block's
         * own name. WALKING is 10000, RUNNING 11000, GENERAL 12000, WATER_ACTIVITIES 13000,
         * BICYCLING 14000, WINTER_ACTIVITIES 15000 and STRENGTH 16000. Every other entry lies in
         * one of those blocks; for example, YOGA 12009 lies in the GENERAL block. CUSTOM is 17000,
         * and no other member is in that block. Unlike most groups, this one has no NOT_DEFINED.
         */
        public interface ExerciseInfoType {
            public static final int AEROBIC_HIGH_IMPACT = 12011;
            public static final int AEROBIC_LOW_IMPACT = 12010;
            public static final int AQUAROBICS = 13009;
            public static final int ARCHERY_NON_HUNTING = 12022;
            public static final int BACKSTROKE_RECREATIONAL = 13005;
            public static final int BACKSTROKE_TRAINING = 13004;
            public static final int BADMINTON_COMPETATIVE = 12040;
            public static final int BADMINTON_SOCIAL_SINGLE_DOUBLES = 12041;
            public static final int BALLET = 12002;
            public static final int BALLROOM_DANCE_FAST = 12032;
            public static final int BALLROOM_DANCE_SLOW = 12033;
            public static final int BARBELL_BENCHPRESS = 16005;
            public static final int BARBELL_BENT_OVER_ROW = 16011;
            public static final int BARBELL_CURL = 16015;
            public static final int BARBELL_SQUAT = 16022;
            public static final int BARBELL_UPRIGHT_ROW = 16012;
            public static final int BASEBALL = 12034;
            public static final int BASKETBALL_GAME = 12030;
            public static final int BASKETBALL_GENERAL = 12029;
            /**
             * The BICYCLING block holds 14001 to 14010: SLOW, MODERATE, FAST and VERY_FAST at
             * 14001 to 14004, then the STATIONARY_BICYCLE entries at 14005 to 14010.
             */
            public static final int BICYCLING = 14000;
            public static final int BICYCLING_FAST = 14003;
            public static final int BICYCLING_MODERATE = 14002;
            public static final int BICYCLING_SLOW = 14001;
            public static final int BICYCLING_VERY_FAST = 14004;
            public static final int BILLIARD = 12042;
            public static final int BOWLING = 12059;
            public static final int BOXING_IN_RING = 12043;
            public static final int BOXING_PUNCHING_BAG = 12044;
            public static final int BOXING_SPARRING = 12045;
            public static final int BREASTSTROKE_RECREATIONAL = 13007;
            public static final int BREASTSTROKE_TRAINING = 13006;
            public static final int BUTTERFLY_STROKE_SWIMMING = 13008;
            public static final int CANOEING_ROWING = 13010;
            public static final int CRUNCH = 16029;
            /**
             * CUSTOM is the round value of an otherwise empty block. A value taken as value / 1000
             * * 1000 gives 17000 only for CUSTOM itself.
             */
            public static final int CUSTOM = 17000;
            public static final int DANCING = 12003;
            public static final int DUMBBELL_BENCHPRESS = 16004;
            public static final int DUMBBELL_KICKBACK = 16020;
            public static final int DUMBBELL_LATERAL_RAISE = 16008;
            public static final int DUMBBELL_OVERHEAD_PRESS = 16010;
            /**
             * The walking entries run SLOW_WALKING 10001, NORMAL_WALKING 10002, FAST_WALKING
             * 10003, WALKING_UPSTAIRS 10004 and WALKING_DOWNSTAIRS 10005. These are the same
             * numbers as DeviceType ALL through PULSE_OXIMETER.
             */
            public static final int FAST_WALKING = 10003;
            public static final int FIELD_HOCKEY = 12023;
            public static final int FLAT_BENCH_DUMBBELL_FLYE = 16006;
            public static final int FREE_STYLE_SWIMMING_FAST = 13002;
            public static final int FREE_STYLE_SWIMMING_SLOW = 13003;
            public static final int GENERAL = 12000;
            public static final int GOLF = 12028;
            public static final int HANDBALL_GENERAL = 12046;
            public static final int HANDBALL_TEAM = 12047;
            public static final int HANGLIDING = 12020;
            public static final int HIKING = 12001;
            public static final int HORSEBACK_RIDING = 12048;
            public static final int HULA_HOOPING = 12015;
            public static final int ICE_DANCING = 15004;
            public static final int ICE_HOCKEY_COMPETATIVE = 15010;
            public static final int ICE_HOCKEY_GENERAL = 15009;
            public static final int ICE_SKATING_GENERAL = 15006;
            public static final int ICE_SKATING_REPIDLY = 15007;
            public static final int ICE_SKATING_SLOW = 15005;
            public static final int INCLINE_BARBELL_PRESS = 16007;
            public static final int INCLINE_DUMBBELL_CURL = 16017;
            public static final int INLINE_SKATING_FAST = 12006;
            public static final int INLINE_SKATING_NORMAL = 12005;
            public static final int INLINE_SKATING_SLOW = 12004;
            public static final int LAT_PULLDOEN = 16014;
            public static final int LEG_EXTENSION = 16021;
            public static final int LEG_PRESS = 16023;
            public static final int LYING_BARBELL_EXTENSION = 16018;
            public static final int LYING_LEG_CURL = 16026;
            public static final int MARTIAL_ARTS_MODERATE_PACE = 12049;
            public static final int MARTIAL_ARTS_SLOWER_PACE = 12050;
            public static final int NORMAL_WALKING = 10002;
            public static final int ONE_ARM_DUMBBELL_ROW = 16013;
            public static final int PILATES = 12008;
            public static final int PISTOL_SHOOTING = 12021;
            public static final int PREACHER_CURL_MACHINE = 16016;
            public static final int PULL_UP = 16002;
            public static final int PUSH_UP = 16001;
            public static final int REVERSE_CRUNCH = 16030;
            public static final int ROCK_CLIMBING_HIGH_DIFFICULTY = 12016;
            public static final int ROCK_CLIMBING_LOW_MODERATE_DIFFICULTY = 12017;
            public static final int ROMANIAN_DEADLIFT = 16025;
            public static final int ROPE_PRESSDOWN = 16019;
            public static final int RUGBY_TOUCH_NON_COMPETATIVE = 12027;
            public static final int RUGBY_UNION_TEAM_COMPETATIVE = 12026;
            /**
             * Integer division by 1000 maps a running entry to this block value. For example,
             * RUNNING_6_MPH is 11004, and 11004 / 1000 * 1000 is 11000, which is RUNNING. The same
             * step maps YOGA (12009) to GENERAL (12000).
             */
            public static final int RUNNING = 11000;
            /**
             * The speed entries follow value = 11000 + (mph - 2), from RUNNING_4_MPH at 11002 to
             * RUNNING_14_MPH at 11012. For example, 10 mph gives 11000 + 8 = 11008, as declared
             * here. RUNNING_GENERAL takes 11001, the slot the formula would give to 3 mph.
             */
            public static final int RUNNING_10_MPH = 11008;
            public static final int RUNNING_11_MPH = 11009;
            public static final int RUNNING_12_MPH = 11010;
            public static final int RUNNING_13_MPH = 11011;
            public static final int RUNNING_14_MPH = 11012;
            public static final int RUNNING_4_MPH = 11002;
            public static final int RUNNING_5_MPH = 11003;
            public static final int RUNNING_6_MPH = 11004;
            public static final int RUNNING_7_MPH = 11005;
            public static final int RUNNING_8_MPH = 11006;
            public static final int RUNNING_9_MPH = 11007;
            public static final int RUNNING_GENERAL = 11001;
            public static final int SAILING_YATCHING_FOR_LEISURE = 13011;
            public static final int SEATED_CALF_RAISE = 16027;
            public static final int SEATED_LEG_CURL = 16024;
            public static final int SIT_UP = 16003;
            public static final int SKIING_SNOWBOARDING_LIGHT = 15001;
            public static final int SKIING_SNOWBOARDING_MODERATE = 15002;
            public static final int SKIING_SNOWBOARDING_VIGOROUS = 15003;
            public static final int SKINDIVING_FAST = 13012;
            public static final int SKINDIVING_SCUBA_DIVING_GENERAL_ROWING = 13014;
            public static final int SKINDIVING_SLOW = 13013;
            /**
             * Numeric order is the reverse of the rates in the names: 120_160 is 12012, 100_120 is
             * 12013 and 100 is 12014. A comparison of these codes does not rank skipping speed.
             */
            public static final int SKIPPING_100_120_PER_MIN = 12013;
            public static final int SKIPPING_100_PER_MIN = 12014;
            public static final int SKIPPING_120_160_PER_MIN = 12012;
            public static final int SLOW_WALKING = 10001;
            public static final int SMITH_MACHINE_UPRIGHT_ROW = 16009;
            public static final int SNORKELING_FOR_LEISURE = 13015;
            public static final int SOCCER_CASUAL = 12036;
            public static final int SOCCER_COMPETATIVE = 12035;
            public static final int SOFTBALL_GENERAL = 12051;
            public static final int SOFTBALL_PITCHING = 12053;
            public static final int SOFTBALL_PRACTICE = 12052;
            public static final int SPEED_SKATING_COMPETATIVE = 15008;
            public static final int SQUASH_GENERAL = 12031;
            public static final int STANDING_CALF_RAISE = 16028;
            /**
             * The six STATIONARY_BICYCLE entries span 14005 to 14010. By value the order is
             * VERY_LIGHT_TO_LIGHT, MODERATE_TO_VIGOROUS, the 101_160 watts entry, VIGOROUS, the
             * 201_270 watts entry, and finally the 51_89 watts entry at 14010. Neither effort nor
             * wattage rises steadily with the code.
             */
            public static final int STATIONARY_BICYCLE_201_270_WATTS_VERY_VIGOROUS_EFFORT = 14009;
            public static final int STATIONARY_BICYCLE_51_89_WATTS_LIGHT_TO_MODERATE_EFFORT = 14010;
            public static final int STATIONARY_BICYCLE_MODERATE_TO_VIGOROUS_EFFORT = 14006;
            public static final int STATIONARY_BICYCLE_VERY_LIGHT_TO_LIGHT_EFFORT = 14005;
            public static final int STATIONARY_BICYCLE_VIGOROUE_EFFORT_101_160_WATTS = 14007;
            public static final int STATIONARY_BICYCLE_VIGOROUS_EFFORT = 14008;
            public static final int STEP_MACHINE = 12057;
            /**
             * STRENGTH at 16000 heads the largest numbered run in this group, 16001 PUSH_UP to
             * 16030 REVERSE_CRUNCH, with no gaps.
             */
            public static final int STRENGTH = 16000;
            public static final int STRETCHING_MILD = 12007;
            public static final int TABLE_TENNIS = 12054;
            public static final int TAI_CHI_GENERAL = 12018;
            public static final int TAI_CHI_LIGHT_EFFORT = 12019;
            public static final int TENNIS_DOUBLES = 12039;
            public static final int TENNIS_GENERAL = 12037;
            public static final int TENNIS_SINGLES = 12038;
            public static final int VOLLEYBALL_COMPETATIVE = 12055;
            public static final int VOLLEYBALL_GENERAL = 12056;
            public static final int WALKING = 10000;
            public static final int WALKING_DOWNSTAIRS = 10005;
            public static final int WALKING_UPSTAIRS = 10004;
            public static final int WATER_ACTIVITIES = 13000;
            public static final int WATER_SKIING = 13001;
            public static final int WEIGHT_MACHINE = 12058;
            public static final int WINTER_ACTIVITIES = 15000;
            public static final int YOGA = 12009;
        }

        /**
         * Three values, 20001 to 20003, plus NOT_DEFINED. PEDOMETER shares its name with members
         * of CadenceType and DeviceType but not their numbers.
         */
        public interface ExerciseType {
            public static final int ACTIVITY = 20001;
            public static final int FITNESS = 20002;
            public static final int NOT_DEFINED = -1;
            public static final int PEDOMETER = 20003;
        }

        /**
         * Four source codes, 290001 to 290004, plus NOT_DEFINED. MY_FOOD takes the lowest code,
         * 290001, and SAMSUNG_OSP is 290003.
         */
        public interface FoodServerSourceType {
            public static final int BOOHEE = 290004;
            public static final int FAT_SECRET = 290002;
            public static final int MY_FOOD = 290001;
            public static final int NOT_DEFINED = -1;
            public static final int SAMSUNG_OSP = 290003;
        }

        /**
         * This group starts at 190005 rather than at the xx0001 value that most other groups start
         * from. Code must not assume a group's first member ends in 0001 or that its members can
         * be indexed from there.
         */
        public interface GenderType {
            public static final int FEMALE = 190006;
            public static final int MALE = 190005;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * This group has no NOT_DEFINED. ACTIVATED is 270001 and DEACTIVATED is 270002, so any
         * other int, -1 included, is outside the group.
         */
        public interface GoalStatus {
            public static final int ACTIVATED = 270001;
            public static final int DEACTIVATED = 270002;
        }

        /**
         * By value the two one-week entries come first and the two two-week entries after:
         * HALF_KG_ONE_WEEK 50001, ONE_KG_ONE_WEEK 50002, HALF_KG_TWO_WEEKS 50003, ONE_KG_TWO_WEEKS
         * 50004.
         */
        public interface GoalSubType {
            public static final int HALF_KG_ONE_WEEK = 50001;
            public static final int HALF_KG_TWO_WEEKS = 50003;
            public static final int NOT_DEFINED = -1;
            public static final int ONE_KG_ONE_WEEK = 50002;
            public static final int ONE_KG_TWO_WEEKS = 50004;
        }

        /**
         * Goal codes are contiguous from 40001 to 40010. The general goals take 40001 to 40006 and
         * the EXERCISE_*_GOAL entries for running, walking, cycling and hiking take 40007 to
         * 40010. WALKING_GOAL (40001) and EXERCISE_WALKING_GOAL (40008) are different codes, so a
         * test for one does not catch the other.
         */
        public interface GoalType {
            public static final int EXERCISE_CYCLING_GOAL = 40009;
            public static final int EXERCISE_GOAL = 40002;
            public static final int EXERCISE_HIKING_GOAL = 40010;
            public static final int EXERCISE_RUNNING_GOAL = 40007;
            public static final int EXERCISE_WALKING_GOAL = 40008;
            public static final int FOOD_GOAL = 40005;
            public static final int MEAL_GOAL = 40003;
            public static final int NOT_DEFINED = -1;
            public static final int WALKING_GOAL = 40001;
            public static final int WATER_GOAL = 40006;
            public static final int WEIGHT_GOAL = 40004;
        }

        /**
         * RESTING, ACTIVE, MORNING and EVENING take 250001 to 250004, plus NOT_DEFINED.
         */
        public interface HRMConditionType {
            public static final int ACTIVE = 250002;
            public static final int EVENING = 250004;
            public static final int MORNING = 250003;
            public static final int NOT_DEFINED = -1;
            public static final int RESTING = 250001;
        }

        /**
         * DEVICE_PULSE, MANUAL_PULSE and ECG take 240001 to 240003, plus NOT_DEFINED.
         */
        public interface HRMMethodType {
            public static final int DEVICE_PULSE = 240001;
            public static final int ECG = 240003;
            public static final int MANUAL_PULSE = 240002;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * The member names here are lower case, unlike the rest of Constants, and this group has
         * no NOT_DEFINED. percent is 310001 and db is 310002.
         */
        public interface HeartRateSNRUnit {
            public static final int db = 310002;
            public static final int percent = 310001;
        }

        /**
         * CM is 150001 and FEET is 150002. No code in this group names inches, so a height stored
         * with FEET carries no separate inch part in these codes.
         */
        public interface HeightUnit {
            public static final int CM = 150001;
            public static final int FEET = 150002;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * MANUAL is 260001 and DEVICE is 260002. The remaining members take 260003 to 260006.
         * NOT_DEFINED is -1, and Constants.ENTRY_MANUAL (-2) is not part of this group.
         */
        public interface InputSourceType {
            public static final int DEVICE = 260002;
            public static final int FITBIT = 260004;
            public static final int HEALTHVAULT = 260005;
            public static final int MANUAL = 260001;
            public static final int NETPULSE = 260003;
            public static final int NOT_DEFINED = -1;
            public static final int WITHINGS = 260006;
        }

        /**
         * DEFAULT, GRAM, OUNCE and KCAL take 120001 to 120004. KCAL here is not the same number as
         * CaloriesUnit.KCAL.
         */
        public interface MealItemUnit {
            public static final int DEFAULT = 120001;
            public static final int GRAM = 120002;
            public static final int KCAL = 120004;
            public static final int NOT_DEFINED = -1;
            public static final int OUNCE = 120003;
        }

        /**
         * FASTING is 80001 and AFTER_MEAL is 80002, plus NOT_DEFINED.
         */
        public interface MealTimeType {
            public static final int AFTER_MEAL = 80002;
            public static final int FASTING = 80001;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * By value the order is BREAKFAST 100001, LUNCH 100002, DINNER 100003 and OTHER 100004, so
         * sorting on the code sorts meals in that order rather than in the name order listed.
         */
        public interface MealType {
            public static final int BREAKFAST = 100001;
            public static final int DINNER = 100003;
            public static final int LUNCH = 100002;
            public static final int NOT_DEFINED = -1;
            public static final int OTHER = 100004;
        }

        /**
         * Mixed-case names, and no NOT_DEFINED. Paired is 320001 and NotPaired is 320002, so a
         * boolean-style test must compare against one of these codes, not against 0 or 1.
         */
        public interface PairedType {
            public static final int NotPaired = 320002;
            public static final int Paired = 320001;
        }

        /**
         * SPEED is 300001 and HEARTRATE is 300002. There is no NOT_DEFINED member.
         */
        public interface RealTimeDataType {
            public static final int HEARTRATE = 300002;
            public static final int SPEED = 300001;
        }

        /**
         * USER_ADDED is 110001 and PREDEFINED is 110002, plus NOT_DEFINED.
         */
        public interface SourceType {
            public static final int NOT_DEFINED = -1;
            public static final int PREDEFINED = 110002;
            public static final int USER_ADDED = 110001;
        }

        /**
         * KMPH is 200001 and MPH is 200002, plus NOT_DEFINED.
         */
        public interface SpeedUnit {
            public static final int KMPH = 200001;
            public static final int MPH = 200002;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * WALKING, RUNNING and UPDOWN take 220001 to 220003. StepsType.RUNNING is not
         * ExerciseInfoType.RUNNING (11000); the same name maps to different numbers in the two
         * groups.
         */
        public interface StepsType {
            public static final int NOT_DEFINED = -1;
            public static final int RUNNING = 220002;
            public static final int UPDOWN = 220003;
            public static final int WALKING = 220001;
        }

        /**
         * BODY_TEMPERATURE, BASAL_BODY_TEMPERATURE and BABY take 70001 to 70003, plus NOT_DEFINED.
         */
        public interface TemperatureType {
            public static final int BABY = 70003;
            public static final int BASAL_BODY_TEMPERATURE = 70002;
            public static final int BODY_TEMPERATURE = 70001;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * CELCIUS is 160001 and FARENHEIT is 160002, plus NOT_DEFINED.
         */
        public interface TemperatureUnit {
            public static final int CELCIUS = 160001;
            public static final int FARENHEIT = 160002;
            public static final int NOT_DEFINED = -1;
        }

        /**
         * LITRE (130003) shares this group with KILOGRAM and LBS. A check for "any WeightUnit
         * value" therefore also admits a volume unit.
         */
        public interface WeightUnit {
            public static final int KILOGRAM = 130001;
            public static final int LBS = 130002;
            public static final int LITRE = 130003;
            public static final int NOT_DEFINED = -1;
        }
    }

    /**
     * Holder for the electro_cardiography path. That path differs from the top-level read_ecg_data
     * path, CONTENT_ECG_DATA_READ_URI.
     */
    public static final class ElectroCardiography implements ElectroCardiographyColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "electro_cardiography");

        private ElectroCardiography() {
        }
    }

    /**
     * FILE_PATH is one of three file_path columns in this contract, together with
     * ExercisePhotoColumns and MealImageColumns. START_TIME and END_TIME bound the record, and
     * ANALYSIS_ID and ANALYSIS_RESULT_TYPE are two separate columns.
     */
    public interface ElectroCardiographyColumns extends BaseColumns {
        public static final String ANALYSIS_ID = "analysis_id";
        public static final String ANALYSIS_RESULT_TYPE = "analysis_result_type";
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String END_TIME = "end_time";
        public static final String FILE_PATH = "file_path";
        public static final String MEAN_HEART_RATE = "mean_heart_rate";
        public static final String SAMPLE_COUNT = "sample_count";
        public static final String SAMPLING_FREQUENCY = "sampling_frequency";
        public static final String START_TIME = "start_time";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the exercise path. Its segment "exercise" is the prefix of the exercise__id
     * strings used by ExerciseActivity, ExerciseDeviceInfo, ExercisePhoto, LocationData,
     * RealTimeData, StrengthFitness, WalkInfo and the coaching result table.
     */
    public static final class Exercise implements ExerciseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise");

        private Exercise() {
        }
    }

    /**
     * Holder for the exercise_activity path. Its own columns come from ExerciseActivityColumns,
     * not ExerciseColumns.
     */
    public static final class ExerciseActivity implements ExerciseActivityColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_activity");

        private ExerciseActivity() {
        }
    }

    /**
     * Most measured values come as MAX_ and MEAN_ pairs: cadence, caloric burn, heart rate and
     * speed. The unit is part of the string, as in per_min or per_hour, so code reading these
     * columns takes the rate unit from the column chosen, not from a separate unit column.
     */
    public interface ExerciseActivityColumns extends BaseColumns {
        public static final String ALTITUDE_GAIN = "altitude_gain";
        public static final String ALTITUDE_LOSS = "altitude_loss";
        public static final String APPLICATION__ID = "application__id";
        public static final String CADENCE = "cadence";
        public static final String CADENCE_TYPE = "cadence_type";
        public static final String CALORIE = "calorie";
        public static final String COMMENT = "comment";
        public static final String DECLINE_DISTANCE = "decline_distance";
        public static final String DISTANCE = "distance";
        public static final String DURATION_MIN = "duration_min";
        public static final String END_TIME = "end_time";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String INCLINE = "incline";
        public static final String INCLINE_DISTANCE = "incline_distance";
        public static final String MAX_CADENCE_RATE_PER_MIN = "max_cadence_rate_per_min";
        public static final String MAX_CALORICBURN_RATE_PER_HOUR = "max_caloricburn_rate_per_hour";
        public static final String MAX_HEART_RATE_PER_MIN = "max_heart_rate_per_min";
        public static final String MAX_SPEED_PER_HOUR = "max_speed_per_hour";
        public static final String MEAN_CADENCE_RATE_PER_MIN = "mean_cadence_rate_per_min";
        public static final String MEAN_CALORICBURN_RATE_PER_HOUR = "mean_caloricburn_rate_per_hour";
        public static final String MEAN_HEART_RATE_PER_MIN = "mean_heart_rate_per_min";
        public static final String MEAN_SPEED_PER_HOUR = "mean_speed_per_hour";
        public static final String POWER_WATT = "power_watt";
        public static final String RESISTANCE = "resistance";
        public static final String SAMPLE_POSITION = "sample_position";
        public static final String START_TIME = "start_time";
        public static final String STRIDE_LENGTH = "stride_length";
    }

    /**
     * EXERCISE_INFO_ID holds "exercise_info__id". That is the same string as
     * ExerciseInfoColumns.EXERCISE_INFO__ID, though the Java names differ by one underscore. Code
     * switching between the two interfaces must use each one's own name.
     */
    public interface ExerciseColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CADENCE = "cadence";
        public static final String COMMENT = "comment";
        public static final String DISTANCE = "distance";
        public static final String DURATION_MIN = "duration_min";
        public static final String END_TIME = "end_time";
        public static final String EXERCISE_INFO_ID = "exercise_info__id";
        public static final String EXERCISE_TYPE = "exercise_type";
        public static final String HEART_RATE = "heart_rate";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String LEVEL = "level";
        public static final String START_TIME = "start_time";
        public static final String TOTAL_CALORIE = "total_calorie";
    }

    /**
     * Holder for the exercise_device_info path. Apart from the BaseColumns set, its columns are
     * the application, exercise__id and user_device__id strings. Each row stores one exercise id
     * next to one user device id.
     */
    public static final class ExerciseDeviceInfo implements ExerciseDeviceInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_device_info");

        private ExerciseDeviceInfo() {
        }
    }

    public interface ExerciseDeviceInfoColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the exercise_info path.
     */
    public static final class ExerciseInfo implements ExerciseInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_info");

        private ExerciseInfo() {
        }
    }

    /**
     * EXERCISE_INFO__ID sits in the exercise_info table beside the inherited _ID. The two are
     * separate columns, so a lookup by one does not search the other.
     */
    public interface ExerciseInfoColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CUSTOM_FLAG = "custom_flag";
        public static final String EXERCISE_INFO__ID = "exercise_info__id";
        public static final String FAVORITE = "favorite";
        public static final String MET = "met";
        public static final String NAME = "name";
        public static final String SORTING1 = "sorting1";
        public static final String SORTING2 = "sorting2";
        public static final String SOURCE_TYPE = "source_type";
    }

    /**
     * Holder for the exercise_photo path. Its columns pair a file path with latitude and longitude
     * and an exercise__id.
     */
    public static final class ExercisePhoto implements ExercisePhotoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "exercise_photo");
    }

    public interface ExercisePhotoColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String FILE_PATH = "file_path";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
    }

    /**
     * Holder for the first_beat_coaching_result path.
     */
    public static final class FirstBeatCoachingResult implements FirstBeatCoachingResultColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "first_beat_coaching_result");
    }

    /**
     * MAXIMAL_MET here is "maximal_met", while FirstBeatCoachingVariableColumns spells MAXIMUM_MET
     * as "maximum_met". The strings differ, so one column name cannot be used on both tables.
     */
    public interface FirstBeatCoachingResultColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String DISTANCE = "distance";
        public static final String END_TIME = "end_time";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String MAXIMAL_MET = "maximal_met";
        public static final String RESOURCE_RECOVERY = "resource_recovery";
        public static final String TRAINING_LOAD_PEAK = "training_load_peak";
    }

    /**
     * Holder for the first_beat_coaching_variable path.
     */
    public static final class FirstBeatCoachingVariable implements FirstBeatCoachingVariableColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "first_beat_coaching_variable");
    }

    /**
     * TRAINING_LEVEL, PREVIOUS_TRAINING_LEVEL and PREVIOUS_TO_PREVIOUS_TRAINING_LEVEL are three
     * separate columns in the same row. MAXIMUM_HEART_RATE and MAXIMUM_MET sit beside them.
     */
    public interface FirstBeatCoachingVariableColumns extends BaseColumns {
        public static final String AC = "ac";
        public static final String APPLICATION__ID = "application__id";
        public static final String LATEST_EXERCISE_TIME = "latest_exercise_time";
        public static final String LATEST_FEEDBACK_PHRASE_NUMBER = "latest_feedback_phrase_number";
        public static final String MAXIMUM_HEART_RATE = "maximum_heart_rate";
        public static final String MAXIMUM_MET = "maximum_met";
        public static final String PREVIOUS_TO_PREVIOUS_TRAINING_LEVEL = "previous_to_previous_training_level";
        public static final String PREVIOUS_TRAINING_LEVEL = "previous_training_level";
        public static final String RECOVERY_RESOURCE = "recovery_resource";
        public static final String START_TIME = "start_time";
        public static final String TRAINING_LEVEL = "training_level";
        public static final String TRAINING_LEVEL_UPDATE = "training_level_update";
    }

    /**
     * Holder for the food_info path.
     */
    public static final class FoodInfo implements FoodInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "food_info");

        private FoodInfo() {
        }
    }

    /**
     * The SERVER_ columns come in name and id pairs for the root and sub category, next to
     * SERVER_FOOD_ID, SERVER_LOCALE and SERVER_SOURCE_TYPE. SORTING1 and SORTING2 repeat the
     * strings used in ExerciseInfoColumns.
     */
    public interface FoodInfoColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String DESCRIPTION = "description";
        public static final String FAVORITE = "favorite";
        public static final String KCAL = "kcal";
        public static final String NAME = "name";
        public static final String SERVER_FOOD_ID = "server_food_id";
        public static final String SERVER_LOCALE = "server_locale";
        public static final String SERVER_ROOT_CATEGORY = "server_root_category";
        public static final String SERVER_ROOT_CATEGORY_ID = "server_root_category_id";
        public static final String SERVER_SOURCE_TYPE = "server_source_type";
        public static final String SERVER_SUB_CATEGORY = "server_sub_category";
        public static final String SERVER_SUB_CATEGORY_ID = "server_sub_category_id";
        public static final String SORTING1 = "sorting1";
        public static final String SORTING2 = "sorting2";
    }

    /**
     * Holder for the food_nutrient path.
     */
    public static final class FoodNutrient implements FoodNutrientColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "food_nutrient");

        private FoodNutrient() {
        }
    }

    /**
     * FOOD_INFO_ID holds "food_info__id", built from the food_info path segment. MealItemColumns
     * uses the same string. Every other column here is a nutrient or serving field of that row.
     */
    public interface FoodNutrientColumns extends BaseColumns {
        public static final String CALCIUM = "calcium";
        public static final String CARBOHYDRATE = "carbohydrate";
        public static final String CHOLESTEROL = "cholesterol";
        public static final String DEFAULT_NUMBER_OF_SERVING_UNIT = "default_number_of_serving_unit";
        public static final String DIETARY_FIBER = "dietary_fiber";
        public static final String FOOD_INFO_ID = "food_info__id";
        public static final String IRON = "iron";
        public static final String KCAL_IN_UNIT = "kcal_in_unit";
        public static final String METRIC_SERVING_AMOUNT = "metric_serving_amount";
        public static final String METRIC_SERVING_UNIT = "metric_serving_unit";
        public static final String MONOSATURATED_FAT = "monosaturated_fat";
        public static final String POLYSATURATED_FAT = "polysaturated_fat";
        public static final String POTASSIUM = "potassium";
        public static final String PROTEIN = "protein";
        public static final String SATURATED_FAT = "saturated_fat";
        public static final String SERVING_DESCRIPTION = "serving_description";
        public static final String SODIUM = "sodium";
        public static final String SUGAR = "sugar";
        public static final String TOTAL_FAT = "total_fat";
        public static final String TRANS_FAT = "trans_fat";
        public static final String VITAMIN_A = "vitamin_a";
        public static final String VITAMIN_C = "vitamin_c";
    }

    /**
     * Holder for the goal path.
     */
    public static final class Goal implements GoalColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "goal");

        private Goal() {
        }
    }

    /**
     * GOAL_TYPE and GOAL_SUBTYPE share names with Constants.GoalType and Constants.GoalSubType.
     * Nothing in this interface ties the column to those codes; only the names match.
     */
    public interface GoalColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String GOAL_SUBTYPE = "goal_subtype";
        public static final String GOAL_TYPE = "goal_type";
        public static final String PERIOD = "period";
        public static final String VALUE = "value";
    }

    /**
     * Holder for the heart_rate path. Each row has START_TIME and END_TIME, and the per-sample
     * values sit in HeartRateData.
     */
    public static final class HeartRate implements HeartRateColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "heart_rate");

        private HeartRate() {
        }
    }

    public interface HeartRateColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String END_TIME = "end_time";
        public static final String SAMPLE_CONDITION_TYPE = "sample_condition_type";
        public static final String SAMPLE_METHOD_TYPE = "sample_method_type";
        public static final String START_TIME = "start_time";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    public static final class HeartRateData implements HeartRateDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "heart_rate_data");

        private HeartRateData() {
        }
    }

    /**
     * HEART_RATE_ID holds "heart_rate__id", the heart_rate path segment followed by __id. Each row
     * also has its own SAMPLE_TIME, VALUE and HEART_BEAT_COUNT.
     */
    public interface HeartRateDataColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String HEART_BEAT_COUNT = "heart_beat_count";
        public static final String HEART_RATE_ID = "heart_rate__id";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String VALUE = "value";
    }

    /**
     * Holder for the location_data path.
     */
    public static final class LocationData implements LocationDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "location_data");

        private LocationData() {
        }
    }

    /**
     * Latitude and longitude column strings match those in ExercisePhotoColumns, and EXERCISE_ID
     * matches the other exercise__id columns.
     */
    public interface LocationDataColumns extends BaseColumns {
        public static final String ACCURACY = "accuracy";
        public static final String ALTITUDE = "altitude";
        public static final String APPLICATION__ID = "application__id";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the meal path.
     */
    public static final class Meal implements MealColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal");

        private Meal() {
        }
    }

    /**
     * MEAL_PLAN_ID holds "meal_plan__id", the meal_plan path segment followed by __id. TYPE is the
     * plain string "type", not "meal_type".
     */
    public interface MealColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CATEGORY = "category";
        public static final String COMMENT = "comment";
        public static final String FAVORITE = "favorite";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String MEAL_PLAN_ID = "meal_plan__id";
        public static final String NAME = "name";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String TOTAL_KILO_CALORIE = "total_kilo_calorie";
        public static final String TYPE = "type";
    }

    /**
     * Holder for the meal_image path. Its MEAL_ID column holds meal__id and FILE_PATH holds
     * file_path.
     */
    public static final class MealImage implements MealImageColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_image");

        private MealImage() {
        }
    }

    public interface MealImageColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String FILE_PATH = "file_path";
        public static final String MEAL_ID = "meal__id";
    }

    /**
     * Holder for the meal_item path.
     */
    public static final class MealItem implements MealItemColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_item");

        private MealItem() {
        }
    }

    /**
     * Each row names one meal through MEAL_ID and one food through FOOD_INFO_ID, with AMOUNT and
     * UNIT for the quantity. UNIT shares its name pattern with Constants.MealItemUnit, but nothing
     * here links them.
     */
    public interface MealItemColumns extends BaseColumns {
        public static final String AMOUNT = "amount";
        public static final String APPLICATION__ID = "application__id";
        public static final String FAVORITE = "favorite";
        public static final String FOOD_INFO_ID = "food_info__id";
        public static final String MEAL_ID = "meal__id";
        public static final String UNIT = "unit";
    }

    /**
     * Holder for the meal_plan path.
     */
    public static final class MealPlan implements MealPlanColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "meal_plan");

        private MealPlan() {
        }
    }

    public interface MealPlanColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String END_TIME = "end_time";
        public static final String REPEAT_PATTERN = "repeat_pattern";
        public static final String START_TIME = "start_time";
    }

    /**
     * Holder for the paired_device path.
     */
    public static final class PairedDevice implements PairedDeviceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "paired_device");

        private PairedDevice() {
        }
    }

    /**
     * This interface does not extend BaseColumns. It repeats _id, create_time, update_time,
     * time_zone, daylight_saving and the three extra_ strings itself, and adds device and pairing
     * columns. A change to a BaseColumns string must be copied here by hand, or this table drifts
     * from the rest.
     */
    public interface PairedDeviceColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CREATE_TIME = "create_time";
        public static final String CUSTOM_NAME = "custom_name";
        public static final String DAYLIGHT_SAVING = "daylight_saving";
        public static final String DEVICE_CONNECTIVITY_TYPE = "device_connectivity_type";
        public static final String DEVICE_DATA_TYPE = "device_data_type";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String EXTRA_INT = "extra_int";
        public static final String EXTRA_REAL = "extra_real";
        public static final String EXTRA_STRING = "extra_string";
        public static final String IS_PAIRED = "is_paired";
        public static final String TIME_ZONE = "time_zone";
        public static final String UPDATE_TIME = "update_time";
        public static final String _ID = "_id";
    }

    /**
     * Holder for the pulse_oximeter path.
     */
    public static final class PulseOximeter implements PulseOximeterColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "pulse_oximeter");

        private PulseOximeter() {
        }
    }

    /**
     * The device column's Java name here is USER_DEVICE__ID, with two underscores, while the other
     * tables use USER_DEVICE_ID. The string is the same "user_device__id", but
     * PulseOximeter.USER_DEVICE_ID does not compile.
     */
    public interface PulseOximeterColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String END_TIME = "end_time";
        public static final String MEAN_HEART_RATE = "mean_heart_rate";
        public static final String MEAN_SPO2 = "mean_spo2";
        public static final String START_TIME = "start_time";
        public static final String USER_DEVICE__ID = "user_device__id";
    }

    /**
     * Holder for the realtime_data path.
     */
    public static final class RealTimeData implements RealTimeDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "realtime_data");

        private RealTimeData() {
        }
    }

    /**
     * DATA_TYPE shares a name pattern with Constants.RealTimeDataType. The columns cover speed,
     * heart rate, cadence, calorie burn, power, incline, resistance and stride for each sample
     * time.
     */
    public interface RealTimeDataColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CADENCE_RATE_PER_MIN = "cadence_rate_per_min";
        public static final String CALORIE_BURN_PER_MIN = "calorie_burn_per_min";
        public static final String DATA_TYPE = "data_type";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String HEART_RATE_PER_MIN = "heart_rate_per_min";
        public static final String INCLINE = "incline";
        public static final String LAST_HEART_BEAT_TIME = "last_heart_beat_time";
        public static final String MET = "met";
        public static final String POWER_WATT = "power_watt";
        public static final String RESISTANCE = "resistance";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String SPEED_PER_HOUR = "speed_per_hour";
        public static final String STRIDE_LENGTH = "stride_length";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the sleep path.
     */
    public static final class Sleep implements SleepColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "sleep");

        private Sleep() {
        }
    }

    /**
     * BED_TIME and RISE_TIME bound a sleep record, in place of the start_time and end_time strings
     * that other tables use. Queries reused from other tables need these names instead.
     */
    public interface SleepColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String AWAKE_COUNT = "awake_count";
        public static final String BED_TIME = "bed_time";
        public static final String COMMENT = "comment";
        public static final String EFFICIENCY = "efficiency";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String MOVEMENT = "movement";
        public static final String NOISE = "noise";
        public static final String QUALITY = "quality";
        public static final String RISE_TIME = "rise_time";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the sleep_data path.
     */
    public static final class SleepData implements SleepDataColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "sleep_data");

        private SleepData() {
        }
    }

    /**
     * SLEEP__ID keeps the double underscore in its Java name, as do APPLICATION__ID and
     * EXERCISE_INFO__ID. Its string "sleep__id" is built from the sleep path segment.
     */
    public interface SleepDataColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String SLEEP_STATUS = "sleep_status";
        public static final String SLEEP__ID = "sleep__id";
    }

    /**
     * Holder for the strength_fitness path.
     */
    public static final class StrengthFitness implements StrengthFitnessColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "strength_fitness");

        private StrengthFitness() {
        }
    }

    /**
     * REPETITION_COUNT, RESISTANCE and DURATION_MIN sit beside descriptive columns for grip,
     * laterality, movement and position. RESISTANCE repeats the string used in
     * ExerciseActivityColumns and RealTimeDataColumns.
     */
    public interface StrengthFitnessColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String DURATION_MIN = "duration_min";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String GRIP = "grip";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String LATERALITY = "laterality";
        public static final String MOVEMENT = "movement";
        public static final String POSITION = "position";
        public static final String REPETITION_COUNT = "repetition_count";
        public static final String RESISTANCE = "resistance";
    }

    /**
     * Holder for the stress path. Each row has a single STATE value at SAMPLE_TIME.
     */
    public static final class Stress implements StressColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "stress");

        private Stress() {
        }
    }

    public interface StressColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String STATE = "state";
        public static final String USER_DEVICE_ID = "user_device__id";
    }

    /**
     * Holder for the user_device path. Its segment "user_device" is the prefix of every
     * user_device__id column in this contract.
     */
    public static final class UserDevice implements UserDeviceColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "user_device");

        private UserDevice() {
        }
    }

    /**
     * Like PairedDeviceColumns, this interface does not extend BaseColumns and repeats the shared
     * strings itself. It adds MANUFACTURE and MODEL but has no connectivity, data type or paired
     * column, so the two device interfaces are not interchangeable.
     */
    public interface UserDeviceColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CREATE_TIME = "create_time";
        public static final String CUSTOM_NAME = "custom_name";
        public static final String DAYLIGHT_SAVING = "daylight_saving";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_TYPE = "device_type";
        public static final String EXTRA_INT = "extra_int";
        public static final String EXTRA_REAL = "extra_real";
        public static final String EXTRA_STRING = "extra_string";
        public static final String MANUFACTURE = "manufacture";
        public static final String MODEL = "model";
        public static final String TIME_ZONE = "time_zone";
        public static final String UPDATE_TIME = "update_time";
        public static final String _ID = "_id";
    }

    /**
     * Holder for the walk_info path.
     */
    public static final class WalkInfo implements WalkInfoColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "walk_info");

        private WalkInfo() {
        }
    }

    /**
     * TOTAL_STEP, WALK_STEP, RUN_STEP and UPDOWN_STEP are four separate columns. WALK_STEP,
     * RUN_STEP and UPDOWN_STEP match the WALKING, RUNNING and UPDOWN names in Constants.StepsType.
     */
    public interface WalkInfoColumns extends BaseColumns {
        public static final String APPLICATION__ID = "application__id";
        public static final String CALORIE = "calorie";
        public static final String DISTANCE = "distance";
        public static final String END_TIME = "end_time";
        public static final String EXERCISE_ID = "exercise__id";
        public static final String RUN_STEP = "run_step";
        public static final String SAMPLE_POSITION = "sample_position";
        public static final String SPEED = "speed";
        public static final String START_TIME = "start_time";
        public static final String TOTAL_STEP = "total_step";
        public static final String UPDOWN_STEP = "updown_step";
        public static final String USER_DEVICE_ID = "user_device__id";
        public static final String WALK_STEP = "walk_step";
    }

    /**
     * Holder for the water_ingestion path.
     */
    public static final class WaterIngestion implements WaterIngestionColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "water_ingestion");

        private WaterIngestion() {
        }
    }

    /**
     * AMOUNT repeats the string used in MealItemColumns. No unit column is declared for this
     * table.
     */
    public interface WaterIngestionColumns extends BaseColumns {
        public static final String AMOUNT = "amount";
        public static final String APPLICATION__ID = "application__id";
        public static final String COMMENT = "comment";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String SAMPLE_TIME = "sample_time";
    }

    /**
     * Holder for the weight path.
     */
    public static final class Weight implements WeightColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "weight");

        private Weight() {
        }
    }

    /**
     * The widest body table in this contract. WEIGHT and HEIGHT sit beside body composition and
     * metabolic rate columns, and all of them are read through Weight because it implements this
     * interface.
     */
    public interface WeightColumns extends BaseColumns {
        public static final String ACTIVITY_METABOLIC_RATE = "activity_metabolic_rate";
        public static final String APPLICATION__ID = "application__id";
        public static final String BASAL_METABOLIC_RATE = "basal_metabolic_rate";
        public static final String BODY_AGE = "body_age";
        public static final String BODY_FAT = "body_fat";
        public static final String BODY_MASS_INDEX = "body_mass_index";
        public static final String BODY_WATER = "body_water";
        public static final String BONE_MASS = "bone_mass";
        public static final String COMMENT = "comment";
        public static final String HEIGHT = "height";
        public static final String INPUT_SOURCE_TYPE = "input_source_type";
        public static final String MUSCLE_MASS = "muscle_mass";
        public static final String SAMPLE_TIME = "sample_time";
        public static final String SKELETAL_MUSCLE = "skeletal_muscle";
        public static final String USER_DEVICE_ID = "user_device__id";
        public static final String VISCERAL_FAT = "visceral_fat";
        public static final String WEIGHT = "weight";
    }
}
