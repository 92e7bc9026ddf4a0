/*
 * Fills a grid from ImageBean entries, taking each image from a resource id, a remote URL or a
 * local file. The target size and the crop flag decide how each image is sized. The setters
 * replace them or the list, and the grid shows the change once its views are rebuilt, for instance
 * after notifyDataSetChanged. Local-file loads carry an ImageLoadCallback whose error path fills
 * the shared loader field on first use.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.util.StringUtils;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
    private List<ImageBean> images;
    int imageWidth;
    int imageHeight;
    /**
     * Defaults to true with the four-argument constructor. When false, getView leaves the image
     * view's inflated size and scale type alone, and remote images are neither resized nor
     * cropped.
     */
    public boolean cropEnabled = true;
    /**
     * Created lazily by ImageLoadCallback.onError and then reused for every later failed local
     * load.
     */
    com.alvatro.lawyer.util.image.ImageLoader loader;

    public ImageGridAdapter(final Context context, final List<ImageBean> images, final int imageWidth, final int imageHeight) {

        this.context = context;
        this.images = images;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }

    public ImageGridAdapter(final Context context, final List<ImageBean> images, final int imageWidth, final int imageHeight, final boolean cropEnabled) {

        this.context = context;
        this.images = images;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.cropEnabled = cropEnabled;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }


    @Override
    public int getCount() {

        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int positon) {

        return images.get(positon);
    }

    @Override
    public long getItemId(int positon) {

        return positon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {

        // A new row is inflated on each call rather than reusing convertView, so every row starts
        // from the layout's defaults.
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_layout, null);

        ImageView image = (ImageView) itemView.findViewById(R.id.image);
        if (cropEnabled) {
            image.getLayoutParams().height = imageHeight;
            image.getLayoutParams().width = imageWidth;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        image.setTag(position);
        try {
            String urlOrPath = images.get(position).getThumbnailView();
            // Checked in order: a blank path with a non-zero resource id uses the resource, a path
            // starting with "http:" or "https:" loads a thumbnail URL, and any other path is treated as a
            // local file. A null path throws on indexOf; the exception is caught below and the row
            // is returned without an image.
            if (StringUtils.isBlank(urlOrPath) && images.get(position).getThumbnailViewId() != 0) {
                image.setImageResource(images.get(position).getThumbnailViewId());
            } else if (urlOrPath.indexOf("http:") == 0 || urlOrPath.indexOf("https:") == 0){
                if (cropEnabled) {
                    // With crop on, the URL asks for a thumbnail of the target size and Picasso
                    // also resizes and center-crops the result. With crop off, a URL without the
                    // effect is requested at that size and no resize is applied.
                    Picasso.with(this.context).load(StringUtils.buildThumbnailUrl(urlOrPath, imageWidth, imageHeight)).resize(imageWidth, imageHeight).centerCrop().placeholder(R.mipmap.def_loading_image_x).into(image);
                } else {
                    Picasso.with(this.context).load(StringUtils.buildThumbnailUrlNoEffect(urlOrPath, imageWidth, imageHeight)).placeholder(R.mipmap.def_loading_image_x).into(image);
                }
            } else {
                // Local files are resized and center-cropped whatever cropEnabled says, and a
                // failed load is retried through the shared loader.
                Picasso.with(this.context).load(new File(urlOrPath)).resize(imageWidth, imageHeight).centerCrop().placeholder(R.mipmap.def_loading_image_x).into(image, new ImageLoadCallback(this, urlOrPath, image));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return itemView;
    }
}
