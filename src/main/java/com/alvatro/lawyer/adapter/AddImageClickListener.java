package com.alvatro.lawyer.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alvatro.lawyer.util.FileUtils;

/**
 * The "add" tile of the image grid: takes a photo into a new file. ImageChooseActivity receives the
 * result (request code 1) and adds FileUtils.cameraImageFile to the picks.
 */
class AddImageClickListener implements View.OnClickListener
{
    final ImageChooseAdapter adapter;

    AddImageClickListener(ImageChooseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        FileUtils.cameraImageFile = FileUtils.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.cameraImageFile));
        adapter.activity.startActivityForResult(intent, 1);
    }
}
