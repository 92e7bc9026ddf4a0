/*
 * Confirm-dialog callback for putting an off-shelf product back up. The first action shows loading
 * and sends OffShelfProductRequest with status "1" for the detail screen's product. The second
 * does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.OffShelfProductRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class ProductStatusConfirmListener  implements DialogActionListener {
    final ProductActionListener owner ;
    ProductStatusConfirmListener(ProductActionListener owner){
        this.owner=owner;
    }
    @Override
    public void OnFirstListener() {
        owner.fragment.showLoading();
        OffShelfProductRequest.offShelfProduct(owner.fragment.product.getProductId(),"1",owner.fragment).enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
