/*
 * Reacts to the outcome of a QQ share: completion shows a success toast, an error shows the SDK's
 * error message as a toast, and a cancel does nothing.
 */
package com.alvatro.lawyer.manager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.DialogHelper;

public class ShareAuthListener implements IUiListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        DialogHelper.showToast(LawyerApplication.getContext(), "分享成功");
    }

    @Override
    public void onError(UiError error) {

        DialogHelper.showToast(LawyerApplication.getContext(), error.errorMessage);
    }

}
