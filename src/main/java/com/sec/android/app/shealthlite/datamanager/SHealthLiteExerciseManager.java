/*
 * Converts exercise records received from a wearable into service-side summary records, which are
 * held by a lazily created singleton. set_wearableData walks the SExercise array and builds one
 * ExerciseActivitySummaryInfo per record. Each summary carries a single ExerciseActivityInfo, one
 * DeviceInfo taken from the Bluetooth helper's current connection, and one LocationInfo per
 * recorded location. get_exercise_id and change_activity_type map the record's type code, and the
 * last_* fields remember the record that ended latest across calls. The list is rebuilt on every
 * call, so callers must read summaryInfoList before the next conversion replaces it.
 */
package com.sec.android.app.shealthlite.datamanager;

import com.samsung.android.sdk.health.sensor.SExercise;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.sdk.health.service.ShealthServiceManager.DeviceInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.ExerciseActivityInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.ExerciseActivitySummaryInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.LocationInfo;
import com.samsung.android.wms.service.health.structure.DashboardCoachingResult;
import com.sec.android.app.shealthlite.Log;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class SHealthLiteExerciseManager {
    static SHealthLiteExerciseManager instance = null;
    public static String TAG = "SHealthLite(SHealthLiteExerciseManager)";
    public boolean latest_data_received = false;
    public DashboardCoachingResult exerResult = null;
    public int last_pedogoal = 0;
    /**
     * End time in milliseconds (start plus duration) of the latest-ending exercise seen so far. It
     * only moves forward, so a batch of older records leaves it, last_duration and last_exercise
     * unchanged.
     */
    public long last_update = 0;
    public long last_duration = 0;
    public float last_exercise = 0;
    public int sync_index = 0;
    /**
     * Output of set_wearableData: cleared and refilled on each call with one entry per input
     * record, in input order.
     */
    public ArrayList<ExerciseActivitySummaryInfo> summaryInfoList;

    public static final int REALTIME_WALKING = 18002;
    public static final int REALTIME_RUNNING = 18003;
    public static final int REALTIME_CYCLING = 18004;
    public static final int REALTIME_HIKING = 18005;

    private SHealthLiteExerciseManager() {
        summaryInfoList = new ArrayList<ShealthServiceManager.ExerciseActivitySummaryInfo>();

    }

    /**
     * Lazily creates the shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public synchronized static SHealthLiteExerciseManager getInstance() {
        if (instance == null) {
            instance = new SHealthLiteExerciseManager();
        }
        return instance;
    }

    /**
     * Passes a known realtime code through unchanged and maps anything else to REALTIME_WALKING,
     * so the stored id is always one of the four constants; for example, 12345 becomes 18002.
     */
    public int get_exercise_id(int type) {
        int id;
        if (type == REALTIME_WALKING) {
            id = REALTIME_WALKING;
        } else if (type == REALTIME_RUNNING) {
            id = REALTIME_RUNNING;
        } else if (type == REALTIME_CYCLING) {
            id = REALTIME_CYCLING;
        } else if (type == REALTIME_HIKING) {
            id = REALTIME_HIKING;
        } else {
            id = REALTIME_WALKING;
        }

        return id;
    }

    /**
     * Gives the name stored with a summary. Unlike get_exercise_id it has no fallback, so an
     * unknown code yields an empty name while its id becomes walking.
     */
    public String change_activity_type(int type) {
        String tmpstr;
        if (type == REALTIME_WALKING) {
            tmpstr = "WALKING";
        } else if (type == REALTIME_RUNNING) {
            tmpstr = "RUNNING";
        } else if (type == REALTIME_CYCLING) {
            tmpstr = "BICYCLING";
        } else if (type == REALTIME_HIKING) {
            tmpstr = "HIKING";
        } else {
            tmpstr = "";
        }
        return tmpstr;
    }

    public boolean set_wearableData(SExercise[] mExerciseResult) {

        // A fresh list is created only when the field has been set to null; in that branch no
        // records are converted and the method still returns true.
        if (summaryInfoList == null) {
            summaryInfoList = new ArrayList<ShealthServiceManager.ExerciseActivitySummaryInfo>();
        } else {
            summaryInfoList.clear();

            for (int i = 0; i < mExerciseResult.length; i++) {
                SExercise temp_result = mExerciseResult[i];
                ExerciseActivitySummaryInfo summaryInfo = new ExerciseActivitySummaryInfo();

                summaryInfo.setRequestType("I");
                summaryInfo.setInputSourceType("sensor");

                summaryInfo.setExerciseId(get_exercise_id(temp_result.type));
                String ename = change_activity_type(temp_result.type);
                Log.d(TAG, "Exercise type : "+ename);

                summaryInfo.setExerciseName(ename);
                summaryInfo.setAppId(ShealthDataManagerUtil.getAppId());

                // setTimeInMillis overwrites the constructor date, so only the record's
                // epoch-millisecond time matters; the same holds for the end, create and update
                // calendars below.
                GregorianCalendar startTime = new GregorianCalendar(2014, 1, 7, 11, 11, 11);
                startTime.setTimeInMillis(temp_result.time);
                summaryInfo.setStartTime(startTime);

                GregorianCalendar endTime = new GregorianCalendar(2014, 1, 8, 11, 11, 11);
                // End is start plus duration in milliseconds; for example, time 1000000 and
                // duration 90500 give 1090500.
                endTime.setTimeInMillis(temp_result.time + temp_result.duration);
                summaryInfo.setEndTime(endTime);

                // The cast applies before the division, which truncates to whole seconds: 90500 ms
                // gives 90.
                summaryInfo.setTotalDuration((int) temp_result.duration / 1000);
                summaryInfo.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());

                GregorianCalendar createTime = new GregorianCalendar(2014, 1, 7, 11, 11, 11);
                createTime.setTimeInMillis(temp_result.time);
                summaryInfo.setCreateTime(createTime);

                GregorianCalendar modifyTime = new GregorianCalendar(2014, 1, 7, 12, 11, 11);
                modifyTime.setTimeInMillis(temp_result.time);
                summaryInfo.setUpdateTime(modifyTime);

                summaryInfo.setTimeZone(ShealthDataManagerUtil.getTimezone());
                Log.d(TAG, "DISTANCE : " + temp_result.distance + ", CALORIES : " + temp_result.calorie + ", Duration : "
                        + temp_result.duration);

                // Record distance is scaled by 0.001 to match the km unit, so 5230 becomes 5.23;
                // the same value goes into the activity entry below.
                summaryInfo.setTotalDistance((float) (temp_result.distance * 0.001));
                summaryInfo.setDistanceUnit("km");

                summaryInfo.setTotalCalorie((float) temp_result.calorie);
                summaryInfo.setComment("comment");

                // Keeps the fields of whichever record ends latest; when end times are equal, the
                // first one seen is kept.
                if (last_update < temp_result.time + temp_result.duration) {
                    last_update = temp_result.time + temp_result.duration;
                    last_duration = temp_result.duration;
                    last_exercise = (float) temp_result.calorie;
                }

                // put exercise activity info data
                List<ExerciseActivityInfo> activityInfoList = new ArrayList<ExerciseActivityInfo>();
                // Each summary holds exactly one activity entry covering the whole record and
                // sharing the summary's calendar objects. Its duration stays in milliseconds,
                // unlike the summary's seconds.
                ExerciseActivityInfo activityInfo = new ExerciseActivityInfo();
                activityInfo.setRequestType("I");

                activityInfo.setStartTime(startTime);
                activityInfo.setEndTime(endTime);
                activityInfo.setDuration((int) temp_result.duration);

                activityInfo.setCreateTime(createTime);
                activityInfo.setUpdateTime(modifyTime);

                activityInfo.setTimeZone(ShealthDataManagerUtil.getTimezone());
                activityInfo.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
                activityInfo.setCalorie((float) temp_result.calorie);
                activityInfo.setDistance((float) (temp_result.distance * 0.001));
                activityInfoList.add(activityInfo);
                summaryInfo.setExerciseActivityInfoList(activityInfoList);

                Log.d(TAG, "Add deviceInfo");

                List<DeviceInfo> deviceInfoList = new ArrayList<ShealthServiceManager.DeviceInfo>();
                DeviceInfo tempDeviceInfo = new DeviceInfo();

                // put device info data

                String deviceName = ShealthBTUtil.getInstance().device_name;
                String btAddress = ShealthBTUtil.getInstance().device_address;

                Log.d(TAG, "device_name : " + deviceName + ", device address : " + btAddress);

                // Collapses a device name that contains one of these model substrings to just that
                // substring, checked in this order; other names are kept as reported. The result
                // plus "_" plus the address forms the device id used here and on every location
                // entry.
                if (deviceName.indexOf("Gear Fit") != -1) {
                    deviceName = "Gear Fit";
                } else if (deviceName.indexOf("GEAR 2") != -1) {
                    deviceName = "GEAR 2";
                } else if (deviceName.indexOf("Gear 2") != -1) {
                    deviceName = "Gear 2";
                }

                // Both device times come from the helper's recorded connection time, not from the
                // exercise record.
                GregorianCalendar deviceInfoStartTime = new GregorianCalendar();
                deviceInfoStartTime.setTimeInMillis(ShealthBTUtil.getInstance().connectionTime);

                GregorianCalendar deviceInfoUpdateTime = new GregorianCalendar();
                deviceInfoUpdateTime.setTimeInMillis(ShealthBTUtil.getInstance().connectionTime);

                tempDeviceInfo.setDeviceId(deviceName + "_" + btAddress);
                tempDeviceInfo.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
                tempDeviceInfo.setCreateTime(deviceInfoStartTime);
                tempDeviceInfo.setUpdateTime(deviceInfoUpdateTime);
                tempDeviceInfo.setTimeZone(ShealthDataManagerUtil.getTimezone());

                deviceInfoList.add(tempDeviceInfo);

                summaryInfo.setDeviceInfoList(deviceInfoList);
                Log.d(TAG, "Add LocationInfo");

                // put location info data
                List<LocationInfo> locationInfoList = new ArrayList<ShealthServiceManager.LocationInfo>();

                GregorianCalendar locationInfoCreateTime = new GregorianCalendar();
                // The timezone is read once per record and shared by all of its locations.
                String timeZone = ShealthDataManagerUtil.getTimezone();

                // A record without locations still gets an empty, non-null location list.
                if (temp_result.location != null) {
                    android.util.Log.d(TAG, "LocationInfo : "+temp_result.location.length+" EA");

                    for (int j = 0; j < temp_result.location.length; j++) {
                        LocationInfo tempLocationInfo = new LocationInfo();

                        tempLocationInfo.setLatitude((float) temp_result.location[j].latitude);
                        tempLocationInfo.setLongitude((float) temp_result.location[j].longitude);
                        tempLocationInfo.setAltitude((float) temp_result.location[j].altitude);

                        // Accuracy is copied only when it lies between 0 and 100 inclusive;
                        // otherwise the entry keeps LocationInfo's default.
                        if (0 <= temp_result.location[j].accuracy && 100 >= temp_result.location[j].accuracy) {
                            tempLocationInfo.setAccuracy(temp_result.location[j].accuracy);
                            Log.d(TAG, "tempLocationInfo.getAccuracy : "+tempLocationInfo.getAccuracy());
                        }
                        tempLocationInfo.setDeviceId(deviceName + "_" + btAddress);
                        // Two separate keys are generated, one for the location data and one for
                        // the row itself.
                        tempLocationInfo.setLocationDataPKId(ShealthDataManagerUtil.createPrimaryKey());
                        tempLocationInfo.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());

                        locationInfoCreateTime = new GregorianCalendar();
                        // A location's create time is the point's own timestamp, not the record's
                        // start time.
                        locationInfoCreateTime.setTimeInMillis(temp_result.location[j].time);
                        tempLocationInfo.setCreateTime(locationInfoCreateTime);
                        tempLocationInfo.setTimeZone(timeZone);

                        locationInfoList.add(tempLocationInfo);
                    }
                }

                summaryInfo.setLocationInfoList(locationInfoList);
                summaryInfoList.add(summaryInfo);
            }
        }
        return true;
    }
}
