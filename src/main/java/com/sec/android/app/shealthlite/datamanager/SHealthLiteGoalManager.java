/*
 * Turns a wearable goal into a single GoalInfo record held by a lazily created singleton, and
 * remembers the newest goal value across calls.
 */
package com.sec.android.app.shealthlite.datamanager;

import android.content.Context;

import com.samsung.android.sdk.health.sensor.SGoal;
import com.samsung.android.sdk.health.service.ShealthServiceManager.GoalInfo;
import com.sec.android.app.shealthlite.util.ShealthAnchorData;
import com.sec.android.app.shealthlite.util.ShealthDataManagerUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class SHealthLiteGoalManager {
    static SHealthLiteGoalManager instance = null;
    public static String TAG = "SHealthLite(SHealthLiteGoalManager)";
    public List<GoalInfo> goalList = null;
    public int last_pedogoal=0;
    public long last_update=0;
    private SHealthLiteGoalManager() {
    }

    public synchronized static SHealthLiteGoalManager getInstance() {
        if (instance == null) {
            instance = new SHealthLiteGoalManager();
        }
        return instance;
    }

    /**
     * Constructs ShealthAnchorData with the context and keeps no reference to it; always returns
     * true.
     */
    public boolean set_anchor(Context mContext) {
        new ShealthAnchorData(mContext);
        return true;
    }

    public void set_wearableGoal(SGoal agoal) {
        // goalList is replaced rather than appended to, so it holds only the goal from the latest
        // call.
        goalList = new ArrayList<GoalInfo>();
        GoalInfo goalInfo = new GoalInfo();

        goalInfo.setGoalType("5");
        goalInfo.setValue(agoal.goal + "");
        goalInfo.setPeriod("1");
        goalInfo.setGoalSubType("1");
        GregorianCalendar createTime = new GregorianCalendar();
        // A time of 0 is treated as missing and replaced by the current clock.
        if(agoal.time!=0)
            createTime.setTimeInMillis(agoal.time);
        else
            createTime.setTimeInMillis(System.currentTimeMillis());

        goalInfo.setCreateTime(createTime);
        goalInfo.setUpdateTime(createTime);
        goalInfo.setTimeZone(ShealthDataManagerUtil.getTimezone());
        goalInfo.setPrimaryKeyId(ShealthDataManagerUtil.createPrimaryKey());
        // last_pedogoal follows the goal with the newest timestamp; an older or equal one leaves
        // both fields unchanged.
        if(last_update< createTime.getTimeInMillis()) {
            last_update= createTime.getTimeInMillis();
            last_pedogoal=agoal.goal;
        }
        goalList.add(goalInfo);
    }
}
