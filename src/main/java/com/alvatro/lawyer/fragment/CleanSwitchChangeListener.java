/*
 * Reacts to every change of SettingFragment's publish switch by storing the new state in
 * PublishManager and logging a stat event. It also fires on programmatic changes, which is why
 * initData sets the switch before attaching this listener.
 */
package com.alvatro.lawyer.fragment;

import android.widget.CompoundButton;

import com.alvatro.lawyer.manager.PublishManager;
import com.alvatro.lawyer.service.StatLogger;

class CleanSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment owner;

    CleanSwitchChangeListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PublishManager.getInstance().setPublishState(isChecked);
        StatLogger.getInstance().addLog("1003", "11_0_0_0_1");
    }
}
