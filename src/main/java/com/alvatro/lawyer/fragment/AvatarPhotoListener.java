/*
 * Follows the same camera-or-gallery flow as AuthPhotoListener, but keeps the camera file's Uri in
 * owner.avatarUri and uses request codes 2 and 3. The owner can therefore tell avatar results
 * apart from the auth-photo results, which use 5 and 6.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvatro.lawyer.util.DialogActionListener;
import com.alvatro.lawyer.util.FileUtils;

class AvatarPhotoListener implements DialogActionListener {
    final AuthFragment2 owner;

    AvatarPhotoListener(AuthFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Kept on the owner before the camera starts, since the captured image is written to this
        // file rather than returned in the result intent.
        owner.avatarUri = Uri.fromFile(FileUtils
                .createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                owner.avatarUri);
        owner.startActivityForResult(intent,
                2);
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
                3);
    }
}
