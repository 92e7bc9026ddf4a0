/*
 * Picasso completion callback for one local image in the browse pager: success needs no work, and
 * an error retries the same path into the same ZoomImageView through the adapter's ImageLoader.
 */
package com.alvatro.lawyer.adapter;

import com.squareup.picasso.Callback;
import com.alvatro.lawyer.util.image.ImageLoader;
import com.alvatro.lawyer.util.image.LoaderQueueMode;
import com.alvatro.lawyer.widget.ZoomImageView;

/**
 * When Picasso fails on a local file, the file is reloaded through the adapter's own
 * ImageLoader.
 */
class BrowseImageLoadCallback implements Callback
{
    final ImageBrowseAdapter adapter;
    final String imageUrl;
    final ZoomImageView imageView;

    BrowseImageLoadCallback(ImageBrowseAdapter adapter, String imageUrl, ZoomImageView imageView) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // The loader is created on the first error and stored on the adapter, so every later
        // fallback from that adapter reuses it.
        if (this.adapter.imageLoader==null)
            this.adapter.imageLoader=ImageLoader.getInstance(3, LoaderQueueMode.LIFO);
        this.adapter.imageLoader.loadImage(this.imageUrl, this.imageView,false);
    }
}
