/*
 * Handles the product list title bar. The primary button closes the activity. The secondary button
 * toggles the owner fragment between its normal list and a drag-to-reorder list, and submits the
 * resulting order when leaving drag mode.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.draglist.DragListAdapter;
import com.alvatro.lawyer.request.SortProductsRequest;
import com.alvatro.lawyer.widget.ViewClickCallback;

class LegalProductTitleBarListener implements ViewClickCallback {
    final LegalProductListFragment owner;
    LegalProductTitleBarListener(final LegalProductListFragment o) {
        owner = o;
    }
    @Override
    public void onPrimaryClick(final View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(final View v) {
        // Child 0 is the normal list and child 1 the drag list. A new DragListAdapter over the
        // owner's products list is built on each entry, and the icons switch to a single confirm
        // button.
        if (owner.viewSwitcher.getDisplayedChild() == 0) {
            owner.viewSwitcher.setDisplayedChild(1);
            owner.dragAdapter = new DragListAdapter(
                    owner.getActivity(), owner.products);
            owner.dragListView.setAdapter(owner.dragAdapter);
            owner.headView.setRightImage(R.mipmap.btn_icon_ok);
            owner.headView.setRightImage2(0);
        }
        else {
            owner.viewSwitcher.setDisplayedChild(0);
            owner.adapter.notifyDataSetChanged();
            owner.headView.setRightImage(R.mipmap.btn_icon_drag);
            owner.headView.setRightImage2(R.drawable.button_add_bg);

            // 按当前顺序拼接产品ID（以“|”分隔）并提交排序
            final StringBuilder builder = new StringBuilder();

            // Every product ID is followed by a bar, so IDs 5 and 9 in that order give "5|9|". The
            // owner fragment receives the sort response.
            for (int i = 0; i < owner.products.size(); ++i) {
                builder.append(((LegalProductItemBean) owner.products.get(i)).getProductId()+"|");
            }

            SortProductsRequest.sortProducts(builder.toString(), owner)
                    .enqueue();
        }
    }
}
