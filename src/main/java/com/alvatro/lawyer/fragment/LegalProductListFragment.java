/*
 * Lists the lawyer's own legal service products. requestData and onResume send
 * LegalProductListRequest for up to 100 items from pageNo. onDataLoaded appends each response into
 * products, which backs LegalProductAdapter. A header row sits above the list, so item positions
 * are shifted by one when opening LegalProductInfoFragment. The list reloads after the editor
 * returns a new product (request code 0), and after detail-screen changes through the static
 * needRefresh flag.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.LegalProductAdapter;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.bean.LegalProductListBean;
import com.alvatro.lawyer.draglist.DragItem;
import com.alvatro.lawyer.draglist.DragListAdapter;
import com.alvatro.lawyer.draglist.DragListView;
import com.alvatro.lawyer.request.LegalProductListRequest;
import com.alvatro.lawyer.request.SortProductsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *  律师自定义服务产品列表
 */
public class LegalProductListFragment extends BaseListFragment {

    /**
     * Backing list for the adapter, filled from LegalProductListRequest responses.
     */
    List<DragItem> products = new ArrayList<DragItem>();
    ViewSwitcher viewSwitcher;
    DragListView dragListView;
    DragListAdapter dragAdapter;
    /**
     * Static flag set by the detail screen after a change. Checked and cleared in onResume().
     */
    public static boolean needRefresh;

    @Override
    public void requestData() {
        // Page size is fixed at 100. onDataLoaded sets pageNo to the number of items already
        // loaded.
        LegalProductListRequest.getProductList(pageNo, 100, this).enqueue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 0:
                    // Reached when LegalProductEditFragment returns RESULT_OK after a new product
                    // is released.
                    refreshList();
                    break;
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // Set before calling super so both values are in place when the base class inflates.
        this.layoutRes = R.layout.fragment_legal_layout;
        this.addFooter = false;
        super.inflateContent(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewSwitcher = (ViewSwitcher)view.findViewById(R.id.viewSwitcher);
        dragListView = (DragListView)view.findViewById(R.id.dragListView);
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (request instanceof LegalProductListRequest) {
            if (data != null) {
                LegalProductListBean bean = (LegalProductListBean)data;
                if (bean.isLast())
                    setLoadingMore(true);
                else
                    setLoadingMore(false);
                // A first page replaces the list. Later pages are appended.
                if (bean.isFirst())
                    products.clear();
                products.addAll(bean.getContents());
                adapter.notifyDataSetChanged();
                // pageNo becomes the adapter's item count, not a page index.
                pageNo = adapter.getCount();
                // The right header button is enabled only with two or more items; for example, it
                // is disabled with 0 or 1.
                if (adapter.getCount() < 2) {
                    headView.rightView.setEnabled(false);
                } else {
                    headView.rightView.setEnabled(true);
                }
            }
        } else if (request instanceof SortProductsRequest) {
        }
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.legal_product));
        headView.setRightImage2(R.drawable.button_add_bg);
        headView.rightView2.setOnClickListener(new AddProductClickListener(this));
        headView.setRightImage(R.drawable.button_darg_bg);
        // LegalProductTitleBarListener handles the header clicks.
        headView.setOnClickListener(new LegalProductTitleBarListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is added before setAdapter. onItemClick subtracts one for it.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.head_list_not_layout, null));
        adapter = new LegalProductAdapter(getActivity(), products);
        listView.setAdapter(adapter);
        refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is the header row, so it opens nothing.
        if (position < 1)
            return;
        Bundle bundle = new Bundle();
        // position - 1 skips the header view added in onActivityCreated.
        bundle.putSerializable("data", (LegalProductItemBean)products.get(position - 1));
        NormalActivity.startWithExtras(getActivity(), LegalProductInfoFragment.class.getName(), bundle);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The detail screen sets needRefresh. The reload starts over at pageNo 0 and clears the
        // flag so it runs once per change.
        if (needRefresh) {
            pageNo = 0;
            LegalProductListRequest.getProductList(pageNo, 100, this).enqueue();
            needRefresh = false;
        }
    }
}
