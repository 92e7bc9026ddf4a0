package com.alvatro.lawyer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests play of the device: the pictures in its gallery (stubdevice.MediaProvider), its
 * camera and its album picker answering the app's requests.
 */
final class Device {
    private Device() {
    }

    /** A small JPEG or PNG at the path, filled with one colour. */
    static File writePicture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** A picture in the gallery: written under external storage (dir/name) and listed in the media store. */
    static Uri galleryPicture(String dir, String name, int color) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = writePicture(new File(Environment.getExternalStorageDirectory(), dir + "/" + name), color);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        return AppTestBase.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The file behind a media store Uri. */
    static File fileOf(Uri uri) {
        Cursor c = AppTestBase.app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            c.moveToFirst();
            return new File(c.getString(0));
        } finally {
            c.close();
        }
    }

    /**
     * The camera: answers the activity's last request, an ACTION_IMAGE_CAPTURE, by writing a
     * photo where its EXTRA_OUTPUT says. Returns the photo's file.
     */
    static File takePhoto(Activity activity, int color) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera started", request);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = "file".equals(output.getScheme()) ? new File(output.getPath()) : fileOf(output);
        writePicture(file, color);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return file;
    }

    /** The album: answers the activity's last request, an ACTION_PICK of images, with this picture. */
    static void pickFromAlbum(Activity activity, Uri picture) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no album started", request);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
