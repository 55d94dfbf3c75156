/*
 * Holds a mobile-data response: a session ID, a domain URL, an array of category page entries and
 * one array of readings per category. The accessors read page URLs and log flags from fixed
 * positions in the URL array, so that array must arrive in a set order with at least ten entries.
 */
package com.sec.android.app.shealthlite.webview;

public class RequestMobileDataGSONResponse {
    String sessionID = null;
    String domainURL = null;

    /**
     * Positions as read by the getters: 0 and 1 are the pedometer page and its log page, 2 and 3
     * exercise, 4 and 5 hrm, 6 and 7 sleep, 8 stress and 9 the initial page. Only the log entries,
     * at odd positions 1 to 7, are read for logYn.
     */
    public CategoryURL[] URL;

    public Pedometer[] pedometer;

    public Exercise[] exercise;

    public Hrm[] hrm;

    public Sleep[] sleep;

    public Stress[] stress;


    public String getSessionID() {
        return sessionID;
    }

    /**
     * Each of these getters throws if URL is null or too short for its index.
     */
    public String getPedometerURL() {
        return URL[0].pageURL;
    }

    public String getPedometerLogURL() {
        return URL[1].pageURL;
    }

    public String getPedometerHasLog() {
        return URL[1].logYn;
    }

    public String getExerciseURL() {
        return URL[2].pageURL;
    }

    public String getExerciseLogURL() {
        return URL[3].pageURL;
    }

    public String getExerciseHasLog() {
        return URL[3].logYn;
    }

    public String getHrmURL() {
        return URL[4].pageURL;
    }

    public String getHrmLogURL() {
        return URL[5].pageURL;
    }

    public String getHrmHasLog() {
        return URL[5].logYn;
    }

    public String getSleepURL() {
        return URL[6].pageURL;
    }

    public String getSleepLogURL() {
        return URL[7].pageURL;
    }

    public String getSleepHasLog() {
        return URL[7].logYn;
    }

    public String getStressURL() {
        return URL[8].pageURL;
    }

    public String getInitialURL() {
        return URL[9].pageURL;
    }

    public String getDomainURL() {
        return domainURL;
    }

    public static class CategoryURL {
        String mainCategory = null;
        String subCategory = null;
        String pageURL = null;
        String logYn = null;
    }

    public static class Pedometer {
        int dailyTotalStep = 0;
        int goalStep = 0;
        String latestTime = null;
    }

    public static class Exercise {
        float distance = 0;
        int duration = 0;
        String latestTime = null;
    }

    public static class Hrm {
        float heartRate = 0;
        String latestTime = null;
    }

    public static class Sleep {
        String efficiency = null;
        String duration = null;
        String latestTime = null;
    }

    public static class Stress {
        String bpm = null;
        String latestTime = null;
    }
}
