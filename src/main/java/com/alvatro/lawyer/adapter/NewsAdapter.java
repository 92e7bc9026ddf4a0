/*
 * Binds each news item of a shared list to a news_list_item row. getCount and getView read the
 * list on every call, so changes made to it in place show on the next redraw. Each bind looks its
 * child views up again with findViewById rather than through a holder, and loads the first
 * picture, if any, through Picasso at a fixed square size.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.NewsItemBean;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.List;

/**
 * News rows: title, text, the first picture, date and read count. The list is NewsListFragment's
 * own, changed in place.
 */
public class NewsAdapter extends BaseAdapter {

    Context context;
    List<NewsItemBean> newsItems;
    int imageSize;

    public NewsAdapter(Context context, List<NewsItemBean> newsItems) {
        this.context = context;
        this.newsItems = newsItems;
        // Both sides of the picture's square box, worked out once: 70 dp converted to pixels for
        // the screen's density.
        imageSize = DisplayUtils.dpToPx(context, 70.0);
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public Object getItem(int i) {
        return newsItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
        }
        NewsItemBean bean = newsItems.get(position);
        ((TextView) view.findViewById(R.id.tvNewsTitle)).setText(bean.getNewsTitle());
        ((TextView) view.findViewById(R.id.tvNewsSummary)).setText(bean.getNewsText());
        ((TextView) view.findViewById(R.id.tvNewsDate)).setText(bean.getCreateDateView());
        ((TextView) view.findViewById(R.id.tvNewsCount)).setText(String.valueOf(bean.getBrowseCount()));
        ImageView image = (ImageView) view.findViewById(R.id.imgNews);
        // The picture slot shows only when the image list exists, is not empty and its first entry
        // has a non-blank URL; otherwise it is set GONE, which a recycled row needs so it does not
        // keep a picture slot from an earlier item.
        if (bean.getNewsImages() != null && !bean.getNewsImages().isEmpty()
                && !StringUtils.isBlank(bean.getNewsImages().get(0).getImageUrlView())) {
            image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(bean.getNewsImages().get(0).getImageUrlView())
                    .resize(imageSize, imageSize).centerCrop().into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        return view;
    }
}
