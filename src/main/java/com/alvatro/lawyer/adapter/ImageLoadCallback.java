package com.alvatro.lawyer.adapter;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.alvatro.lawyer.util.image.LoaderQueueMode;

/**
 * Callback passed with local-file loads in ImageGridAdapter. onSuccess() does nothing; onError() retries the
 * same path into the same view.
 */
class ImageLoadCallback implements Callback {

    final String path;
    final ImageView imageView;
    final ImageGridAdapter adapter;
    ImageLoadCallback(final ImageGridAdapter adapter, final String path, final ImageView imageView) {

        this.adapter = adapter;
        this.path = path;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {

    }

    // Falls back to the local loader when the file could not be loaded
    @Override
    public void onError() {

        // The first failure creates the loader; later failures reuse it.
        if (adapter.loader == null) {
            adapter.loader = com.alvatro.lawyer.util.image.ImageLoader.getInstance(3, LoaderQueueMode.LIFO);
        }
        adapter.loader.loadImage(path, imageView, false);
    }

}
