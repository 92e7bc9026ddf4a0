/*
 * Form screen for creating or editing a legal service product. When the "data" argument holds a
 * product, onActivityCreated fills the form and the category can't be changed. Otherwise tapping
 * the category row starts LegalCategorySearchFragment, and the picked type comes back through
 * onActivityResult. The unit is either picked from a popup list fed by the type's or product's
 * units (switcher child 0) or typed freely (child 1). ProductSaveListener reads these fields when
 * the header is clicked, and onResponseSuccess returns the saved product to the caller once
 * AddProductRequest succeeds.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.StringListAdapter;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.bean.LegalTypeItemBean;
import com.alvatro.lawyer.request.AddProductRequest;
import com.alvatro.lawyer.util.DialogHelper;

/**
    发布新产品
 */

public class LegalProductEditFragment extends BaseFragment implements View.OnClickListener{

    EditText productNameEdit;		// 自定义服务类别
    TextView legalNameText;			// 服务类别

    TextView unitText;				//计费方式
    ViewSwitcher unitSwitcher;		//是否可以编辑
    EditText unitEdit;				//自定义输入单位

    EditText priceEdit;
    EditText contentEdit;
    EditText describeEdit;

    /**
     * Unit choices for the popup. It is created in onActivityCreated, so onClick and
     * onActivityResult depend on that having run.
     */
    StringListAdapter unitAdapter;
    View popupView;
    /**
     * Built on the first showUnitPopup call and reused after that.
     */
    PopupWindow unitPopup;
    /**
     * Set only when a category is picked from LegalCategorySearchFragment.
     */
    LegalTypeItemBean legalType;
    /**
     * Product under edit. It is null for a new product until ProductSaveListener creates one and
     * fills it from the form.
     */
    LegalProductItemBean product;

    @Override
    protected void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Request 0 returns the category picked in LegalCategorySearchFragment.
                    legalType = data.getParcelableExtra("data");
                    // Label joins the picked type's title and category name with " - ".
                    legalNameText.setText(legalType.getTitle() + " - " + legalType.getCategoryName());
                    // With units, the list picker is shown and any earlier choice is cleared so a
                    // unit from the previous category doesn't carry over. With no units, free text
                    // entry is shown instead.
                    if (legalType.getUnits() != null && legalType.getUnits().size() > 0) {
                        unitAdapter.setItems(legalType.getUnits());
                        unitAdapter.notifyDataSetChanged();
                        unitSwitcher.setDisplayedChild(0);
                        unitText.setText("");
                    }
                    else
                        unitSwitcher.setDisplayedChild(1);

                    // Custom types need a product name, so the name field is shown.
                    // ProductSaveListener only requires a name while this field is visible.
                    if (legalType.isCustom())
                        productNameEdit.setVisibility(View.VISIBLE);
                    else
                        productNameEdit.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_legal_pro_issue, null);
        // A product here puts the screen in edit mode. Null means a new product.
        product = (LegalProductItemBean)getArguments().getSerializable("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        legalNameText = (TextView)view.findViewById(R.id.tvLegalName);
        unitText = (TextView) view.findViewById(R.id.tvUnit);
        unitText.setOnClickListener(this);

        unitSwitcher = (ViewSwitcher)view.findViewById(R.id.vsUnit);
        unitEdit = (EditText) view.findViewById(R.id.etUnit);
        productNameEdit = (EditText)view.findViewById(R.id.etProduceName);
        // Hidden by default. It is shown later for custom products or custom picked types.
        productNameEdit.setVisibility(View.GONE);

        priceEdit = (EditText)view.findViewById(R.id.etPrice);
        contentEdit = (EditText)view.findViewById(R.id.etContent);
        describeEdit=(EditText)view.findViewById(R.id.etDesc);

        // Editing an existing product locks the name and category. Only new products get a click
        // handler on the category row.
        if (product != null) {
            productNameEdit.setEnabled(false);
            legalNameText.setEnabled(false);
            contentView.findViewById(R.id.rlLegalType).setEnabled(false);
            if (product.isCustom())
                productNameEdit.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlLegalType).setOnClickListener(this);
        }
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.legal_issue));
        headView.setRightText(getString(R.string.release));
        // ProductSaveListener's primary click finishes the activity. Its secondary click validates
        // the form and saves.
        headView.setOnClickListener(new ProductSaveListener(this));
    }

    /**
     * Shows the unit list as a dropdown below the anchor. The unit text stays disabled while the
     * list is open and UnitDismissListener enables it again.
     */
    public void showUnitPopup(View anchor)
    {
        try
        {
            if(unitPopup == null)
            {
                popupView= LayoutInflater.from(getActivity()).inflate(R.layout.ppw_unit_list_layout, null);
                // Width is taken from unitText when the popup is first built. The trailing true
                // makes the popup focusable.
                unitPopup = new PopupWindow(popupView, unitText.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                ListView listView = (ListView)popupView.findViewById(R.id.listview);
                listView.setAdapter(unitAdapter);
                listView.setOnItemClickListener(new UnitItemClickListener(this));
                unitPopup.setOnDismissListener(new UnitDismissListener(this));
            }

            unitPopup.setFocusable(true);
            unitPopup.setOutsideTouchable(false);
            unitPopup.setBackgroundDrawable(new BitmapDrawable());
            unitPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            unitPopup.showAsDropDown(anchor,0,0);
            // Disabled so another tap can't reopen the popup while it is showing.
            unitText.setEnabled(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before the prefill below, which fills it with the product's
        // units.
        unitAdapter = new StringListAdapter(getActivity());
        if (product != null) {
            legalNameText.setText(product.getCategoryName());
            productNameEdit.setText(product.getProductName());
            contentEdit.setText(product.getProductContent());
            describeEdit.setText(product.getTypicalUser());
            priceEdit.setText(product.getPrice() + "");
            headView.setRightText(getString(R.string.save));

            // Same logic as the category result. A product with units opens in list mode with its
            // saved unit shown. Otherwise the saved unit goes into the free text field.
            if (product.getUnits() != null && product.getUnits().size() > 0) {
                unitAdapter.setItems(product.getUnits());
                unitAdapter.notifyDataSetChanged();
                unitSwitcher.setDisplayedChild(0);
                unitText.setText(product.getUnitName());
            } else {
                unitSwitcher.setDisplayedChild(1);
                unitEdit.setText(product.getUnitName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLegalType:
                Intent intent = NormalActivity.createIntent(getActivity(), LegalCategorySearchFragment.class.getName());
                startActivityForResult(intent, 0);
                break;
            case R.id.tvUnit:
                // An empty adapter means no category units are loaded, so the user is asked to
                // pick a category instead of seeing an empty popup.
                if (unitAdapter.getCount() == 0)
                    DialogHelper.showMessageDialog(getActivity(), "请选择服务类别");
                else
                    showUnitPopup(v);
                break;
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        if (request instanceof AddProductRequest) {
            AddProductRequest addRequest = (AddProductRequest)request;
            if (addRequest.isSuccess()) {
                Intent intent = new Intent();
                // On success the product goes back as "data" with RESULT_OK for the caller's
                // onActivityResult. On failure the server message is shown and the form stays
                // open.
                intent.putExtra("data", product);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), addRequest.getMessage());
            }
        }
    }

}
