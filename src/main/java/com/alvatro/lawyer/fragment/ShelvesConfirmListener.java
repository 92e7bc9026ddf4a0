/*
 * Confirm-dialog callback that changes the detail product's shelf status. The first action shows
 * loading and sends OffShelfProductRequest with the status given at construction, which is "0"
 * from ShelvesClickListener. The second does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.OffShelfProductRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class ShelvesConfirmListener  implements DialogActionListener {
    final ShelvesClickListener owner ;
    final String status;
    ShelvesConfirmListener(ShelvesClickListener owner,String status){
        this.owner=owner;
        this.status=status;
    }
    @Override
    public void OnFirstListener() {
        owner.owner.showLoading();
        OffShelfProductRequest.offShelfProduct(owner.owner.product.getProductId(), status, owner.owner).enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
