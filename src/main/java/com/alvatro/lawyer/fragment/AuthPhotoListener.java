/*
 * A two-choice photo source for AuthFragment2. The first choice starts the camera and has it write
 * to a new image file whose Uri is kept in owner.photoUri. The second opens the gallery picker for
 * images. Results come back to the owner's onActivityResult under request codes 5 and 6.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.FileUtils;

class AuthPhotoListener implements DialogActionListener {
    final AuthFragment2 owner;

    AuthPhotoListener(AuthFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The Uri is stored on the owner before launching because, with EXTRA_OUTPUT, the camera
        // writes the picture to that file instead of returning it in the result intent.
        owner.photoUri = Uri.fromFile(FileUtils
                .createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                owner.photoUri);
        owner.startActivityForResult(intent,
                5);
    }

    @Override
    public void OnSecondListener() {
        Intent albumIntent = new Intent(
                Intent.ACTION_PICK, null);
        albumIntent
                .setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
        owner.startActivityForResult(albumIntent,
                6);
    }
}
