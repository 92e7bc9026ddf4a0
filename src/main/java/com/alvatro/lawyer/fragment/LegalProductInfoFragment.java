/*
 * Detail screen for one legal product, opened from the list with the product in the "data"
 * argument. refreshView fills the text fields and queues ShareRunnable to build the share content.
 * loadData sets the header and action button by status: status "1" offers take-down and sharing,
 * and any other status offers put-up and editing. Both shelf actions confirm through dialogs that
 * send OffShelfProductRequest, and onResponseSuccess then flips the local status and redraws.
 * Edits come back through onActivityResult. Both paths set LegalProductListFragment.needRefresh so
 * the list reloads.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.request.OffShelfProductRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class LegalProductInfoFragment extends BaseFragment{
    @ViewById(viewId = R.id.tvProductCate)
    TextView categoryText;		//服务类别
    @ViewById(viewId = R.id.tvProductPrice)
    TextView priceText;			//服务费用
    @ViewById(viewId = R.id.tvContent)
    TextView contentText;		//服务标准
    @ViewById(viewId = R.id.tvDescribe)
    TextView describeText;		//典型客户
    @ViewById(viewId = R.id.tvState)
    TextView stateText;			//状态
    @ViewById(viewId = R.id.tvOperate)
    TextView operateButton;		//操作按钮
    /**
     * Product on display. It is replaced after an edit, and its status is flipped after a shelf
     * change.
     */
    LegalProductItemBean product;
    /**
     * Share data holder created by ShareRunnable. It is null until that has run.
     * ProductActionListener uses it when the status is "1".
     */
    ShareHelper shareDialog;
    public void refreshView() {
        // Custom products show the category and product name joined by "-". Other products show
        // just the category.
        if (product.isCustom())
            categoryText.setText(product.getCategoryName() + "-" + product.getProductName());
        else
            categoryText.setText(product.getCategoryName());

        // Price line is the price, the yuan label, a slash and the unit name.
        priceText.setText(product.getPrice() + getString(R.string.yuan) + "/" + product.getUnitName());

        // Only "1" counts as on shelf here and in loadData.
        if (product.getStatus().equalsIgnoreCase("1"))
            stateText.setText(getString(R.string.product_state) + getString(R.string.shelves_up));
        else
            stateText.setText(getString(R.string.product_state) + getString(R.string.shelves_down));

        // Blank sections are hidden so no empty label shows. A later refresh with text makes them
        // visible again.
        if (StringUtils.isBlank(product.getProductContent()))
            contentView.findViewById(R.id.llContent).setVisibility(View.GONE);
        else {
            contentText.setText(product.getProductContent());
            contentView.findViewById(R.id.llContent).setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(product.getTypicalUser()))
            contentView.findViewById(R.id.llDescribe).setVisibility(View.GONE);
        else {
            describeText.setText(product.getTypicalUser());
            contentView.findViewById(R.id.llDescribe).setVisibility(View.VISIBLE);
        }

        // Runs on the app executor. ShareRunnable only builds share data while shareDialog is
        // null, so only the first refresh builds it.
        LawyerApplication.getExecutor().execute(new ShareRunnable(this));
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The editor returns the saved product as "data".
                    product = (LegalProductItemBean) data.getSerializableExtra("data");
                    refreshView();
                    // Makes the list screen reload the next time onResume() runs there.
                    LegalProductListFragment.needRefresh = true;
                    break;
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_legal_product_info, null);
        product = (LegalProductItemBean)getArguments().get("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @ViewById fields from the view. This must run before the listener below and
        // before refreshView touches the fields.
        ViewInjector.inject(this, view);
        operateButton.setOnClickListener(new ShelvesClickListener(this));
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.product_info));
        // On shelf: header text is cleared, the share image is shown and the take-down button is
        // visible. Off shelf: header shows put-up text, rightView2 becomes an edit link and the
        // button is hidden.
        if (product.getStatus().equals("1")) {
            headView.setRightText("");
            headView.rightView2.setText("");
            operateButton.setText(getString(R.string.down_shelves));
            headView.setRightImage(R.drawable.button_share_bg);
            operateButton.setVisibility(View.VISIBLE);
        } else {
            operateButton.setVisibility(View.GONE);
            headView.setRightText(getString(R.string.up_shelves));
            headView.setRightImage(0);
            headView.rightView2.setText(getString(R.string.change));
            headView.rightView2.setOnClickListener(new EditProductClickListener(this));
        }
        // ProductActionListener reads the product status at click time, so it stays correct after
        // loadData runs again.
        headView.setOnClickListener(new ProductActionListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First draw happens here, after onViewCreated has injected the views.
        refreshView();
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        super.onResponseFailure(error, request);
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        // The same request type serves both directions. This handler doesn't read the status that
        // was sent; it just flips the local one.
        if (request instanceof OffShelfProductRequest) {
            OffShelfProductRequest offShelfRequest = (OffShelfProductRequest)request;
            if (offShelfRequest.isSuccess()) {
                DialogHelper.showToast(getActivity(), offShelfRequest.getMessage());
                if (product.getStatus().equals("1"))
                    product.setStatus("0");
                else
                    product.setStatus("1");
                // loadData runs again to swap the header and button for the new status, then
                // refreshView redraws the state label.
                loadData();
                refreshView();
                LegalProductListFragment.needRefresh = true;
            } else {
                DialogHelper.showMessageDialog(getActivity(), offShelfRequest.getMessage());
            }
        }
    }

}
