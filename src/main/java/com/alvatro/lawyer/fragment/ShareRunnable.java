/*
 * Builds share content for the detail screen's product once, on the app executor. It uses the
 * account's real name and head image, the product category, the category and price text already on
 * screen, and a product share link.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.request.ShareLinks;

class ShareRunnable implements Runnable {
    final LegalProductInfoFragment fragment;
    ShareRunnable(LegalProductInfoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        // This guard makes the build one-time. Later refreshView calls leave the existing
        // ShareHelper as it is.
        if (fragment.shareDialog == null) {
            fragment.shareDialog = new ShareHelper(fragment.getActivity());
            String title = "欢迎惠顾" + AccountManager.getInstance().getAccount().getUser().getRealName() + "律师" + fragment.product.getCategoryName();
            // Reads the TextViews after refreshView has set them, so the shared text matches the
            // screen.
            String content = fragment.categoryText.getText() + "：" + fragment.priceText.getText() + "；在线支付到平台托管，便捷又省心，马上去购买吧！";
            String shareUrl = ShareLinks.getProductShareLink(fragment.product.getProductId());
            fragment.shareDialog.setShareInfoWithImage(title, content, shareUrl, AccountManager.getInstance().getAccount().getUser().getHeadImage());
        }
    }
}
