/*
 * Stand-in for the phone's camera, gallery and crop apps and its media store (other apps, not
 * rebuilt): the camera shoots a plain picture into the file it is given, the gallery holds one
 * picture and hands its address, the crop tool cuts the middle square of a picture into the file
 * it is given, and the media store lists the pictures' files.
 */
package com.sec.android.app.shealthlite.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoAppsStandIn implements Phone.OtherApp {
    private final File mGalleryPicture;
    private Gallery mMedia;

    private PhotoAppsStandIn(File galleryPicture) {
        mGalleryPicture = galleryPicture;
    }

    public static PhotoAppsStandIn install(Phone phone, Context context) {
        File camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        camera.mkdirs();
        File picture = new File(camera, "gallery.jpg");
        write(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), picture, 0xff2e86de);
        PhotoAppsStandIn apps = new PhotoAppsStandIn(picture);
        apps.mMedia = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        apps.mMedia.mFiles.add(picture);
        phone.addApp(apps);
        return apps;
    }

    @Override
    public Instrumentation.ActivityResult answer(Intent request) {
        if (Intent.ACTION_PICK.equals(request.getAction())) {
            return new Instrumentation.ActivityResult(Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            write(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), mMedia.file(output), 0xffe03c31);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent());
        }
        if ("com.android.camera.action.CROP".equals(request.getAction())) {
            Bitmap source = BitmapFactory.decodeFile(mMedia.file(request.getData()).getPath());
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            Uri output = request.getParcelableExtra("output");
            write(square, mMedia.file(output), 0);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent());
        }
        return null;
    }

    /** Writes the picture as a JPEG, first filled with the colour unless it is 0. */
    private static void write(Bitmap picture, File file, int colour) {
        if (colour != 0) {
            picture.eraseColor(colour);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The media store: each picture's file under an id, the gallery's picture first. */
    public static class Gallery extends ReadOnlyProvider {
        final List<File> mFiles = new ArrayList<File>();

        /** The file of a file or media address. */
        File file(Uri uri) {
            return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : mFiles.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        /** A file newly written on the phone is scanned: it gets an id and a media address. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            mFiles.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mFiles.size())));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA });
            cursor.addRow(new Object[] { uri.getLastPathSegment(), file(uri).getPath() });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
