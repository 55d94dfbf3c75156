/*
 * A background thread that polls SyncStatus every 50 ms and sends an empty message 0 to the
 * registered Handler when the status value differs from the last poll. stopThread ends the loop
 * after the current sleep. register_handler and unregister_handler can be called while the thread
 * runs, and the handler is checked for null on each change.
 */
package com.sec.android.app.shealthlite.ui;

import android.os.Handler;
import android.util.Log;

import com.sec.android.app.shealthlite.service.SyncStatus;

public class SHealthLiteMonitorThread extends Thread implements Runnable {
    private volatile boolean is_keep = false;
    private Handler response_handler = null;

    public static final String TAG = "SHealthLiteMonitorThread";

    public SHealthLiteMonitorThread() {
        this.is_keep = true;
    }

    public void register_handler(Handler aHandler) {
        this.response_handler = aHandler;
    }

    public void unregister_handler() {
        this.response_handler = null;
    }

    public boolean isState() {
        return this.is_keep;
    }

    public void stopThread() {
        this.is_keep = false;
    }

    @Override
    public void run() {
        super.run();
        // Starting at -1 makes the first poll report the current status as a change.
        int prev_status = -1;
        Log.d(TAG, "Start monitor thread");

        while (this.is_keep) {
            try {
                Thread.sleep(50);

                SyncStatus syncstatus = SyncStatus.getInstance();

                if (prev_status != syncstatus.get_status()) {

                    Log.d(TAG, "Status is change from " + prev_status + " to " + syncstatus.get_status());
                    if (this.response_handler != null) {
                        // For a status of 200 or above, the message is held back 500 ms after the
                        // change is seen.
                        if (syncstatus.get_status() >= 200) {
                            Thread.sleep(500);
                        }

                        try {
                            // Any exception while sending stops the thread.
                            this.response_handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            Log.e(TAG, "response_handler is null!!" + e.getMessage());
                            stopThread();
                        }
                    }
                }

                // The status is read again here, so a change that happens during the 500 ms wait
                // is recorded without a message of its own; a change seen while no handler is
                // registered is also recorded without one.
                prev_status = syncstatus.get_status();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
