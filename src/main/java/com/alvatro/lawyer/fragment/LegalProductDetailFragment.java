package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.widget.ViewClickCallback;

/**
 * Read-only view of one product, passed under "data" as a LegalProductItemBean: the fields of
 * LegalProductInfoFragment without its shelf and edit actions. A product on the shelf can be shared
 * from the header.
 */
public class LegalProductDetailFragment extends LegalProductInfoFragment {

    /**
     * ViewInjector fills only the fields a class declares itself, so the inherited views are looked
     * up here, before the superclass wires them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        categoryText = (TextView) view.findViewById(R.id.tvProductCate);
        priceText = (TextView) view.findViewById(R.id.tvProductPrice);
        contentText = (TextView) view.findViewById(R.id.tvContent);
        describeText = (TextView) view.findViewById(R.id.tvDescribe);
        stateText = (TextView) view.findViewById(R.id.tvState);
        operateButton = (TextView) view.findViewById(R.id.tvOperate);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.product_info));
        operateButton.setVisibility(View.GONE);
        if (product.getStatus().equals("1"))
            headView.setRightImage(R.drawable.button_share_bg);
        headView.setOnClickListener(new ViewClickCallback() {
            @Override
            public void onPrimaryClick(View v) {
                getActivity().finish();
            }

            @Override
            public void onSecondaryClick(View v) {
                if (product.getStatus().equals("1"))
                    shareDialog.showSharePopup(contentView);
            }
        });
    }
}
