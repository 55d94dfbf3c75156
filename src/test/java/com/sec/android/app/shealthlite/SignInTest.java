/*
 * Covers first-run sign-in, skipping, cancelled account adds, token fetching and sign-out.
 * f.account scripts the account app: which email it adds, whether it refuses, whether the user
 * backs out of the token screen, and its version code. The app's SamsungAccountService singleton
 * holds the token, GUID and email the app ended up with. Tests set those switches, launch or tap,
 * then check both the screen reached and what the service kept.
 */
package com.sec.android.app.shealthlite;

import android.app.Activity;
import android.content.Intent;

import com.sec.android.app.shealthlite.samsungaccount.SamsungAccountService;
import com.sec.android.app.shealthlite.samsungaccount.SamsungSignInActivity;
import com.sec.android.app.shealthlite.settings.policy.PrivacyPolicy;
import com.sec.android.app.shealthlite.settings.terms.InitSetTermsOfUse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppFixture f = new AppFixture();
    /**
     * The app-side account service, read to see which token and identity the app stored, as
     * opposed to the account app that f.account simulates.
     */
    private final SamsungAccountService account = SamsungAccountService.getInstance(f.app);

    @After
    public void close() {
        f.close();
    }

    /**
     * A fresh launch lands on the terms screen, and agreeing there must lead to the sign-in
     * screen.
     */
    private Activity toSignIn() {
        assertEquals(InitSetTermsOfUse.class, f.launch().getClass());
        Activity signIn = f.agree();
        assertEquals(SamsungSignInActivity.class, signIn.getClass());
        return signIn;
    }

    @Test
    public void firstRunSignsInThroughTheAccountAppAndAgreesToThePolicy() {
        toSignIn();
        Activity policy = f.tap(R.id.btn_account_sign_in);
        assertEquals(PrivacyPolicy.class, policy.getClass());
        assertNotNull(account.getToken());
        // The GUID matches the fixture account's user id, so the identity from the sign-in reached
        // the service.
        assertEquals(f.account.userId(), account.getGuid());

        assertEquals(SHealthLiteDashboard.class, f.agree().getClass());
        assertEquals("user@example.com", f.storedEmail());
        // After a restart the first-run screens are skipped and the dashboard opens directly.
        f.phone.shutdown();
        assertEquals(SHealthLiteDashboard.class, f.launch().getClass());
    }

    @Test
    public void skipOpensTheDashboardWithNoAccount() {
        toSignIn();
        assertEquals(SHealthLiteDashboard.class, f.tap(R.id.next_btn).getClass());
        assertNull(f.storedEmail());
    }

    @Test
    public void cancelledAddAccountLeavesTheSignInScreen() {
        toSignIn();
        // With no email to add, the add-account step ends without an account and the sign-in
        // screen stays on top.
        f.account.emailToAdd = null;
        assertEquals(SamsungSignInActivity.class, f.tap(R.id.btn_account_sign_in).getClass());
        assertNull(f.storedEmail());
        assertNull(f.account.userId());

        f.account.emailToAdd = "user@example.com";
        // An account is added but the user backs out of the token screen. The flow still moves on
        // to the policy, only without a token.
        f.account.backsOutOfTokenScreen = true;
        assertEquals(PrivacyPolicy.class, f.tap(R.id.btn_account_sign_in).getClass());
        assertNull(account.getToken());
    }

    @Test
    public void policyNextWithoutTheTickShowsTheToast() {
        toSignIn();
        Activity policy = f.tap(R.id.btn_account_sign_in);
        // Tapping next without the tick keeps the policy screen and shows the toast.
        assertEquals(PrivacyPolicy.class, f.tap(R.id.next_btn).getClass());
        assertEquals(policy.getString(R.string.ts_select_i_agree_tickbox_to_use_s_health_tpop), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tileWithNoAccountSignsInThenOpensItsPage() {
        // First run is done but nobody is signed in, so a tile tap goes through sign-in first.
        // Once the policy is agreed, the web page that opens carries the tile's view id in its
        // "id" extra.
        f.firstRunDone();
        Activity dashboard = f.launch();
        dashboard.findViewById(R.id.exercise_layout).performClick();
        f.phone.run(Duration.ofSeconds(2));
        assertEquals(SamsungSignInActivity.class, f.phone.top().getClass());
        assertEquals(PrivacyPolicy.class, f.tap(R.id.btn_account_sign_in_noinitial).getClass());
        f.agree();
        f.phone.run(Duration.ofSeconds(8));
        assertEquals(SHealthLiteWebView.class, f.phone.top().getClass());
        assertEquals(R.id.exercise_layout, f.phone.top().getIntent().getIntExtra("id", 0));
    }

    @Test
    public void tokenComesByBroadcastThroughTheServiceAndByScreen() {
        f.signedIn();
        // The token must be present after each of two launches with different account-app version
        // codes. It is cleared in between, so the second launch has to fetch it again.
        f.account.setVersionCode(100000);
        f.launch();
        assertNotNull(account.getToken());
        assertEquals("user@example.com", account.getEmail());

        f.phone.shutdown();
        account.setToken(null);
        f.account.setVersionCode(200000);
        f.launch();
        assertNotNull(account.getToken());
    }

    @Test
    public void failedTokenAnswersLeaveNoToken() {
        f.signedIn();
        // The account app refuses token requests. The dashboard still opens, but without a token.
        f.account.refuses = true;
        assertEquals(SHealthLiteDashboard.class, f.launch().getClass());
        assertNull(account.getToken());
        f.phone.shutdown();
        f.account.setVersionCode(100000);
        f.launch();
        assertNull(account.getToken());
        // After the refused request, the service records FAILED as its latest result.
        assertEquals(SamsungAccountService.LatestResult.FAILED, account.mLatestResult);

        f.phone.shutdown();
        f.account.setVersionCode(200000);
        // Backing out of the token screen also leaves no token, and the dashboard still opens.
        f.account.backsOutOfTokenScreen = true;
        assertEquals(SHealthLiteDashboard.class, f.launch().getClass());
        assertNull(account.getToken());
    }

    @Test
    public void networkChangeReachesTheDashboardWhichAsksForANewToken() {
        f.signedIn();
        f.launch();
        String first = account.getToken();
        // A connectivity broadcast must lead to a different token within one second of phone time.
        f.app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        f.phone.run(Duration.ofSeconds(1));
        assertNotEquals(first, account.getToken());
    }

    @Test
    public void signOutInTheAccountAppClosesEveryScreenAndDropsTheToken() {
        f.signedIn();
        f.launch();
        assertNotNull(account.getToken());
        // Signing out in the account app must close every screen and clear both the token and the
        // stored email.
        f.account.signOut();
        f.phone.run(Duration.ofSeconds(1));
        assertNull(f.phone.top());
        assertNull(account.getToken());
        assertNull(f.storedEmail());
    }
}
