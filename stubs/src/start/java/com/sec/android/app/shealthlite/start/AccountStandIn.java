/*
 * Stand-in for the on-device account app (a sign-in service, not rebuilt): its add-account screen,
 * its access-token request by broadcast and by screen, its content provider giving the account's
 * e-mail, and its sign-out. It issues the tokens that the health server stand-in accepts.
 */
package com.sec.android.app.shealthlite.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class AccountStandIn extends BroadcastReceiver implements Phone.OtherApp {
    public static final String PACKAGE = "com.osp.app.signin";
    public static final String ACCOUNT_TYPE = "com.osp.app.signin";
    private static final String AUTHORITY = "com.msc.openprovider.openContentProvider";
    private static final String ACTION_TOKEN_REQUEST = "com.msc.action.ACCESSTOKEN_V02_REQUEST";
    private static final String ACTION_TOKEN_RESPONSE = "com.msc.action.ACCESSTOKEN_V02_RESPONSE";

    /** What the user enters in the add-account screen; null when the user cancels it. */
    public String emailToAdd = "user@example.com";
    /** Whether the account app answers token requests with an error, as when it can't reach its server. */
    public boolean refuses;
    /** Whether the user backs out of the token screen, which then gives no result data. */
    public boolean backsOutOfTokenScreen;
    public String mcc = "310";
    public String country = "USA";

    private final Context mContext;
    private final Set<String> mTokens = Collections.synchronizedSet(new HashSet<String>());
    private volatile Account mAccount;

    private AccountStandIn(Context context) {
        mContext = context;
    }

    /**
     * Installs the account app with the given version; from 200000 on, the app asks for tokens
     * through its screen.
     */
    public static AccountStandIn install(Phone phone, Context context, int versionCode) {
        AccountStandIn account = new AccountStandIn(context);
        account.setVersionCode(versionCode);
        context.registerReceiver(account, new IntentFilter(ACTION_TOKEN_REQUEST));
        Robolectric.buildContentProvider(Provider.class).create(AUTHORITY).get().mAccountApp = account;
        phone.addApp(account);
        return account;
    }

    /** Installs the given version of the account app over the current one. */
    public void setVersionCode(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = versionCode;
        info.versionName = String.valueOf(versionCode);
        shadowOf(mContext.getPackageManager()).installPackage(info);
    }

    /** The user signs in inside the account app. */
    public void signIn(String email) {
        mAccount = new Account(email, ACCOUNT_TYPE);
        shadowOf(AccountManager.get(mContext)).addAccount(mAccount);
    }

    /** The user signs out inside the account app. */
    public void signOut() {
        AccountManager.get(mContext).removeAccountExplicitly(mAccount);
        mAccount = null;
        mTokens.clear();
        mContext.sendBroadcast(new Intent("android.intent.action.SAMSUNGACCOUNT_SIGNOUT_COMPLETED"));
    }

    /** The tokens issued so far are no longer honoured. */
    public void expireTokens() {
        mTokens.clear();
    }

    /** Whether the token was issued to the signed-in user and is still honoured. */
    public boolean accepts(String token, String userId) {
        return token != null && mAccount != null && mTokens.contains(token) && userId().equals(userId);
    }

    public String userId() {
        return mAccount == null ? null : UUID.nameUUIDFromBytes(mAccount.name.getBytes()).toString().substring(0, 10);
    }

    private String issueToken() {
        String token = UUID.randomUUID().toString();
        mTokens.add(token);
        return token;
    }

    @Override
    public Instrumentation.ActivityResult answer(Intent request) {
        if ("com.osp.app.signin.action.ADD_SAMSUNG_ACCOUNT".equals(request.getAction())) {
            if (emailToAdd == null) {
                return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra("error_message", "cancelled by the user"));
            }
            signIn(emailToAdd);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent());
        }
        if ("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN".equals(request.getAction())) {
            if (backsOutOfTokenScreen) {
                return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
            }
            if (mAccount == null || refuses) {
                return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED,
                        new Intent().putExtra("error_code", "SAC_0102").putExtra("error_message", "no account signed in"));
            }
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra("access_token", issueToken())
                    .putExtra("user_id", userId()).putExtra("mcc", mcc).putExtra("cc", country));
        }
        return null;
    }

    /** The background token request: answered by broadcast to the asking package. */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent response = new Intent(ACTION_TOKEN_RESPONSE).setPackage(intent.getStringExtra("mypackage"));
        if (mAccount == null || refuses) {
            response.putExtra("result_code", 1).putExtra("error_message", "no account signed in");
        } else {
            response.putExtra("result_code", Activity.RESULT_OK).putExtra("access_token", issueToken()).putExtra("user_id", userId())
                    .putExtra("mcc", mcc).putExtra("email_id", mAccount.name).putExtra("cc", country);
        }
        context.sendBroadcast(response);
    }

    /**
     * The account app's provider: tncRequest and mandatoryField give the account's e-mail with no
     * check pending.
     */
    public static class Provider extends ReadOnlyProvider {
        AccountStandIn mAccountApp;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Account account = mAccountApp.mAccount;
            boolean tnc = "tncRequest".equals(uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(tnc ? new String[] { "email", "email_check", "tnc_check", "ageCheck" }
                    : new String[] { "email", "flag" });
            if (account != null) {
                cursor.addRow(tnc ? new Object[] { account.name, 0, 0, 0 } : new Object[] { account.name, 0 });
            }
            return cursor;
        }
    }
}
