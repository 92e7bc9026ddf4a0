/*
 * Stand-in for the device's media store (the "media" content provider behind
 * android.provider.MediaStore), which a test machine doesn't have. It keeps the pictures' rows
 * in an in-memory SQLite table and answers what the app and the platform ask of it: queries of
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI (selection, sort order, one row by id), inserts of
 * new rows, the pictures' files by content Uri, and the "scan_file" call with which Intent hands a camera's file Uri over as a
 * content Uri (MediaStore.scanFile).
 *
 * Not in the app's manifest: a test registers it for the authority "media", e.g.
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                        + " date_modified INTEGER, bucket_display_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Closes the table's database (tests call it when they end). */
    @Override
    public void shutdown() {
        helper.close();
    }

    /** The row's _id when the Uri names one row (…/media/<id>), else -1. */
    private static long rowId(Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String byId(Uri uri, String selection) {
        long id = rowId(uri);
        if (id < 0) {
            return selection;
        }
        String one = "_id=" + id;
        return selection == null ? one : "(" + selection + ") AND " + one;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, byId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /** A new row; what the values leave out is taken from the file (_data): name, type, size, dates. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(MediaStore.Images.Media.DATA);
        if (path != null) {
            File file = new File(path);
            String name = file.getName().toLowerCase();
            putIfAbsent(row, MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            putIfAbsent(row, MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
            putIfAbsent(row, MediaStore.Images.Media.SIZE, file.length());
            putIfAbsent(row, MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
            putIfAbsent(row, MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            if (file.getParentFile() != null) {
                putIfAbsent(row, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            }
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    private static void putIfAbsent(ContentValues row, String key, Object value) {
        if (!row.containsKey(key)) {
            if (value instanceof Long) {
                row.put(key, (Long) value);
            } else {
                row.put(key, (String) value);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, byId(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, byId(uri, selection), selectionArgs);
    }

    /** The picture's file (_data of the row), as the camera writes it and a viewer reads it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = column(uri, MediaStore.Images.Media.DATA);
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    /** One row's mime type (image/jpeg, image/png), or the directory type for the table. */
    @Override
    public String getType(Uri uri) {
        return rowId(uri) < 0 ? "vnd.android.cursor.dir/image" : column(uri, MediaStore.Images.Media.MIME_TYPE);
    }

    private String column(Uri uri, String name) {
        Cursor c = query(uri, new String[]{name}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * "scan_file" (arg = the file's path): the file's row, added if new, answered as its content
     * Uri under Intent.EXTRA_STREAM.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method) || arg == null) {
            return null;
        }
        Uri uri;
        Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"_id"}, "_data=?", new String[]{arg}, null, null, null);
        try {
            uri = c.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)) : null;
        } finally {
            c.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, arg);
            uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }
}
