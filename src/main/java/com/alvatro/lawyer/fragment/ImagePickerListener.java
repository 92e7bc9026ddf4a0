/*
 * Offers two image sources for the activity form, and each result returns to the fragment by
 * request code.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.FileUtils;

class ImagePickerListener implements DialogActionListener {
    final ActivityReleaseFragment fragment;
    ImagePickerListener(ActivityReleaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Camera option: the photo is written to a new file whose Uri is kept in cropUri, because the
     * result only arrives later under request code 4.
     */
    @Override
    public void OnFirstListener() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        fragment.cropUri = Uri.fromFile(FileUtils.createImageFile());
        // "output" is the MediaStore extra that tells the camera where to save the full-size
        // image.
        intent.putExtra("output", fragment.cropUri);
        fragment.startActivityForResult(intent, 4);
    }

    /**
     * Gallery option: images only are picked from external storage, and the result returns under
     * request code 2.
     */
    @Override
    public void OnSecondListener() {
        Intent intentChoose = new Intent("android.intent.action.PICK", null);
        intentChoose.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intentChoose, 2);
    }
}
