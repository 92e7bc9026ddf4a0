/*
 * Validates the edit form and sends it as AddProductRequest when the header's secondary action is
 * clicked; the primary action closes the screen. Checks run in this order: product name when its
 * field is shown, price and unit present, price parsable, category for new products, then text
 * lengths. The first failure shows a message and stops. Form text is copied into the product only
 * after every check passes, and new products need an extra confirmation through
 * ProductSaveConfirmListener before sending.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.request.AddProductRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.ViewClickCallback;

class ProductSaveListener  implements ViewClickCallback {
    final LegalProductEditFragment fragment;
    ProductSaveListener(LegalProductEditFragment fragment){this.fragment=fragment;}

    @Override
    public void onPrimaryClick(View view) {
        fragment.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View view) {
        StatLogger.getInstance().addLog("1003", "18_1_0_0_0");
        String name = "";
        String price = fragment.priceEdit.getText().toString();

        String unit = "";
        // Child 0 is the unit list picker and child 1 the free text field, matching
        // LegalProductEditFragment.
        if (fragment.unitSwitcher.getDisplayedChild() == 0) {
            unit = fragment.unitText.getText().toString();
        } else {
            unit = fragment.unitEdit.getText().toString();
        }

        String content = fragment.contentEdit.getText().toString();
        String desc = fragment.describeEdit.getText().toString();

        // Name is required only while its field is visible (custom categories). Otherwise an empty
        // string is sent.
        if (fragment.productNameEdit.getVisibility() == View.VISIBLE) {
            name = fragment.productNameEdit.getText().toString();
            if (StringUtils.isBlank(name)) {
                DialogHelper.showMessageDialog(fragment.getActivity(), "自定义分类请输入一个产品名字");
                return;
            }
        }

        if (StringUtils.isBlank(price) || StringUtils.isBlank(unit)) {
            DialogHelper.showMessageDialog(fragment.getActivity(), "服务价格、单位不可为空，请正确填写");
            return;
        }

        double priceValue;
        try {
            // For example, "12.5" parses to 12.5, while "abc" or "1,000" throws and shows the
            // format message.
            priceValue = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            DialogHelper.showMessageDialog(fragment.getActivity(), "服务价格格式不正确，请正确填写");
            return;
        }

        // A new product without a picked category stops here. Once it passes, the new bean stays
        // on the fragment, so a later failed check keeps it for the next attempt.
        if (fragment.product == null) {
            if (fragment.legalType == null) {
                DialogHelper.showMessageDialog(fragment.getActivity(), "请选择服务类别");
                return;
            }
            //新建产品
            fragment.product = new LegalProductItemBean();
        }
        // The category comes from the picked type only while the product has no id.
        if (StringUtils.isBlank(fragment.product.getProductId()) && fragment.legalType != null) {
            fragment.product.setCategoryId(fragment.legalType.getCategoryId());
            fragment.product.setCategoryName(fragment.legalType.getCategoryName());
        }

        if (content.length() > 1000) {
            DialogHelper.showMessageDialog(fragment.getActivity(), "服务标准最多写1000字");
            return;
        }

        if (desc.length() > 500) {
            DialogHelper.showMessageDialog(fragment.getActivity(), "典型客户最多写500字");
            return;
        }

        // All checks have passed, so the form values now overwrite the product's fields.
        fragment.product.setProductName(name);
        fragment.product.setPrice(priceValue);
        fragment.product.setUnitName(unit);
        fragment.product.setProductContent(content);
        fragment.product.setTypicalUser(desc);

        //新建产品，显示提示信息
        if (StringUtils.isBlank(fragment.product.getProductId())) {
            // No product id means a new release, which asks for confirmation first. An existing
            // product is saved straight away.
            DialogHelper.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.release_hit), new ProductSaveConfirmListener(this));
        } else {
            // The response reaches LegalProductEditFragment.onResponseSuccess, which closes the
            // screen on success.
            fragment.showLoading();
            AddProductRequest.addProduct(fragment.product, fragment).enqueue();
        }
    }
}
