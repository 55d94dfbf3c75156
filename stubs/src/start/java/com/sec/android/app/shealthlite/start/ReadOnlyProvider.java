/*
 * Part of the stand-ins: the base of the other apps' content providers, which only answer queries.
 */
package com.sec.android.app.shealthlite.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Answers only queries, since every insert, delete or update throws UnsupportedOperationException,
 * and getType reports no MIME type.
 */
public abstract class ReadOnlyProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
