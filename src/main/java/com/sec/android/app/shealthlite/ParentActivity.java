package com.sec.android.app.shealthlite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen: registers the screen with CustomActivityManager while it exists.
 */
public class ParentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        CustomActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
