package com.sec.android.app.shealthlite;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import java.time.Duration;
import org.robolectric.shadows.ShadowLog;
import com.sec.android.app.shealthlite.start.HealthServerStandIn;
public class ScratchFlow {
    public void run() throws Exception {
        AppFixture f = new AppFixture();
        HealthServerStandIn server = HealthServerStandIn.start(f.account);
        f.connectWatch();
        f.account.signIn("user@example.com");
        f.firstRunDone();
        f.app.getSharedPreferences("com.sec.android.app.shealthlite_preferences_samsung_account", 0).edit().putString("email", "user@example.com").commit();
        Activity a = f.launch();
        System.out.println("SCREEN " + a.getClass());
        ShadowLog.stream = System.out;
        LocalBroadcastManager.getInstance(f.app).sendBroadcast(new Intent("com.sec.android.app.shealthlite.syncstartdevicesync"));
        f.phone.run(Duration.ofSeconds(8));
        ShadowLog.stream = null;
        HealthServerStandIn.User u = server.user(f.account.userId());
        System.out.println("USER " + (u == null ? null : (u.profile + "\nWALKS " + u.walks + "\nREC " + u.records)));
        System.out.println("STATUS " + com.sec.android.app.shealthlite.service.SyncStatus.getInstance().get_status());
        server.stop();
    }
}
