/*
 * Draws a home-screen widget that summarizes pedometer and exercise data from two data-manager
 * singletons, and turns a custom broadcast into a launch of either the dashboard or the
 * terms-of-use screen. onReceive first loads the common preferences into prefs_term, handles the
 * custom action and the update action, and then hands the intent to the base class, which may call
 * onUpdate. Both onUpdate and the update branch call update_widget for each widget id.
 * update_widget builds one RemoteViews per widget and chooses among a setup prompt, a
 * no-connection message and the data layout, based on the initialization flag, the Bluetooth state
 * and each manager's latest_data_received flag; it ends by stamping the current date and time.
 */
package com.sec.android.app.shealthlite.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.SHealthLIteSplashScreen;
import com.sec.android.app.shealthlite.SHealthLiteApplication;
import com.sec.android.app.shealthlite.SHealthLiteDashboard;
import com.sec.android.app.shealthlite.datamanager.SHealthLiteExerciseManager;
import com.sec.android.app.shealthlite.datamanager.SHealthLitePedometerManager;
import com.sec.android.app.shealthlite.settings.terms.InitSetTermsOfUse;
import com.sec.android.app.shealthlite.util.ShealthBTUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SHealthLiteWidgetProvider extends AppWidgetProvider {
    static final String TAG = "SHealthLiteWidgetProvider";
    /**
     * Custom action that onReceive checks for; receiving it opens an activity instead of redrawing
     * the widget.
     */
    final String ACTION_UPDATE_SHEALTHLITE = "com.sec.android.app.shealthlite.widget.UPDATE";
    
    /**
     * Loaded at the start of every onReceive; onUpdate and update_widget dereference it, so they
     * rely on onReceive having run first on this instance.
     */
    private SharedPreferences prefs_term;
    /**
     * Filled into the no-data message; it starts as "Gear" and onUpdate replaces it with the
     * stored deviceName, or with an empty string when that key is missing.
     */
    String deviceName = "Gear";
    
    public SHealthLiteWidgetProvider() {
    }
    
    /**
     * The options, delete, disable and enable callbacks only delegate to the base class, because
     * the widget keeps no per-id state to adjust.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
    	 
    	super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    public void onDeleted(Context context, int[] appWidgetIds) {
    	super.onDeleted(context, appWidgetIds);
    }

    public void onDisabled(Context context) {
    	super.onDisabled(context);
    }

    public void onEnabled(Context context) {
    	 super.onEnabled(context);
    }

    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.d(TAG,"[WIDGET] ON RECEIVED action : " + action);
        // Assigned here, ahead of super.onReceive at the end, so that the onUpdate the base class
        // dispatches finds the preferences already loaded.
        prefs_term = context.getSharedPreferences("com.sec.android.app.shealthlite_common_preferences", Context.MODE_PRIVATE);

        if (action.equals(ACTION_UPDATE_SHEALTHLITE)) {
            SHealthLiteApplication temp_app = (SHealthLiteApplication) context.getApplicationContext();
            temp_app.mCheckData = false;
            // A missing isInitializationNeeded key counts as true, so until setup stores false
            // this action leads to the terms-of-use screen.
            if (!prefs_term
                    .getBoolean("isInitializationNeeded", true)) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setComponent(new ComponentName(context, SHealthLiteDashboard.class));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                //show terms of use page
                Intent intentInitSet = new Intent(context.getApplicationContext(), InitSetTermsOfUse.class);
                // a receiver context has no task of its own
                intentInitSet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentInitSet);
            }
        } else if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            Log.d("TAG", "[WIDGET] widget update");
            // Retrieve all widget ids of this provider: these are the widgets we need to update
            int[] allWidgetIds;

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context.getPackageName(), SHealthLiteWidgetProvider.class.getName());
            // getAppWidgetIds gives an empty array when no instance is placed, and the loop then
            // does nothing.
            allWidgetIds = appWidgetManager.getAppWidgetIds(cn);
          
            // Build the update for each widget
            for (int widgetID : allWidgetIds) {
                update_widget(context,appWidgetManager,widgetID);
            }
        }
        else {
            Log.d(TAG,"[WIDGET] ON RECEIVED - there's no action");
        }
     
        // Dispatches the standard widget broadcasts to onUpdate, onDeleted, onEnabled, onDisabled
        // and onAppWidgetOptionsChanged; the custom action matches none of them.
        super.onReceive(context, intent);
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
       
        // Read before the redraw so that the no-data message carries the stored device name.
        deviceName = prefs_term.getString("deviceName","");
            
    	super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int widgetID : appWidgetIds) {

            update_widget(context, appWidgetManager, widgetID);
        }
    }
    
    /**
     * Gives whole hours with no wrap at 24; the int divisor is promoted to long, so 3,723,000 ms
     * gives 1.
     */
    public long convertMillisToHours(long millis){
        return millis / (1000*60*60);
    }
    
    /**
     * Gives the minutes left after whole hours: 3,723,000 % 3,600,000 = 123,000, and 123,000 /
     * 60,000 = 2.
     */
    public long convertMillisToMinutes(long millis){
        return millis % (1000*60*60) / (1000*60);
    }
    
    /**
     * Gives the seconds within the minute: 3,723,000 / 1000 = 3723, and 3723 % 60 = 3; the three
     * helpers together render that duration as 01:02:03.
     */
    public long convertMillisToSeconds(long millis){
        return millis / 1000 % 60;
    }

    /**
     * Builds a complete RemoteViews for one widget id and pushes it at the end. Each call starts
     * from the layout's defaults, so a branch must show or hide every view it depends on rather
     * than patch the previous state.
     */
    public void update_widget(Context context,  AppWidgetManager appWidgetManager,int appWidgetId) {
        /** Widget Update **/

        RemoteViews last_updated = new RemoteViews(context.getPackageName(), R.layout.shealthlitewidget);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.putExtra("calledByWidget", true);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setComponent(new ComponentName(context, SHealthLIteSplashScreen.class));
        // Request code 0 with FLAG_UPDATE_CURRENT gives all widget instances the same
        // PendingIntent, whose extras are refreshed on each update; a tap on the widget root opens
        // the splash screen with calledByWidget set.
        PendingIntent pendingintent = PendingIntent.getActivity(context,
                0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        last_updated.setOnClickPendingIntent(R.id.shealthlitewidget,
                pendingintent);
       
        // Both managers are singletons; their latest_data_received flags and result objects are
        // read here directly.
        SHealthLitePedometerManager pedo_Mgr = SHealthLitePedometerManager.getInstance();
        SHealthLiteExerciseManager exerMgr = SHealthLiteExerciseManager.getInstance();
       
        // Before initial setup, the widget shows only the no-connection container with the
        // tap-to-start prompt and hides its message line.
        if (prefs_term.getBoolean("isInitializationNeeded", true)) {
            last_updated.setViewVisibility(R.id.widget_pedometer,View.GONE);
            last_updated.setViewVisibility(R.id.widget_exercise,View.GONE);
            last_updated.setViewVisibility(R.id.widget_update_time,View.GONE);
            last_updated.setViewVisibility(R.id.widget_noconnection,View.VISIBLE);
            last_updated.setViewVisibility(R.id.widget_noconnection_msg,View.GONE);
            last_updated.setViewVisibility(R.id.widget_tap_here_start, View.VISIBLE);
        } else {
            int btState = ShealthBTUtil.getInstance().getState(context);
            // The no-connection layout is shown only when the state is DISCONNECTED and neither
            // manager has latest_data_received set; if either flag is set, the data layout is drawn
            // even in that state.
            if(btState == ShealthBTUtil.DISCONNECTED && !pedo_Mgr.latest_data_received && !exerMgr.latest_data_received) {
                Log.d(TAG, "[WIDGET] on Update - bt not connected, going to show noconnection layout");
                // The dashboard_nodata string is used as a format and filled with deviceName.
                last_updated.setTextViewText(R.id.widget_noconnection_msg, String.format(context.getResources().getString(R.string.dashboard_nodata),deviceName));
                last_updated.setViewVisibility(R.id.widget_pedometer, View.GONE);
                last_updated.setViewVisibility(R.id.widget_exercise, View.GONE);
                last_updated.setViewVisibility(R.id.widget_update_time, View.GONE);
                last_updated.setViewVisibility(R.id.widget_tap_here_start, View.GONE);
                last_updated.setViewVisibility(R.id.widget_noconnection_msg, View.VISIBLE);
                last_updated.setViewVisibility(R.id.widget_noconnection, View.VISIBLE);
            } else { 
            last_updated.setViewVisibility(R.id.widget_noconnection,View.GONE);
            last_updated.setViewVisibility(R.id.widget_pedometer,View.VISIBLE);
            last_updated.setViewVisibility(R.id.widget_exercise,View.VISIBLE);
            last_updated.setViewVisibility(R.id.widget_update_time,View.VISIBLE);

            // The pedometer figures are drawn only when the manager has received a result and that
            // result is non-null; otherwise the branch below hides the numbers and shows the
            // no-data view.
            if(pedo_Mgr.latest_data_received && (pedo_Mgr.pedoResult != null)) {
                if (pedo_Mgr.pedoResult.getTimeStamp() == 0) { // TimeStamp is 0, no pedo data in wearable
                    Log.d(TAG,"[WIDGET] update_widget -  TimeStamp is 0, no pedo data in wearable device");
                    last_updated.setViewVisibility(R.id.widget_pedometer_steps, View.GONE);
                    last_updated.setViewVisibility(R.id.widget_pedometer_unit, View.GONE);
                    last_updated.setViewVisibility(R.id.widget_pedometer_goal, View.GONE);
                    last_updated.setViewVisibility(R.id.widget_pedometer_nodata, View.VISIBLE);

                    last_updated.setImageViewResource(R.id.widget_pedometer_img, R.drawable.s_health_widget_manager_pedometer_icon_00);
                    last_updated.setViewVisibility(R.id.widget_pedometer_img_circle, View.GONE);
                } else {              
                    last_updated.setViewVisibility(R.id.widget_pedometer_steps, View.VISIBLE);
                    last_updated.setViewVisibility(R.id.widget_pedometer_unit, View.VISIBLE);
                    last_updated.setViewVisibility(R.id.widget_pedometer_goal, View.VISIBLE);
                    last_updated.setViewVisibility(R.id.widget_pedometer_nodata, View.GONE);
                    
                    last_updated.setTextViewText(R.id.widget_pedometer_steps, ""+pedo_Mgr.pedoResult.getTotalStep());
                    float mPedoStep = pedo_Mgr.pedoResult.getTotalStep();
                    float mPedoGoal = pedo_Mgr.pedoResult.getGoal();                   

                    // Only a count of exactly one switches the unit to the singular string; every
                    // other count keeps the layout's default unit text.
                    if (mPedoStep == 1) {
                        last_updated.setTextViewText(R.id.widget_pedometer_unit, context.getResources().getString(R.string.workout_popup_step));
                    }
                  
                    // The goal is truncated to an int for display and placed between the goal
                    // label and the plural steps label.
                    String strGoal = context.getResources().getString(R.string.goal) + " " + (int)mPedoGoal + " " + context.getResources().getString(R.string.workout_popup_steps);
                    last_updated.setTextViewText(R.id.widget_pedometer_goal, strGoal);
                   
                    Log.d(TAG, "[WIDGET] update_widget - pedo data");
                    
                    // per stays 0 unless a branch below computes steps divided by goal, and it
                    // drives the progress ring bitmap.
                    float per = 0 ;  
                    if( mPedoStep == 0 ){
                        last_updated.setImageViewResource(R.id.widget_pedometer_img, R.drawable.s_health_widget_manager_pedometer_icon_00);
                    }
                    else if ( mPedoStep > 0 ) {
                        // The bands are fractions of the goal. With a goal of 10000, 500 steps is
                        // under 1000 and keeps the empty icon with no ring; 5000 steps gives per
                        // 0.5 and a visible ring; 12000 steps gives per 1.2 and the medal icon.
                        // With a goal of 0, any positive count reaches the medal branch and per
                        // becomes infinite.
                        if( mPedoStep < (mPedoGoal/10) ) {
                            last_updated.setImageViewResource(R.id.widget_pedometer_img, R.drawable.s_health_widget_manager_pedometer_icon_00);
                            last_updated.setViewVisibility(R.id.widget_pedometer_img_circle, View.GONE);
                            Log.d(TAG,"[WIDGET-BITMAP] 0~9%");
                        } else if ( mPedoStep < (mPedoGoal) ) {
                            per = mPedoStep / mPedoGoal;
                            last_updated.setImageViewResource(R.id.widget_pedometer_img, R.drawable.s_health_widget_manager_pedometer_icon);
                            last_updated.setViewVisibility(R.id.widget_pedometer_img_circle, View.VISIBLE);
                            Log.d(TAG,"[WIDGET-BITMAP] 10~99%");
                        } else if ( mPedoStep >= mPedoGoal ) {
                            per = mPedoStep / mPedoGoal;
                            last_updated.setImageViewResource(R.id.widget_pedometer_img, R.drawable.manager_widget_medal_pedometer);
                            last_updated.setViewVisibility(R.id.widget_pedometer_img_circle, View.GONE);
                            Log.d(TAG,"[WIDGET-BITMAP] 100%~");
                        } else {
                            per = mPedoStep / mPedoGoal;
                            Log.d(TAG,"[WIDGET-BITMAP] There's no match in Progress");
                        }
                    } else {
                        Log.d(TAG,"[WIDGET-BITMAP] There's no match in Progress");
                    }                   
                    // The ring bitmap is regenerated from per on every data update, even in bands
                    // where the ring view is hidden.
                    last_updated.setImageViewBitmap(R.id.widget_pedometer_img_circle, CircleProgressDrawer.getProgressBitmapBurned(context, per,1));
                }
            } else {
                last_updated.setViewVisibility(R.id.widget_pedometer_steps, View.GONE);
                last_updated.setViewVisibility(R.id.widget_pedometer_unit, View.GONE);
                last_updated.setViewVisibility(R.id.widget_pedometer_goal, View.GONE);
                last_updated.setViewVisibility(R.id.widget_pedometer_nodata, View.VISIBLE);
               
                last_updated.setImageViewResource(R.id.widget_pedometer_img, R.drawable.s_health_widget_manager_pedometer_icon_00);
                last_updated.setViewVisibility(R.id.widget_pedometer_img_circle, View.GONE);
            }
           
            // The exercise section follows the same received-and-non-null rule as the pedometer
            // section.
            if(exerMgr.latest_data_received && (exerMgr.exerResult != null)) {
                last_updated.setViewVisibility(R.id.widget_exercise_steps, View.VISIBLE);
                last_updated.setViewVisibility(R.id.widget_exercise_unit, View.VISIBLE);
                last_updated.setViewVisibility(R.id.widget_exercise_goal, View.VISIBLE);
                last_updated.setViewVisibility(R.id.widget_exercise_nodata, View.GONE);

                // The type code picks the icon; a code not listed here leaves the layout's default
                // image.
                switch(exerMgr.exerResult.getExerciseType()) {
                    case 18002:
                        last_updated.setImageViewResource(R.id.widget_exercise_img,R.drawable.s_health_widget_manager_walking_icon);
                        break;
              
                    case 18003:
                        last_updated.setImageViewResource(R.id.widget_exercise_img,R.drawable.s_health_widget_manager_exercise_icon);
                        break;
               
                    case 18005:
                        last_updated.setImageViewResource(R.id.widget_exercise_img,R.drawable.s_health_widget_manager_hiking_icon);
                        break;
                    case 18004:
                        last_updated.setImageViewResource(R.id.widget_exercise_img,R.drawable.s_health_widget_manager_cycling_icon);
                        break;   
                }
               
                // The calorie value is truncated to an int and shown in the view named for steps;
                // the duration goes into the goal view as HH:MM:SS, built from the three helpers.
                last_updated.setTextViewText(R.id.widget_exercise_steps,""+(int)exerMgr.exerResult.getCalorie());
                last_updated.setTextViewText(R.id.widget_exercise_goal,String.format("%02d:%02d:%02d",convertMillisToHours(exerMgr.exerResult.getDuration()),
                        convertMillisToMinutes(exerMgr.exerResult.getDuration()),convertMillisToSeconds(exerMgr.exerResult.getDuration())));

            } else {
                last_updated.setViewVisibility(R.id.widget_exercise_steps, View.GONE);
                last_updated.setViewVisibility(R.id.widget_exercise_unit, View.GONE);
                last_updated.setViewVisibility(R.id.widget_exercise_goal, View.GONE);
                last_updated.setViewVisibility(R.id.widget_exercise_nodata, View.VISIBLE);
               
                last_updated.setImageViewResource(R.id.widget_exercise_img, R.drawable.s_health_widget_manager_exercise_icon);
            }
           
            long now = System.currentTimeMillis();
            final Date date = new Date(now);

            SimpleDateFormat CurDateFormat;
            SimpleDateFormat CurTimeFormat;
            // getDateFormatOrder returns the user's day, month and year order as characters. Only
            // the first character chooses among three fixed slash patterns, so any order that
            // starts with neither month nor day gets the year-first pattern.
            String DateFormatOrder = new String(DateFormat
                    .getDateFormatOrder(context));
            final char MONTH = 'M';
            final char DATE = 'd';

            String strCurDate ;
            String strCurTime;

            Configuration getConf = context.getResources().getConfiguration();

            Locale locSystem = getConf.locale;
            String strLanguage = locSystem.getLanguage();

            if (DateFormatOrder.charAt(0) == MONTH) {
                CurDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            } else if (DateFormatOrder.charAt(0) == DATE) {
                CurDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            } else {
                CurDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            }

            // The time pattern follows the device's 24-hour setting; with no locale argument,
            // SimpleDateFormat takes the AM/PM text from the default locale.
            if (DateFormat.is24HourFormat(context)) {
                CurTimeFormat = new SimpleDateFormat("HH:mm");
            } else {
                // Korean places the AM/PM marker before the time; hh is the hour from 1 to 12.
                if (strLanguage.equals("ko")) {
                    CurTimeFormat = new SimpleDateFormat("a hh:mm");
                } else {
                    CurTimeFormat = new SimpleDateFormat("hh:mm a");
                }
            }

            strCurDate = CurDateFormat.format(date);
            strCurTime = CurTimeFormat.format(date);

            // Two spaces separate the date and the time; this stamp records when the widget was
            // redrawn, not when the data arrived.
            last_updated.setTextViewText(R.id.widget_update_time, strCurDate + "  " + strCurTime);

        }
       }
       // Runs after every branch, so the setup and no-connection layouts are pushed the same way
       // as the data layout.
       appWidgetManager.updateAppWidget(appWidgetId, last_updated);
    }
}
