/*
 * Picasso callback for one grid thumbnail in the image chooser; on error it reloads the same file
 * path into the holder's ImageView through the adapter's ImageLoader.
 */
package com.alvatro.lawyer.adapter;

import com.squareup.picasso.Callback;
import com.alvatro.lawyer.util.image.ImageLoader;
import com.alvatro.lawyer.util.image.LoaderQueueMode;

class ChooseImageLoadCallback implements Callback
{
    final ImageChooseAdapter adapter;
    final String imagePath;
    final com.alvatro.lawyer.adapter.ImageChooseViewHolder holder;

    ChooseImageLoadCallback(ImageChooseAdapter adapter, String imagePath, com.alvatro.lawyer.adapter.ImageChooseViewHolder holder) {
        this.adapter = adapter;
        this.imagePath = imagePath;
        this.holder = holder;
    }

    @Override
    public void onSuccess(){}

    @Override
    public void onError() {
        // Created lazily and kept on the adapter, so only the first failing cell builds the
        // loader.
        if (this.adapter.imageLoader==null)
            this.adapter.imageLoader=ImageLoader.getInstance(3, LoaderQueueMode.LIFO);
        this.adapter.imageLoader.loadImage(this.imagePath, this.holder.image,false);
    }
}
