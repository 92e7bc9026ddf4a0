package com.alvatro.lawyer.manager;

import android.graphics.Bitmap;

import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.ImageUtils;

/**
 * Downloads the image, crops it to 50x50 dp converted to pixels, and replaces the owner's
 * thumbnail.
 */
class ShareImageLoader implements Runnable {
    final ShareHelper owner;
    final String url;

    ShareImageLoader(ShareHelper owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Skipped without an activity, which the dp conversion needs. The old bitmap is
            // recycled once the new one is ready; errors are printed.
            if (owner.activity != null) {
                Bitmap scaled = ImageUtils.scaleAndCrop(ImageUtils.downloadBitmap(url), DisplayUtils.dpToPx(owner.activity, 50.0), DisplayUtils.dpToPx(owner.activity, 50.0));
                if (owner.thumbnail != null) {
                    owner.thumbnail.recycle();
                }
                owner.thumbnail = scaled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
