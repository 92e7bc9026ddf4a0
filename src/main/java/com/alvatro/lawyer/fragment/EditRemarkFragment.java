/*
 * Lets the user edit the remark for the user named by the userCode argument, starting from the
 * remark argument. The title bar's secondary click calls submitRemark, which shows loading and
 * sends a RemarkUpdateRequest with this fragment as callback. onResponseSuccess then either hands
 * the edited text back to the calling activity or shows the server's message.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.RemarkUpdateRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

public class EditRemarkFragment extends BaseFragment {

    EditText remarkEdit;
    String userCode;

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_remark, null);
    }

    @Override
    protected void loadData() {
        setTitle("修改备注");
        headView.setRightText(getString(R.string.complete));
        headView.setOnClickListener(new EditRemarkTitleBarListener(this));
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void initData(Bundle viewCreated) {
        super.initData(viewCreated);

        remarkEdit = (EditText) contentView.findViewById(R.id.etRemarks);
        String remark = getArguments().getString("remark");
        userCode = getArguments().getString("userCode");
        // A missing or blank remark argument becomes an empty field, so setText never receives
        // null.
        if (StringUtils.isBlank(remark)) {
            remark = "";
        }
        remarkEdit.setText(remark);
    }

    public void submitRemark() {
        showLoading();
        RemarkUpdateRequest.updateRemark(userCode, remarkEdit.getText().toString(), this).enqueue();
    }

    @Override
    public void onResponseSuccess(Object result, Object request, boolean cached) {
        super.onResponseSuccess(result, request, cached);

        RemarkUpdateRequest req = (RemarkUpdateRequest) request;
        if (req.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("remark", remarkEdit.getText().toString());
            // On success the text is returned as the "remark" extra with RESULT_OK, for the
            // activity that started this one to read; this activity then closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            DialogHelper.showMessageDialog(getActivity(), req.getMessage());
        }
    }
}
