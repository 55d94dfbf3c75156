/*
 * Converts an array of wearable heart-rate samples into service-side HeartRateDataInfoList
 * records, kept by a lazily created singleton. set_wearableHRM clears HRM_List and adds one list
 * entry per sample. Each entry wraps a single HeartRateDataInfo whose start and end times are
 * derived from the sample time and interval. Callers read HRM_List after the call, and the next
 * call discards its contents.
 */
package com.sec.android.app.shealthlite.datamanager;

import com.samsung.android.sdk.health.sensor.SHeartRateMonitor;
import com.samsung.android.sdk.health.service.ShealthServiceManager;
import com.samsung.android.sdk.health.service.ShealthServiceManager.HeartRateDataInfo;
import com.samsung.android.sdk.health.service.ShealthServiceManager.HeartRateDataInfoList;
import com.samsung.android.wms.service.health.structure.DashboardHRMResult;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class SHealthLiteHeartRateManager {
    static SHealthLiteHeartRateManager instance = null;
    public static String TAG = "SHealthLite(SHealthLiteHeartRateManager)";
    public boolean latest_data_received=false;
    public DashboardHRMResult hrmResult = null;
    public ArrayList<HeartRateDataInfoList> HRM_List = null;
    public int last_heartrate=0;
    public int sync_index=0;
    private SHealthLiteHeartRateManager() {
    }

    public synchronized static SHealthLiteHeartRateManager getInstance() {
        if (instance == null) {
            instance = new SHealthLiteHeartRateManager();
        }
        return instance;
    }

    public void set_wearableHRM(SHeartRateMonitor[] ahrm) {
        // The existing list object is reused and cleared, so a caller still holding it sees the
        // new contents.
        if(HRM_List!=null)
            HRM_List.clear();
        else
            HRM_List = new ArrayList<HeartRateDataInfoList>();

        for (int i = 0; i < ahrm.length; i++) {
            HeartRateDataInfoList heartRateDataInfoList = new HeartRateDataInfoList();

            // A far-future start and a far-past end act as sentinels so the first sample's times
            // always replace them. Because each entry holds one sample, start ends up as the
            // sample time and end as the sample time plus the interval.
            GregorianCalendar start_time = new GregorianCalendar(2100, 1, 1, 1, 00);
            GregorianCalendar end_time = new GregorianCalendar(1980, 1, 1, 1, 00);

            ArrayList<HeartRateDataInfo> heartRateDataList = new ArrayList<ShealthServiceManager.HeartRateDataInfo>();
            HeartRateDataInfo heartRateDataInfo = new HeartRateDataInfo();

            // The constructor date is replaced by the sample's millisecond time; the same holds
            // for the end, create and update calendars below.
            GregorianCalendar sampleTime = new GregorianCalendar(2014, 1, 13, 11, 11, 11);
            sampleTime.setTimeInMillis(ahrm[i].time);
            heartRateDataInfo.setSampleTime(sampleTime);
            if(sampleTime.getTimeInMillis()<start_time.getTimeInMillis())
                start_time=sampleTime;

            GregorianCalendar sampleendTime = new GregorianCalendar(2014, 1, 13, 11, 11, 11);
            // Interval is in seconds, and multiplying by 1000L keeps the arithmetic in long; for
            // example, time 1000000 with interval 60 gives an end of 1060000.
            sampleendTime.setTimeInMillis(sampleTime.getTimeInMillis()+ahrm[i].interval*1000L);
            if(sampleendTime.getTimeInMillis()>end_time.getTimeInMillis())
                end_time=sampleendTime;

            heartRateDataInfo.setHeartRateId(2L);
            heartRateDataInfo.setHeartRate(ahrm[i].heartRate);

            GregorianCalendar createDate = new GregorianCalendar(2014, 1, 13, 11, 11, 11);
            createDate.setTimeInMillis(ahrm[i].time);
            heartRateDataInfo.setCreateTime(createDate);
            GregorianCalendar modifyDate = new GregorianCalendar(2014, 1, 13, 11, 11, 11);
            modifyDate.setTimeInMillis(ahrm[i].time);
            heartRateDataInfo.setUpdateTime(modifyDate);
            heartRateDataInfo.setTimeZone(ShealthDataManagerUtil.getTimezone());

            heartRateDataList.add(heartRateDataInfo);

            heartRateDataInfoList.setRequestType("I");
            heartRateDataInfoList.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
            heartRateDataInfoList.setStartTime(start_time);
            heartRateDataInfoList.setEndTime(end_time);
            // Create and update time reuse the start calendar, which is the sample time.
            heartRateDataInfoList.setCreateTime(start_time);
            heartRateDataInfoList.setUpdateTime(start_time);
            heartRateDataInfoList.setTimeZone(ShealthDataManagerUtil.getTimezone());
            heartRateDataInfoList.setInputSourceType("server");
            heartRateDataInfoList.setComment("comment");
            heartRateDataInfoList.setDeviceId("1");
            heartRateDataInfoList.setAppId(ShealthDataManagerUtil.getAppId());
            heartRateDataInfoList.setHeartRateDataList(heartRateDataList);
            HRM_List.add(heartRateDataInfoList);
        }
    }
}
