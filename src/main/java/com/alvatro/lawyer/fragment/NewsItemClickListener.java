/*
 * Opens a tapped news item in a web view, with sharing set up. The share data holds the item's
 * title, its text, a share link built from its id, and an image. The image is the item's first
 * image when it has any, otherwise the logged-in user's head image, otherwise none. The page
 * itself loads the item's HTML link, and a statistics entry is logged.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.bean.NewsItemBean;
import com.alvatro.lawyer.bean.NewsItemImageBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.service.StatLogger;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListFragment owner;

    NewsItemClickListener(NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

        // position indexes newsItems directly, so the list rows must match that list one to one.
        NewsItemBean news = owner.newsItems.get(position);

        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(news.getNewsTitle());
        shareBean.setContent(news.getNewsText());
        shareBean.setHtml(ShareLinks.getNewsShareLink(news.getNewsId()));
        shareBean.setF("22_0_0_0_3");
        shareBean.setTag(news.getNewsId());

        if (news.getNewsImages() != null && news.getNewsImages().size() > 0) {
            shareBean.setBitmapUrl(((NewsItemImageBean) news.getNewsImages().get(0)).getImageUrlView());
        } else if (AccountManager.getInstance().isLoggedIn()) {
            shareBean.setBitmapUrl(AccountManager.getInstance().getAccount().getUser().getHeadImage());
        }

        WebViewActivity.startWithShareAndRefresh(owner.getActivity(),
                "",
                news.getNewsHtml(),
                shareBean,
                false,
                true);

        StatLogger.getInstance().addLog("1003", "25_1_0_0_0");
    }

}
