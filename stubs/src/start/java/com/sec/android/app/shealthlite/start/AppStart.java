/*
 * The start of the app here: boots the app in Robolectric on the phone stand-in, with a linked
 * watch stand-in that holds a sample day, launches the launcher activity as a launcher does,
 * follows the screens the app opens, then prints the screen it reaches and saves its picture as
 * target/screen.png.
 */
package com.sec.android.app.shealthlite.start;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.sdk.health.sensor.SExercise;
import com.samsung.android.sdk.health.sensor.SGoal;
import com.samsung.android.sdk.health.sensor.SHeartRateMonitor;
import com.samsung.android.sdk.health.sensor.SPedometer;
import com.samsung.android.sdk.health.sensor.SProfile;
import com.samsung.android.sdk.health.sensor.SSleep;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * What the watch has recorded today: an hour of walking in 10-minute steps, a run, a heart
     * rate, last night's sleep, the step goal and the user's profile.
     */
    public static void giveSampleDay(WatchStandIn watch) {
        long now = System.currentTimeMillis();
        for (int i = 6; i > 0; i--) {
            SPedometer slot = new SPedometer();
            slot.time = now - i * 600000L + 1;
            slot.totalStep = 500;
            slot.distance = 0.4f;
            slot.calories = 20;
            watch.steps.add(slot);
        }
        watch.goal = new SGoal();
        watch.goal.goal = 10000;
        watch.goal.time = now;
        SExercise run = new SExercise();
        run.time = now - 3600000L;
        run.duration = 1800000L;
        run.calorie = 250;
        run.distance = 4000;
        run.type = SExercise.ExerciseInfoType.RUNNING_GENERAL;
        watch.exercises.add(run);
        SHeartRateMonitor heartRate = new SHeartRateMonitor();
        heartRate.time = now - 60000L;
        heartRate.heartRate = 72;
        heartRate.interval = 10;
        watch.heartRates.add(heartRate);
        SSleep sleep = new SSleep();
        sleep.startTime = now - 10 * 3600000L;
        sleep.endTime = now - 3 * 3600000L;
        sleep.efficiency = 91;
        sleep.status = new int[] { 1, 2 };
        sleep.time = new long[] { sleep.startTime, sleep.startTime + 3600000L };
        watch.sleeps.add(sleep);
        watch.profile = new SProfile();
        watch.profile.time = now;
        watch.profile.gender = 190005;
        watch.profile.height = 175;
        watch.profile.weight = 70;
        watch.profile.heightUnit = 150001;
        watch.profile.weightUnit = 130001;
        watch.profile.distanceUnit = 170001;
        watch.profile.activityClass = 180003;
        watch.profile.birthday = 315532800000L;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone phone = Phone.boot();
        WatchStandIn watch = WatchStandIn.install(app);
        giveSampleDay(watch);
        HealthServerStandIn.start(AccountStandIn.install(phone, app, 200000));
        watch.connect();
        phone.run(Duration.ofSeconds(2));

        Activity screen = phone.launch();

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.print(texts);

        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: target/screen.png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
