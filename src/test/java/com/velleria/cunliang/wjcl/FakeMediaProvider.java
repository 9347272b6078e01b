/*
 * Acts as the media library for the tests, under the authority that TestSupport registers before
 * each test. Each query builds a cursor from the static row: no rows when row is null, otherwise
 * one row whose columns follow the requested projection in order. Insert, update, delete and
 * getType change nothing.
 */
package com.velleria.cunliang.wjcl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

/** The device's media library for the tests: one row of column values, or none. */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Static, so every provider instance reads it; TestSupport resets it to null before each test.
     */
    public static Map<String, Object> row;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (row != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column the map lacks comes back as null in that row.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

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
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
