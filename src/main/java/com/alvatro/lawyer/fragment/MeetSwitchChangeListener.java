/*
 * Sends SettingFragment's meet switch to the server as setKey "switchMeet" with setVal "1" or "0",
 * and the fragment receives the reply.
 */
package com.alvatro.lawyer.fragment;

import android.widget.CompoundButton;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.request.UrlRequest;

import java.util.TreeMap;

class MeetSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment owner;

    MeetSwitchChangeListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean setValue = AccountManager.getInstance().getAccount().getLawyerSet().isSwitchMeet();
        // Only a change away from the stored value is sent. When SettingFragment resets the switch
        // to the stored value, after a failed request or in refreshAccountInfo, the two values
        // match and no request goes out.
        if(isChecked != setValue){
            //提交
            TreeMap<String, String> param = new TreeMap<String, String>();
            param.put("setVal", isChecked ? "1" : "0");
            param.put("setKey", "switchMeet");
            UrlRequest.newRequest("/lawyer/set", param, owner).enqueue();
        }
    }
}
