/*
 * Toggles one chooser image in the shared FileUtils.recentPaths collection, updating its button
 * and tint directly on the holder instead of redrawing the grid, then notifies the selection
 * listener.
 */
package com.alvatro.lawyer.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.FileUtils;

class ImageSelectClickListener implements View.OnClickListener
{
    final ImageChooseAdapter adapter;
    final String imagePath;
    final com.alvatro.lawyer.adapter.ImageChooseViewHolder holder;

    ImageSelectClickListener(ImageChooseAdapter adapter, String imagePath, com.alvatro.lawyer.adapter.ImageChooseViewHolder holder) {
        this.adapter = adapter;
        this.imagePath = imagePath;
        this.holder = holder;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View view) {
        // Paths are stored as folderPath + "/" + file name, the same key ImageChooseAdapter checks
        // when drawing.
        if(FileUtils.recentPaths.contains(this.adapter.folderPath + "/" + this.imagePath)){
            FileUtils.recentPaths.remove(this.adapter.folderPath+"/"+this.imagePath);

            this.holder.selectButton.setImageResource(R.mipmap.picture_unselected);
            this.holder.image.setColorFilter(null);
        }else{
            int max=this.adapter.maxSelectCount;
            // A maxSelectCount of 0 means no limit; otherwise with max 9 and 9 paths already
            // stored the tap shows a toast and returns before adding or notifying.
            if (max != 0 && FileUtils.recentPaths.size() == max) {
                String ffff = this.adapter.activity.getString(R.string.image_max_hit);
                // The limit is inserted into the image_max_hit string as text.
                ffff = String.format(ffff, max + "");
                Toast.makeText(this.adapter.activity, ffff, Toast.LENGTH_SHORT).show();
                return;
            }

            FileUtils.recentPaths.add(this.adapter.folderPath+"/"+this.imagePath);

            this.holder.selectButton.setImageResource(R.mipmap.pictures_selected);
            this.holder.image.setColorFilter(Color.parseColor("#77000000"));
        }
        // Reached after every add or remove; the limit case above returns first and skips it.
        this.adapter.selectionListener.onSelectionChanged();
    }
}
