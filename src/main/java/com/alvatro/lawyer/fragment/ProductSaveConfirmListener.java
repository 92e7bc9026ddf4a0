/*
 * Confirm-dialog callback for releasing a new product. The first action shows loading and sends
 * AddProductRequest with the product that ProductSaveListener already filled. The second does
 * nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.AddProductRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class ProductSaveConfirmListener  implements DialogActionListener {
    final ProductSaveListener owner;
    ProductSaveConfirmListener(ProductSaveListener owner){
        this.owner =owner;
    }
    @Override
    public void OnFirstListener() {
        owner.fragment.showLoading();
            AddProductRequest.addProduct(owner.fragment.product, owner.fragment).enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
