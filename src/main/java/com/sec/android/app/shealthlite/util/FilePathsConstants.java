/*
 * Holds the path, file name and image format constants used across the app. Cache paths are
 * relative and start from a base folder name, while the database and user photo paths are absolute
 * paths under the app data directory. The external storage paths are built from the storage root
 * that Environment returns once, when this class initializes.
 */
package com.sec.android.app.shealthlite.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class FilePathsConstants {
    

    public static final String SHEALTH3_PATH = "SHealth2";

    // Cache file paths
    public static final String CACHE_PATH = SHEALTH3_PATH + "/cache";
    /**
     * Relative path: "SHealth2/cache/img".
     */
    public static final String CACHED_IMAGES_PATH = CACHE_PATH + "/" + "img";
    public static final String USER_PHOTO_FILE_PATH = CACHED_IMAGES_PATH + "/"
            + "user_photo.jpg";

    /**
     * An absolute path, unlike USER_PHOTO_FILE_PATH, which is relative to the base folder.
     */
    public static final String USER_PHOTO_FILE_FULL_PATH = "/data/data/com.sec.android.app.shealthlite/cache/"
            + "user_photo.jpg";
    public static final String USER_PHOTO_FILE_NAME = "user_photo";
    /**
     * Evaluates to "user_photo.jpg".
     */
    public static final String USER_PHOTO_FILE_NAME_WITH_FORMAT = USER_PHOTO_FILE_NAME
            + FilePathsConstants.FORMAT_DELIMITER + FilePathsConstants.JPG_FORMAT;
    
    public static final String IMAGE_FOLDER_NAME = "img";
    
    // DataBase paths
    public static final String DB_FOLDER_PATH = "/data/data/com.sec.android.app.shealth/databases/";
    public static final String DB_CACHE_FILE_PATH = DB_FOLDER_PATH + "cache_shealth2.db";
    public static final String SHAREDPREF_FILE = "com.sec.android.app.shealth_preferences.xml";

    public static final String FORMAT_DELIMITER = ".";
    public static final String PNG_FORMAT = "png";
    public static final String JPG_FORMAT = "jpg";

    public static final String SAVED_IMAGES_FORMAT = JPG_FORMAT;
    /**
     * Derived from SAVED_IMAGES_FORMAT when the class loads: JPG gives JPEG, and setting
     * SAVED_IMAGES_FORMAT to PNG_FORMAT switches this to PNG.
     */
    public static final Bitmap.CompressFormat SAVED_IMAGES_COMPRESS_FORMAT =
            SAVED_IMAGES_FORMAT.equals(PNG_FORMAT) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;


    /**
     * Read only once, during class initialization. Later changes to the storage root are not
     * reflected here or in any path built from it, including BitmapUtil's paths.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    public static final String SHEALTH_PATH = SDCARD_PATH + "/" + "SHealth";
    public static final String SHEALTH_MANUAL_PATH = SHEALTH_PATH + "/" + "manual";
    public static final String S_HEALTH_MANUAL_KOR_PDF = "S_Health_Manual_Kor.pdf";
    public static final String S_HEALTH_MANUAL_ENG_PDF = "S_Health_Manual_Eng.pdf";

    /**
     * Evaluates to the external storage root followed by "/SHealth/SHealthShare".
     */
    public static final String S_HEALTH_SHARE_IMAGE_DIR_PATH =
            SHEALTH_PATH + File.separator + "SHealthShare";

}
