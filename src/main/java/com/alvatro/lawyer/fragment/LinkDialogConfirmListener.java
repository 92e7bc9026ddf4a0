package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.EditText;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

/**
 * The name is checked before the URL. If either is blank, a toast is shown and that field gets
 * focus. The URL is only checked for being non-blank. The link is inserted and dismiss() reached only
 * when both are filled.
 */
class LinkDialogConfirmListener implements View.OnClickListener {
    final InsertLinkDialogFragment dialog;
    final EditText nameEdit;
    final EditText urlEdit;

    LinkDialogConfirmListener(InsertLinkDialogFragment dialogFragment,
            EditText nameEdit, EditText urlEdit) {
        dialog = dialogFragment;
        this.nameEdit = nameEdit;
        this.urlEdit = urlEdit;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isBlank(nameEdit.getText().toString())) {
            DialogHelper.showToast(dialog.getActivity(),
                    dialog.getString(R.string.link_name_hint));
            nameEdit.requestFocus();
        } else {
            String urlString = urlEdit.getText().toString();
            if (StringUtils.isBlank(urlString)) {
                DialogHelper.showToast(dialog.getActivity(),
                        dialog.getString(R.string.link_url_hint));
                urlEdit.requestFocus();
            } else {
                dialog.caseFragment.editor.insertLink(urlString,
                        nameEdit.getText().toString());
                dialog.dismiss();
            }
        }
    }
}
