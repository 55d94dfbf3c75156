/*
 * Shows a progress dialog while a sync runs and reports the end to the caller's Handler. The
 * constructor picks the dialog text from the current sync mode and starts a monitor thread that
 * polls SyncStatus every 200 ms. The first time the status is neither 0 nor 200 or above, the
 * thread asks SendMessageHandler to refresh the text and show the dialog. At 200 or above it sends
 * message 0 to the caller's handler and calls terminate. If the status reads 0 ten times in a row,
 * it calls terminate and sends HANDLER_NO_START_SERVICE instead.
 */
package com.sec.android.app.shealthlite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.shealthlite.R;
import com.sec.android.app.shealthlite.service.SHealthService;
import com.sec.android.app.shealthlite.service.SyncStatus;

public class SHealthLiteSyncProgress {
    private Handler response_handler = null;
    private monitorThread mMonitor = null;
    private ProgressDialog mProgress = null;
    private Activity mActivity = null;
    private int mPopupStringID = 0;

    private static final String TAG = "SHealthLite_monitorThread";

    public static final int HANDLER_NORMAL = 0;
    public static final int HANDLER_NO_START_SERVICE = 1;

    public SHealthLiteSyncProgress(Handler ui_handler, Activity aActivity) {
        // With a null handler or activity nothing is set up, so no thread runs and showProgress
        // does nothing.
        if ((ui_handler == null) || (aActivity == null)) {
            Log.d(TAG, "UI Handler is null!!");
        } else {
            this.response_handler = ui_handler;
            mActivity = aActivity;

            set_progress_text();

            start_thread();
        }
    }

    public void set_progress_text() {
        SyncStatus syncstatus = SyncStatus.getInstance();
        int status = syncstatus.get_mode();
        // The range check is on the mode value. Modes outside 1 to 199 leave the previous string
        // ID, which starts as 0.
        if ((status > 0) && (status < 200)) {
            int mode = syncstatus.get_mode();

            if (mode == SHealthService.ACTIVITY_MODE.MODE_GET_PROFILE) {
                progress_text(R.string.getting_profiles);
            } else if (mode == SHealthService.ACTIVITY_MODE.MODE_SET_PROFILE) {
                progress_text(R.string.updating_profiles);
            } else if (mode == SHealthService.ACTIVITY_MODE.MODE_LATEST_DATA) {
                progress_text(R.string.progress_refreshing);
            } else if (mode == SHealthService.ACTIVITY_MODE.MODE_INIT_PROFILE) {
                progress_text(R.string.progress_refreshing);
            } else {
                // An ID of 0 makes showProgress use an empty message.
                progress_text(0);
            }
        }
    }

    public void progress_text(int id) {
        this.mPopupStringID = id;
    }

    public void showProgress() {
        // An existing dialog is not replaced, so repeated show requests produce one dialog until
        // dismiss clears mProgress.
        if ((mActivity != null) && (mProgress == null)) {
            if (mPopupStringID == 0) {
                mProgress = ProgressDialog.show(mActivity, null, "");
            } else {
                mProgress = ProgressDialog.show(mActivity, null, mActivity.getString(this.mPopupStringID));
            }
        } else {
            Log.d(TAG, "Progress is already setup. OR Activity is null");
        }
    }

    public void dismiss() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    public void terminate() {
        // A pending request to show the dialog is dropped, then the dialog goes. The thread then
        // stops after its current sleep.
        if (mMsgHandler != null) {
            mMsgHandler.removeMessages(0);
        }
        dismiss();
        if (mMonitor != null) {
            mMonitor.stopThread();
            mMonitor = null;
        }
    }

    public void start_thread() {
        if (mMonitor == null) {
            mMonitor = new monitorThread();
            // The handler is created here, so it is bound to the looper of the thread that calls
            // start_thread, and handleMessage (which shows the dialog) runs on that thread.
            mMsgHandler = new SendMessageHandler();
            mMonitor.start();
        }
    }

    /**
     * Set only by start_thread; terminate checks it for null because it may be called before any
     * thread has started.
     */
    SendMessageHandler mMsgHandler = null;

    class SendMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "Progress popup is displayed...");

            set_progress_text();
            showProgress();
        }
    }

    class monitorThread extends Thread implements Runnable {
        /**
         * Volatile, so a stopThread call from another thread is seen by the loop.
         */
        private volatile boolean is_keep;

        public monitorThread() {
            this.is_keep = false;
            this.is_keep = true;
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
            // Counts down polls that read status 0. It is set to 0 once the popup has been
            // requested, which also marks that request as sent.
            int retry_count = 10;
            Log.d(TAG, "Start monitor thread");
            while (this.is_keep) {
                try {
                    Thread.sleep(200);

                    SyncStatus syncstatus = SyncStatus.getInstance();
                    if (syncstatus.get_status() >= 200) {
                        if (SHealthLiteSyncProgress.this.response_handler != null) {
                            SHealthLiteSyncProgress.this.response_handler.sendEmptyMessage(0);
                            // terminate stops this same thread, so continue goes back to the loop
                            // test and the thread exits.
                            terminate();
                            Log.d(TAG, "Monitor will be over..");
                            continue;
                        } else {
                            Log.e(TAG, "Response handler is null..");
                            continue;
                        }
                    } else if (syncstatus.get_status() == 0) {
                        retry_count--;
                        Log.e(TAG, "Waiting progress popup");
                        // Ten polls of 200 ms give the service about two seconds to start.
                        if (retry_count == 0) {
                            terminate();
                            if (SHealthLiteSyncProgress.this.response_handler != null) {
                                SHealthLiteSyncProgress.this.response_handler.sendEmptyMessage(HANDLER_NO_START_SERVICE);
                                Log.d(TAG, "Monitor will be over.. Because no action in service...");
                            } else {
                                Log.e(TAG, "Response handler is null");
                            }
                        }
                        continue;
                    } else {
                        // The popup request is sent only once; later in-progress polls do nothing
                        // until the status reaches 200 or drops to 0.
                        if (retry_count == 0) {
                            continue;
                        }

                        // show the popup on the handler's thread
                        mMsgHandler.sendEmptyMessage(0);
                        retry_count = 0;
                        Log.d(TAG, "Monitor will be started.");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
