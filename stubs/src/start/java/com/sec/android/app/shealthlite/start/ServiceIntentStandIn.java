/*
 * Part of the phone stand-in: Android only warns about a service intent that names no component
 * when the app targets an SDK before 21, where Robolectric always refuses it; this applies
 * Android's rule, and such an intent reaches no service.
 */
package com.sec.android.app.shealthlite.start;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceIntentStandIn extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean stopService(Intent name) {
        if (name.getComponent() == null && name.getPackage() == null
                && RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            Log.w("ContextImpl", "Implicit intents with stopService are not safe: " + name);
            return false;
        }
        return super.stopService(name);
    }
}
