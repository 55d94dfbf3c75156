/*
 * Captures the visible pixels of a view as a bitmap and writes bitmaps as JPEG files for sharing.
 * getScreenshot renders the view through its drawing cache, cuts off a top strip of the given
 * height, and then releases the cache. saveShareImageToSdCard names the file with
 * createShareFileName and writes it into the app's external files directory, not into the share
 * directory built from the path constants. Every failure path in both methods returns null rather
 * than throwing.
 */
package com.sec.android.app.shealthlite.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BitmapUtil {
    /**
     * Passed as the JPEG quality argument, the top of the 0 to 100 scale, so the file is
     * compressed at maximum quality.
     */
    public static final int LOSSLESS_QUALITY = 100;
    public static final String TAG = "shealthlite.util.BitmapUtil";

    // shared images
    public static final String SDCARD_PATH = FilePathsConstants.SDCARD_PATH;
    /**
     * Built from the external storage root that FilePathsConstants resolves once when that class
     * loads.
     */
    public static final String SHEALTH_PATH = SDCARD_PATH + "/" + "SHealth";

    public static final String S_HEALTH_SHARE_IMAGE_DIR_PATH =
            SHEALTH_PATH + File.separator + "SHealthShare";    
    public static final String JPG_FORMAT = "jpg";
    public static final String FORMAT_DELIMITER = ".";

    /**
     * Crops away the top statusBarHeight rows: a 1080x1920 view with statusBarHeight 63 yields a
     * 1080x1857 bitmap that starts at y = 63. statusBarHeight must be at least 0 and below the
     * view height, or Bitmap.createBitmap throws. Returns null if building the cache throws or if
     * the cache is null.
     */
    public static Bitmap getScreenshot(View v, int statusBarHeight) {
        Bitmap bitmapLayout = null;
        int layoutHeight = v.getHeight();
        int layoutWidth = v.getWidth();
        try {
            v.setDrawingCacheEnabled(true);

            v.buildDrawingCache();
        } catch (RuntimeException e) {
            e.printStackTrace();

            Log.d("TAG", "Exception occured setDrawingCacheEnabled");
            return null;
        }

        if (v.getDrawingCache() != null) {
            bitmapLayout = Bitmap.createBitmap(v.getDrawingCache(), 0, statusBarHeight,
                    layoutWidth, layoutHeight - statusBarHeight);
        }
        // The cache is released and disabled even when no bitmap was made, so the view does not
        // keep holding it between calls.
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return bitmapLayout;
    }

    /**
     * Synchronized on the class, so concurrent callers do not interleave their file creation and
     * writes. Returns null if there is no external files directory, if mkdirs fails, if compress
     * reports failure, or if an IOException occurs. A file with the same name is truncated and
     * overwritten.
     */
    public static synchronized File saveShareImageToSdCard(final Context context, Bitmap bmp) {

        File saveFile = null;
        boolean isSaved = false;
        FileOutputStream fileOutputStream = null;
        try {
            File mediaStorageDir = context.getExternalFilesDir(null);
            if (mediaStorageDir == null) {
                return saveFile;
            }
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return saveFile;
                }
            }

            String fileName = createShareFileName();
            // Names from createShareFileName never end in ".jpg", so the suffix is always appended
            // here.
            if (!fileName.endsWith(FORMAT_DELIMITER + JPG_FORMAT)) {
                fileName = fileName + FORMAT_DELIMITER + JPG_FORMAT;
            }

            saveFile = new File(mediaStorageDir.getAbsolutePath(), fileName);
            // If createNewFile returns false, nothing is written, isSaved stays false, and the
            // method returns null.
            if (saveFile.exists() || saveFile.createNewFile()) {
                fileOutputStream = new FileOutputStream(saveFile);
                isSaved = bmp.compress(Bitmap.CompressFormat.JPEG, LOSSLESS_QUALITY, fileOutputStream);
            }
            if (!isSaved) {
                saveFile = null;
            }
        } catch (IOException e) {
            // an I/O failure returns null, as the file was not written
            saveFile = null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saveFile;
    }

    /**
     * Uses the 12-hour "hh" field, so 3:07:09 pm gives "SHealth_03_07_09".
     */
    public static String createShareFileName() {
        String fileName;

        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        SimpleDateFormat time = new SimpleDateFormat("hh_mm_ss");
        fileName = "SHealth_" + time.format(new Date(now));

        return fileName;
    }

}
