/*
 * Routes taps on the HomeLawyerFragment menu grid to screens by grid position. The tapped position
 * indexes the owner's tools list only to check whether the item is enabled; which screen opens
 * depends on the position alone. Some positions first call the owner's ensureLoggedIn or
 * ensureAuthenticated, and the screen opens only when that call returns true. Opening most of the
 * screens also writes a statistics entry under event code 1003.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.service.StatLogger;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final HomeLawyerFragment owner;

    MenuItemClickListener(HomeLawyerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

        // A disabled item ignores the tap entirely, before any login check runs.
        if (!owner.tools.get(position).isEnable()) {
            return;
        }

        // Positions 0, 1 and 3 open only when ensureLoggedIn holds, and 5 and 7 only when
        // ensureAuthenticated holds. Positions 2, 4 and 6 always open, and any position past 7
        // does nothing.
        switch (position) {
            case 0:
                if (owner.ensureLoggedIn()) {
                    // The statistics entry is written only after the screen starts, and only when
                    // the login check passed.
                    NormalActivity.start(owner.getActivity(), OrderTabFragment.class.getName());
                    StatLogger.getInstance().addLog("1003", "15_0_0_0_0");
                }
                break;
            case 1:
                if (owner.ensureLoggedIn()) {
                    // The page title is the user's real name followed by the lawyer string, and
                    // the link is built from the user's lawyer code. Both values are read from the
                    // current account after ensureLoggedIn returns true.
                    ShareBean shareBean = ShareBean.create();
                    WebViewActivity.startWithShareAndRefresh(owner.getActivity(),
                            AccountManager.getInstance().getAccount().getUser().getRealName() + owner.getString(R.string.lawyer),
                            ShareLinks.getLawyerInfoLink(AccountManager.getInstance().getAccount().getUser().getLawyerCode()),
                            shareBean,
                            false,
                            false);
                    StatLogger.getInstance().addLog("1003", "21_0_0_3_0");
                }
                break;
            case 2:
                NormalActivity.start(owner.getActivity(), CaseTabFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "17_0_0_0_0");
                break;
            case 3:
                if (owner.ensureLoggedIn()) {
                    NormalActivity.start(owner.getActivity(), LegalProductListFragment.class.getName());
                    StatLogger.getInstance().addLog("1003", "18_0_0_0_0");
                }
                break;
            case 4:
                NormalActivity.start(owner.getActivity(), NoteListFragment.class.getName());
                StatLogger.getInstance().addLog("1003", "16_0_0_0_0");
                break;
            case 5:
                // Positions 5 and 6 write no statistics entry, unlike the other positions.
                if (owner.ensureAuthenticated()) {
                    NormalActivity.start(owner.getActivity(), MessageCenterFragment.class.getName());
                }
                break;
            case 6:
                NormalActivity.start(owner.getActivity(), FriendTabFragment.class.getName());
                break;
            case 7:
                if (owner.ensureAuthenticated()) {
                    NormalActivity.start(owner.getActivity(), TabSwitchFragment.class.getName());
                    StatLogger.getInstance().addLog("1003", "23_0_0_0_0");
                }
                break;
            default:
                break;
        }
    }
}
