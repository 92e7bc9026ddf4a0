/*
 * Handles a tap on the tool tab grid. The tool with code TOOL_02 first needs lawyer approval:
 * without it, a confirm dialog with LawyerAuthListener appears and nothing opens; with it, the
 * tool's html is set to "enterprise". After that, an enabled online tool opens its page in a web
 * view and logs its F code. An enabled offline tool opens SubToolListFragment with the tool as its
 * "data" argument, and a disabled tool shows its remark.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final ToolListFragment owner;

    ToolItemClickListener(ToolListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

        ToolBean toolBean = owner.tools.get(position);
        if (toolBean.getToolCode().equalsIgnoreCase(ToolBean.Tool.TOOL_02.getToolCode())) {
            if (!AccountManager.getInstance().isLawyerApproved()) {
                DialogHelper.showCustomConfirmDialog(owner.getActivity(), owner.getString(R.string.no_lawyer_hint), owner.getString(R.string.auth_now), new LawyerAuthListener(this));
                return;
            } else {
                // This changes the ToolBean held in the owner's tools list, so the value stays
                // until that list is refilled.
                toolBean.setHtml("enterprise");
            }
        }
        if (toolBean.isEnable()) {
            if (toolBean.isOnline()) {
                WebViewActivity.startWithRefresh(owner.getActivity(), toolBean.getName(), toolBean.getHtml(), false);
                StatLogger.getInstance().addLog("1003", toolBean.getF());
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", toolBean);
                NormalActivity.startWithExtras(owner.getActivity(), SubToolListFragment.class.getName(), bundle);
            }
        } else {
            DialogHelper.showMessageDialog(owner.getActivity(), toolBean.getRemark());
        }
    }

}
