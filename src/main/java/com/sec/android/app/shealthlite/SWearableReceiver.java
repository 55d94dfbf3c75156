/*
 * Receives broadcasts from paired wearables, answers their service-status probes, and copies the
 * health data they send into the app's singleton data managers. onReceive first calls
 * find_health30_service and stops if the package com.sec.android.service.health is installed.
 * Otherwise it picks one branch by exact action string. Sync signals and external refreshes start
 * SHealthService. Data broadcasts are parsed through SWearableUtil into public fields of the
 * pedometer, exercise, sleep, heart-rate, goal and profile managers. Each data branch writes those
 * fields before it sends its matching in-process LocalBroadcastManager notification, so whoever
 * handles that notification sees the new values.
 */
package com.sec.android.app.shealthlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.samsung.android.sdk.health.sensor.SExercise;
import com.samsung.android.sdk.health.sensor.SGoal;
import com.samsung.android.sdk.health.sensor.SHeartRateMonitor;
import com.samsung.android.sdk.health.sensor.SPedometer;
import com.samsung.android.sdk.health.sensor.SProfile;
import com.samsung.android.sdk.health.sensor.SSleep;
import com.samsung.android.wms.service.health.structure.DashboardCoachingResult;
import com.samsung.android.wms.service.health.structure.DashboardHRMResult;
import com.samsung.android.wms.service.health.structure.DashboardPedoResult;
import com.samsung.android.wms.service.health.structure.DashboardSleepResultRecord;
import com.samsung.android.wms.service.health.structure.DashboardUserProfile;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteExerciseManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteGoalManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteHeartRateManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLitePedometerManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteProfileManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteSleepManager;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;
import com.sec.android.service.health.sensor.handler.wearable.SWearableUtil;

/**
 * The receiver keeps no fields of its own between broadcasts; all state it changes lives in the
 * manager singletons, so each call to onReceive is handled independently.
 */
public class SWearableReceiver extends BroadcastReceiver {
    private static final String TAG = "SHealthLite(SWearableReceiver)";

    /**
     * Action strings grouped by sender; the WINGTIP and GEAR2 groups define matching roles under
     * different values, which is why most branches in onReceive compare against one constant from
     * each group.
     */
    public static final class ACTION{
        /**
         * Handled by the last branch of onReceive, which starts SHealthService with a TRIGGER
         * extra rather than reading any data.
         */
        public static final String REFRESH_FROM_EXTERNAL = "com.sec.android.app.shealthlite.REFRESH_HEALTH_DATA";    
        public static class WINGTIP{
            public static final String START_SERVICE      = "com.samsung.android.shealth.START_SERVICE";
            public static final String SERVICE_STATUS     = "com.samsung.android.shealth.SERVICE_STATUS";
            public static final String WINGTIP_SYNC      = "com.samsung.android.shealth.ACTION_WINGTIP_SYNC";
            public static final String DATA_SEND      = "com.samsung.android.shealth.ACTION_DATA_SEND";
            public static final String COACHING_RESPONSE     = "com.samsung.android.shealth.ACTION_COACHING_RESPONSE";
            public static final String REQUEST_SYNC         = "com.samsung.android.shealth.ACTION_REQUEST_SYNC";
            /**
             * The latest-data actions use a different namespace from the other WINGTIP actions, so
             * the branches compare the full strings and cannot rely on a shared prefix.
             */
            public static final String LATEST_DATA_SEND  = "com.samsung.android.litehealth.DASHBOARD_ACTION_DATA_SEND";
            public static final String REQUEST_LATEST_DATA_SYNC    = "com.samsung.android.litehealth.DASHBOARD_ACTION_REQUEST_SYNC";
            public static final String ACTION_USER_RESPONSE    = "com.samsung.android.litehealth.DASHBOARD_ACTION_USER_RESPONSE";
            public static final String SYNC_ERROR = "com.samsung.android.shealth.SYNC_ERROR";

        }
        public static class GEAR2{
            public static final String START_SERVICE      = "com.samsung.android.shealth.GEAR2.START_SERVICE";
            public static final String SERVICE_STATUS     = "com.samsung.android.shealth.GEAR2.SERVICE_STATUS";
            public static final String GEAR2_SYNC      = "com.samsung.android.shealth.ACTION_GEAR2_SYNC";
            public static final String DATA_SEND      = "com.samsung.android.shealth.ACTION_GEAR2_DATA_SEND";
            public static final String COACHING_RESPONSE     = "com.samsung.android.shealth.ACTION_GEAR2_COACHING_RESPONSE";
            public static final String REQUEST_SYNC         = "com.samsung.android.shealth.ACTION_GEAR2_REQUEST_SYNC";
            public static final String LATEST_DATA_SEND  = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_DATA_SEND";
            public static final String REQUEST_LATEST_DATA_SYNC    = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_REQUEST_SYNC";
            public static final String ACTION_USER_RESPONSE    = "com.samsung.android.litehealth.GEAR2.DASHBOARD_ACTION_USER_RESPONSE";
            
            /**
             * GEAR2_SYNC_ERROR and ACTION_DISCONNECT hold the identical string, so a broadcast
             * with that action reaches the sync-error branch whichever constant the sender used.
             */
            public static final String GEAR2_SYNC_ERROR = "com.samsung.android.shealth.GEAR_SYNC_ERROR";
            public static final String ACTION_DISCONNECT = "com.samsung.android.shealth.GEAR_SYNC_ERROR";
        }
        
        public static class SBAND{
            public static final String SBAND_START_SERVICE      = "com.samsung.android.shealth.SBAND.START_SERVICE";
            public static final String SBAND_SERVICE_STATUS     = "com.samsung.android.shealth.SBAND.SERVICE_STATUS";
            public static final String SBAND_SYNC = "com.samsung.android.shealth.ACTION_SBAND_SYNC";
            public static final String DATA_SEND = "com.samsung.android.shealth.ACTION_SBAND_DATA_SEND";
            public static final String COACHING_RESPONSE = "com.samsung.android.shealth.ACTION_SBAND_COACHING_RESPONSE";
            public static final String REQUEST_SYNC = "com.samsung.android.shealth.ACTION_SBAND_REQUEST_SYNC";
        }
    }
    
    public static final String extra_start_time = "EXTRA_START_TIME";
    
    /**
     * Dispatches on intent.getAction() through a chain of if/else-if tests; the first matching
     * branch runs and any action matching none of them is ignored without a reply.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reused by several branches for the outgoing intent; each branch builds a fresh Intent
        // before sending, so nothing carries over from one branch to another.
        Intent intent2;
        
        Log.d(TAG, " action = " + intent.getAction());

        // Ignore all actions when S Health 3.0 is installed
        if(find_health30_service(context)){
             // Returning here suppresses every branch, including the SERVICE_STATUS reply, so a
             // wearable probing with START_SERVICE gets no answer while that package is present.
             return ;
         }
        
        // The reply is sent with context.sendBroadcast rather than the local manager because the
        // asking wearable handler runs outside this app's process; EXTRA_RESULT is always true and
        // no precondition is checked.
        if (intent.getAction().equals(ACTION.WINGTIP.START_SERVICE)) {
            Log.i(TAG, "START SERVICE from GEAR FIT");
            
            Intent responseIntent = new Intent(ACTION.WINGTIP.SERVICE_STATUS);
            responseIntent.putExtra("EXTRA_RESULT", true);
            context.sendBroadcast(responseIntent);

        } else if (intent.getAction().equals(ACTION.GEAR2.START_SERVICE)) {
            Log.i(TAG, "START SERVICE from GEAR2");
            
            // Same reply as the WINGTIP case, but with the GEAR2 status action so the other
            // device's handler receives it.
            Intent responseIntent = new Intent(ACTION.GEAR2.SERVICE_STATUS);
            responseIntent.putExtra("EXTRA_RESULT", true);
            context.sendBroadcast(responseIntent);
        } else if (intent.getAction().equals(ACTION.WINGTIP.WINGTIP_SYNC) || intent.getAction().equals(ACTION.GEAR2.GEAR2_SYNC)){
            Log.i(TAG, "SYNC SIGNAL is received.");
            
            intent2 = new Intent();
            // The target service is named by package and class strings, so renaming or moving
            // SHealthService requires updating these literals.
            intent2.setClassName("com.sec.android.app.shealthlite", "com.sec.android.app.shealthlite.service.SHealthService");
            intent2.setAction("com.sec.android.app.shealthlite.syncstartdevicesynclatestdata");
            
            context.startService(intent2);
            
        } else if (intent.getAction().equals(ACTION.WINGTIP.DATA_SEND) || intent.getAction().equals(ACTION.GEAR2.DATA_SEND)) {
            
            Log.i(TAG, "DATA_SEND is received.");

            // Each flag starts false and is set only when its extra is present and parses to
            // usable data; all six are reported together in the single local broadcast at the end
            // of this branch.
            boolean is_pedometer = false;
            boolean is_exercise = false;
            boolean is_sleep = false;
            boolean is_hrm = false;
            boolean is_goal = false;
            boolean is_reset_pedometer = false;
            
            // The pedometer flag is judged from the manager's walkinfos_device list after
            // get_from_wearable, not from the array length. For example, a three-element array
            // that leaves that list empty still reports false.
            if (intent.hasExtra("EXTRA_PEDOMETER")) {
                Log.d(TAG, "PEDOMETER DATA is received...");
                
                SPedometer[] mPedometer;
                
                mPedometer = SWearableUtil.getPedometerResult(intent.getParcelableArrayExtra("EXTRA_PEDOMETER"));
                // A null parse result leaves both the manager and the flag untouched.
                if (mPedometer != null) {
                    SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
                    temp_pedo.get_from_wearable(mPedometer);
                    if (temp_pedo.walkinfos_device == null || temp_pedo.walkinfos_device.size() == 0) {
                        Log.d(TAG, "Pedo data from wearable is not exist");
                        is_pedometer = false;
                    } else {
                        Log.d(TAG, "Pedo data from wearable is exist");
                        is_pedometer = true;
                    }
                }    

            }

            // Bundle.getLong returns 0 for a missing key, so a bundle without PEDOMETER is handled
            // exactly like an explicit zero time.
            if (intent.hasExtra("EXTRA_RESET")) {
                Log.d(TAG, "PEDOMETER RESET is received...");
                long resetTime;
                
                Bundle bundle = intent.getBundleExtra("EXTRA_RESET");
                resetTime = bundle.getLong("PEDOMETER");
                
                SHealthLitePedometerManager temp_pedo = SHealthLitePedometerManager.getInstance();
                
                // A nonzero time arms the manager's reset state and clears sum_infos_reset. A zero
                // time disarms it; for example, resetTime 0 sets reset_flag false and reset_time
                // 0.
                if (resetTime != 0) {
                    Log.d(TAG, " resetTime : " + resetTime + ShealthDataManagerUtil.convertMillisToDate(resetTime));
                    is_reset_pedometer = true;
                    
                    temp_pedo.reset_flag = true;
                    temp_pedo.reset_time = resetTime;
                    temp_pedo.sum_infos_reset = null;
                } else {
                    Log.e(TAG, "RESET TIME is invalid. This data will be discarded.");
                    is_reset_pedometer = false;
                    
                    temp_pedo.reset_flag = false;
                    temp_pedo.reset_time = 0;
                    temp_pedo.sum_infos_reset = null;
                }
            }
            
            // As with the pedometer, the flag comes from the manager's summaryInfoList after
            // set_wearableData, so it reflects what the manager kept rather than how many records
            // arrived.
            if (intent.hasExtra("EXTRA_EXERCISE_RESULT")) {
                Log.d(TAG, "EXERCISE DATA is received...");
                SExercise[] mExerciseResult;
                
                mExerciseResult = SWearableUtil.getExerciseResult(intent.getParcelableArrayExtra("EXTRA_EXERCISE_RESULT"));

                SHealthLiteExerciseManager temp_exer = SHealthLiteExerciseManager.getInstance();

                if(mExerciseResult != null){
                    temp_exer.set_wearableData(mExerciseResult);
                    
                    if (temp_exer.summaryInfoList.size() == 0) {
                        is_exercise = false;
                    } else {
                        is_exercise = true;
                    }
                }
            }
            // Here the flag follows the parsed array length directly. An empty array is still
            // passed to set_wearableSleep but reports false.
            if (intent.hasExtra("EXTRA_SLEEP")) {
                Log.d(TAG, "SLEEP DATA is received...");
                SSleep[] mSleep;
                
                mSleep = SWearableUtil.getSleepResult(intent.getParcelableArrayExtra("EXTRA_SLEEP"));

                SHealthLiteSleepManager temp_sleep = SHealthLiteSleepManager.getInstance();
                
                if(mSleep != null){
                    temp_sleep.set_wearableSleep(mSleep);;
                    
                    if (mSleep.length == 0) {
                        is_sleep = false;
                    } else {
                        is_sleep = true;
                    }
                }
            }
            
            // Unlike the blocks above, the heart-rate flag becomes true whenever parsing returns a
            // non-null array, whatever its length.
            if (intent.hasExtra("EXTRA_HEART_MONITOR")) {
                Log.d(TAG, "HEART RATE DATA is received...");
                SHeartRateMonitor[] mHeartRateMonitors;
                
                mHeartRateMonitors = SWearableUtil.getHeartRateMonitor(intent.getParcelableArrayExtra("EXTRA_HEART_MONITOR"));

                SHealthLiteHeartRateManager temp_hrm = SHealthLiteHeartRateManager.getInstance();

                if(mHeartRateMonitors != null){
                    temp_hrm.set_wearableHRM(mHeartRateMonitors);
                    
                    is_hrm = true;
                }
            }
            
            // The goal arrives as a single parcelable, not an array, and is parsed with
            // updatePedometerGoal.
            if (intent.hasExtra("EXTRA_PEDOMETER_GOAL")) {
                Log.d(TAG, "PEDOMETER GOAL is received....");
                SGoal mGoal;
                
                mGoal = SWearableUtil.updatePedometerGoal(intent.getParcelableExtra("EXTRA_PEDOMETER_GOAL"));
                
                if(mGoal != null){
                    SHealthLiteGoalManager temp_goal = SHealthLiteGoalManager.getInstance();
                    temp_goal.set_wearableGoal(mGoal);
                    is_goal = true;
                }
            }
            
            // The profile is stored in profilefromwearable without a flag variable; the outgoing
            // PROFILE extra reports only whether EXTRA_USER_PROFILE was present, not whether
            // parsing returned a profile.
            Log.d(TAG, "User profile turn...");
            if (intent.hasExtra("EXTRA_USER_PROFILE")) {
                Log.d(TAG,"USER PROFILE is received...");
                SProfile mProfile;
                
                mProfile = SWearableUtil.updateProfile(intent.getParcelableExtra("EXTRA_USER_PROFILE"));
                
                SHealthLiteProfileManager temp_mgr = SHealthLiteProfileManager.getInstance();
                if(mProfile != null){
                    temp_mgr.profilefromwearable = mProfile;
                }
            }

            // Sent through LocalBroadcastManager, so only receivers registered inside this process
            // see the result flags; the manager fields have already been written by this point.
            intent2 = new Intent("com.sec.android.app.shealthlite.service.syncgetdatadone");
            intent2.putExtra("PEDOMETER", is_pedometer);
            intent2.putExtra("SLEEP", is_sleep);
            intent2.putExtra("HRM", is_hrm);
            intent2.putExtra("GOAL", is_goal);
            intent2.putExtra("EXERCISE", is_exercise);
            intent2.putExtra("RESET_PEDOMETER", is_reset_pedometer);
            intent2.putExtra("PROFILE", intent.hasExtra("EXTRA_USER_PROFILE"));
            
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            
        } else if (intent.getAction().equals(ACTION.WINGTIP.LATEST_DATA_SEND) || intent.getAction().equals(ACTION.GEAR2.LATEST_DATA_SEND)) {
            
            // The extras read below depend on the connected device type reported by ShealthBTUtil,
            // not on which of the two actions arrived. A device type other than 1 or 2 changes no
            // manager, but the done broadcast is still sent.
            Log.d(TAG, " LATEST_DATA_SEND is received.");
            
            if(ShealthBTUtil.getInstance().getConnectedDeviceType() == 1) {
                // this is Wingtip!
                
                // PEDOMETER
                SHealthLitePedometerManager pedo_mgr = SHealthLitePedometerManager.getInstance();
                // latest_data_received is set before the extra is checked, so it is true even when
                // this broadcast carried no pedometer result and pedoResult has been cleared.
                pedo_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_LITE_PEDORESULT")) {
                    Log.d(TAG, " LATEST_PEDOMETER is received...");
                    DashboardPedoResult[] pedoResult;
                    
                    pedoResult = SWearableUtil.getLatestPedometerResult(intent.getParcelableArrayExtra("EXTRA_LITE_PEDORESULT"));

                    // Only element 0 is kept; any further entries in the array are dropped.
                    if(pedoResult != null && pedoResult[0] != null){
                        pedo_mgr.latest_data_received = true;
                        pedo_mgr.pedoResult = pedoResult[0];
                    }
                    else{
                        pedo_mgr.pedoResult = null;
                    }
                }
                else{
                    // A missing extra clears any result kept from an earlier broadcast rather than
                    // leaving the old value in place.
                    pedo_mgr.pedoResult = null;
                }

                // Coaching
                SHealthLiteExerciseManager coach_mgr = SHealthLiteExerciseManager.getInstance();
                // Same pattern as the pedometer block: the flag is always set, only the first
                // element is kept, and a missing or null result clears exerResult.
                coach_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_LITE_COACHING_RESULT")) {
                    Log.d(TAG, " LATEST_EXERCISE_RESULT is received...");
                    DashboardCoachingResult[] coachingResult;
                    
                    coachingResult = SWearableUtil.getLatestExerciseResult(intent.getParcelableArrayExtra("EXTRA_LITE_COACHING_RESULT"));

                    if(coachingResult != null && coachingResult[0] != null){
                        coach_mgr.latest_data_received = true;
                        coach_mgr.exerResult = coachingResult[0];
                    }
                    else{
                        coach_mgr.exerResult = null;
                    }
                }
                else{
                    coach_mgr.exerResult = null;
                }

                // HEART RATE
                SHealthLiteHeartRateManager hrm_mgr = SHealthLiteHeartRateManager.getInstance();
                // Heart rate follows the same set-flag, keep-first-element, else-clear pattern.
                hrm_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_LITE_HRMRESULT")) {
                    Log.d(TAG, " LATEST_HEART_MONITOR is received...");
                    DashboardHRMResult[] hrmResult;
                    
                    hrmResult = SWearableUtil.getLatestHeartRateMonitor(intent.getParcelableArrayExtra("EXTRA_LITE_HRMRESULT"));

                    if(hrmResult != null && hrmResult[0] != null){
                        hrm_mgr.latest_data_received = true;
                        hrm_mgr.hrmResult = hrmResult[0];
                    }
                    else{
                        hrm_mgr.hrmResult = null;
                    }
                }
                else{
                    hrm_mgr.hrmResult = null;
                }

                
                // SLEEP
                SHealthLiteSleepManager sleep_mgr = SHealthLiteSleepManager.getInstance();
                // Sleep follows the same pattern, storing the first DashboardSleepResultRecord.
                sleep_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_LITE_SLEEP")) {
                    Log.d(TAG, "LATEST_SLEEP is received...");
                    DashboardSleepResultRecord[] sleepResult;
                    
                    sleepResult = SWearableUtil.getLatestSleepResult(intent.getParcelableArrayExtra("EXTRA_LITE_SLEEP"));

                    if(sleepResult != null && sleepResult[0] != null){
                        sleep_mgr.latest_data_received = true;
                        sleep_mgr.sleepResult = sleepResult[0];
                    }
                    else{
                        sleep_mgr.sleepResult = null;
                    }
                }
                else{
                    sleep_mgr.sleepResult = null;
                }

                // USER PROFILE
                if (intent.hasExtra("EXTRA_LITE_USERPROFILE")) {
                    // Unlike the four blocks above, nothing is cleared when this extra is absent
                    // or parses to null. The previous userProfile stays, and latest_data_received
                    // is set only on success. convertLite2SProfile turns the first
                    // DashboardUserProfile into the SProfile type used by the type-2 branch.
                    Log.d(TAG, " LATEST_USER_PROFILE is received...");
                    DashboardUserProfile[] userProfile;

                    userProfile = SWearableUtil.updateLatestProfile(intent.getParcelableArrayExtra("EXTRA_LITE_USERPROFILE"));
                    
                    if(userProfile != null && userProfile[0] != null){
                        SHealthLiteProfileManager profile_mgr = SHealthLiteProfileManager.getInstance();
                        profile_mgr.latest_data_received = true;
                        // convert data type (DashboardUserprofile to SProfile from WMS)
                        profile_mgr.userProfile = profile_mgr.convertLite2SProfile(userProfile[0]);
                        // These log lines only dump the received profile fields; they change no
                        // state.
                        Log.d(TAG, "========== USER PROFILE FROM GEAR FIT ==========");
                        Log.d(TAG, " Age : " + userProfile[0].getAge());
                        Log.d(TAG, " Height : " + userProfile[0].getHeight());
                        Log.d(TAG, " Weight : " + userProfile[0].getWeight());
                        Log.d(TAG, " Gender : " + userProfile[0].getGender());
                        Log.d(TAG, " Birthday : " + userProfile[0].getBirthday() + ShealthDataManagerUtil.convertMillisToBirthday(userProfile[0].getBirthday()));
                        Log.d(TAG, " Height Unit : " + userProfile[0].getHeightUnit());
                        Log.d(TAG, " Weight Unit: " + userProfile[0].getWeightUnit());
                        Log.d(TAG, " Activity Class : " + userProfile[0].getActivityClass());
                        Log.d(TAG, " Distance Unit : " + userProfile[0].getDistanceUnit());
                        Log.d(TAG, " TimeStamp : " + userProfile[0].getTimeStamp() + ShealthDataManagerUtil.convertMillisToDate(userProfile[0].getTimeStamp()));
                    }
                    else{
                        Log.d(TAG, " userProfile is null");
                    }
                }
            }
            else if(ShealthBTUtil.getInstance().getConnectedDeviceType() == 2) {
                // this is Gear2!
                
                // PEDOMETER
                SHealthLitePedometerManager pedo_mgr = SHealthLitePedometerManager.getInstance();
                // For this device type, the branch reads the same extra keys as DATA_SEND and
                // builds dashboard result objects from the first element of each parsed array.
                pedo_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_PEDOMETER")) {
                    Log.d(TAG, "PEDOMETER DATA is received...");
                    
                    SPedometer[] mPedometer = null;
                    mPedometer = SWearableUtil.getPedometerResult(intent.getParcelableArrayExtra("EXTRA_PEDOMETER"));
                    if (mPedometer != null && mPedometer[0] != null) {
                        pedo_mgr.latest_data_received = true;
                        // A fresh DashboardPedoResult is created on every broadcast with only
                        // total steps and timestamp; the goal is filled in later by the goal
                        // block.
                        pedo_mgr.pedoResult = new DashboardPedoResult();
                        pedo_mgr.pedoResult.setTotalStep(mPedometer[0].totalStep);
                        pedo_mgr.pedoResult.setTimeStamp(mPedometer[0].time);
                    } else {
                        pedo_mgr.pedoResult = null;
                        Log.e(TAG, "PEDOMETER is null");
                    }
                } else {
                    pedo_mgr.pedoResult = null;
                }

                // Coaching
                SHealthLiteExerciseManager coach_mgr = SHealthLiteExerciseManager.getInstance();
                coach_mgr.latest_data_received = true;
                // The same extra that DATA_SEND feeds to the exercise manager's summary list is
                // used here to build the single coaching result.
                if (intent.hasExtra("EXTRA_EXERCISE_RESULT")) {
                    Log.d(TAG, "EXERCISE DATA is received...");
                    SExercise[] mExerciseResult = null;
                    mExerciseResult = SWearableUtil.getExerciseResult(intent.getParcelableArrayExtra("EXTRA_EXERCISE_RESULT"));

                    // This is the only check in this branch that also tests the array length; the
                    // casts narrow calorie to float and duration to int to match the setters.
                    if(mExerciseResult != null && mExerciseResult.length > 0 && mExerciseResult[0] != null){
                        coach_mgr.latest_data_received = true;
                        coach_mgr.exerResult = new DashboardCoachingResult();
                        coach_mgr.exerResult.setCalorie((float)mExerciseResult[0].calorie);
                        coach_mgr.exerResult.setDuration((int)mExerciseResult[0].duration);
                        coach_mgr.exerResult.setExerciseType(mExerciseResult[0].type);
                        coach_mgr.exerResult.setTimeStamp(mExerciseResult[0].time);
                    }
                    else{
                        coach_mgr.exerResult = null;
                        Log.e(TAG, "EXERCISE data is null");
                    }
                } else {
                    coach_mgr.exerResult = null;
                }

                // HEART RATE
                SHealthLiteHeartRateManager hrm_mgr = SHealthLiteHeartRateManager.getInstance();
                hrm_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_HEART_MONITOR")) {
                    Log.d(TAG, "HEART RATE DATA is received...");
                    SHeartRateMonitor[] mHeartRateMonitors = null;
                    mHeartRateMonitors = SWearableUtil.getHeartRateMonitor(intent.getParcelableArrayExtra("EXTRA_HEART_MONITOR"));

                    // Only heart rate and timestamp are copied from the first monitor record.
                    if(mHeartRateMonitors != null && mHeartRateMonitors[0] != null){
                        hrm_mgr.latest_data_received = true;
                        hrm_mgr.hrmResult = new DashboardHRMResult();
                        hrm_mgr.hrmResult.setHeartRate(mHeartRateMonitors[0].heartRate);
                        hrm_mgr.hrmResult.setTimeStamp(mHeartRateMonitors[0].time);
                    }
                    else{
                        hrm_mgr.hrmResult = null;
                        Log.e(TAG, "mHeartRateMonitors is null");
                    }
                } else {
                    hrm_mgr.hrmResult = null;
                }

                
                // SLEEP
                SHealthLiteSleepManager sleep_mgr = SHealthLiteSleepManager.getInstance();
                sleep_mgr.latest_data_received = true;
                if (intent.hasExtra("EXTRA_SLEEP")) {
                    Log.d(TAG, "SLEEP DATA is received...");
                    SSleep[] mSleep = null;
                    mSleep = SWearableUtil.getSleepResult(intent.getParcelableArrayExtra("EXTRA_SLEEP"));

                    // Efficiency and the start and end times are copied; the other SSleep fields
                    // are not carried into the dashboard record.
                    if(mSleep != null && mSleep[0] != null){
                        sleep_mgr.latest_data_received = true;
                        sleep_mgr.sleepResult = new DashboardSleepResultRecord();

                        sleep_mgr.sleepResult.setEfficiency(mSleep[0].efficiency);
                        sleep_mgr.sleepResult.setStartTime(mSleep[0].startTime);
                        sleep_mgr.sleepResult.setEndTime(mSleep[0].endTime);
                    }
                    else{
                        sleep_mgr.sleepResult = null;
                        Log.e(TAG, "mSleep is null");
                    }
                } else {
                    sleep_mgr.sleepResult = null;
                }

                 // PEDOMETER GOAL
                 if (intent.hasExtra("EXTRA_PEDOMETER_GOAL")) {
                     // This block must run after the pedometer block because it writes into
                     // pedoResult. If no pedometer result was built, it creates an empty one, so a
                     // broadcast with only a goal (say 10000) yields a result whose sole set value
                     // is that goal.
                     Log.d(TAG, "PEDOMETER GOAL is received...");
                     SGoal mGoal = null;
                     
                     mGoal = SWearableUtil.updatePedometerGoal(intent.getParcelableExtra("EXTRA_PEDOMETER_GOAL"));
                     
                     if(mGoal != null){
                         pedo_mgr.latest_data_received = true;
                         if(pedo_mgr.pedoResult == null){
                             pedo_mgr.pedoResult = new DashboardPedoResult();
                         }
                         pedo_mgr.pedoResult.setGoal(mGoal.goal);
                         Log.d(TAG, " goal : " + mGoal.goal);
                     }
                     else{
                         Log.e(TAG, "mGoal is null");
                     }
                }
                
                // USER PROFILE
                if (intent.hasExtra("EXTRA_USER_PROFILE")) {
                    // The SProfile is stored as is, with no conversion step, unlike the type-1
                    // branch. As there, an absent or null profile leaves the previous userProfile
                    // in place.
                    Log.d(TAG, "USER PROFILE is received...");
                    SProfile mProfile;
                    
                    mProfile = SWearableUtil.updateProfile(intent.getParcelableExtra("EXTRA_USER_PROFILE"));
                    
                    if(mProfile != null){
                        SHealthLiteProfileManager profile_mgr = SHealthLiteProfileManager.getInstance();
                        profile_mgr.latest_data_received = true;
                        profile_mgr.userProfile = mProfile;
                        Log.d(TAG, "===== USER PROFILE FROM GEAR 2 =====");
                        Log.d(TAG, " age : " + mProfile.age);
                        Log.d(TAG, " height : " + mProfile.height);
                        Log.d(TAG, " weight : " + mProfile.weight);
                        Log.d(TAG, " gender : " + mProfile.gender);
                        Log.d(TAG, " birthday : " + mProfile.birthday + ShealthDataManagerUtil.convertMillisToBirthday(mProfile.birthday));
                        Log.d(TAG, " heightUnit : " + mProfile.heightUnit);
                        Log.d(TAG, " weightUnit : " + mProfile.weightUnit);
                        Log.d(TAG, " activityClass : " + mProfile.activityClass);
                        Log.d(TAG, " distanceUnit : " + mProfile.distanceUnit);
                        Log.d(TAG, " time : " + mProfile.time + ShealthDataManagerUtil.convertMillisToDate(mProfile.time));
                    }
                    else{
                        Log.e(TAG, "mProfile is null");
                    }
                }
            }
            
            // Sent with no extras and for any device type; receivers rely on the manager fields
            // written above rather than on the intent's contents.
            intent2 = new Intent("com.sec.android.app.shealthlite.service.syncgetlatestdatadone");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            Log.d(TAG, " INTENT_SYNC_GET_LATEST_DATA_DONE is sent");
            
        } else if (intent.getAction().equals(ACTION.WINGTIP.SYNC_ERROR) || intent.getAction().equals(ACTION.GEAR2.GEAR2_SYNC_ERROR)) {
            // Matches WINGTIP.SYNC_ERROR or the GEAR2 error string, which is also the value of
            // ACTION_DISCONNECT, and forwards it in-process as syncerrorreceived with no extras.
            Log.d(TAG, " ACTION_DISCONNECT is received...."); 
            
            intent2 = new Intent("com.sec.android.app.shealthlite.service.syncerrorreceived");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
        }
        else if(intent.getAction().equals(ACTION.REFRESH_FROM_EXTERNAL)) 
        {
            
            // Starts the service by class with TRIGGER set to true; unlike the sync branch, no
            // action is set on this intent.
            Intent initIntent = new Intent(context, SHealthService.class);
            initIntent.putExtra("TRIGGER", true);
            context.startService(initIntent);
        
        }
    }
    /**
     * Detects whether the named package is installed by asking PackageManager for its
     * ApplicationInfo. That call throws NameNotFoundException when the package is absent, which
     * leaves the result false. The returned info and the GET_META_DATA contents are not used; only
     * success or failure matters. onReceive calls this on every broadcast before any dispatch.
     */
    public boolean find_health30_service(Context context){
        boolean temp_ret = false;
        String Shealth30_service = "com.sec.android.service.health";
        PackageManager packageManager = context.getPackageManager();
        
        try{
            packageManager.getApplicationInfo(Shealth30_service, PackageManager.GET_META_DATA);
            Log.i(TAG, "S Health 3.0 is installed.");
            temp_ret = true;
        } catch(PackageManager.NameNotFoundException e){
            Log.i(TAG, "S Health 3.0 is not installed.");
        }
        return temp_ret;
    }
}
