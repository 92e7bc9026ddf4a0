/*
 * Records at most one activation log per calendar day. It compares the day stored under
 * key_active_time with today; when no day is stored or the stored day is earlier, it adds an
 * activation entry to the StatLogger and stores today.
 */
package com.alvatro.lawyer.service;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.DateUtils;
import com.alvatro.lawyer.util.PreferenceHelper;
import com.alvatro.lawyer.util.StringUtils;

class ActiveTimeTask implements Runnable {
    final StatLogger statLogger;

    ActiveTimeTask(StatLogger statLogger) {
        this.statLogger = statLogger;
    }

    @Override
    public void run() {
        String lastActiveTime = PreferenceHelper.getString(LawyerApplication.getContext(), "key_active_time", "");
        String now = DateUtils.formatNow("yyyy-MM-dd");
        // Both branches do the same work; a stored day equal to or later than today adds nothing,
        // so repeated runs on one day log once.
        if (StringUtils.isBlank(lastActiveTime)) {
            statLogger.addLog("1002", "1_1_0_0_0");
            PreferenceHelper.putString(LawyerApplication.getContext(),
                    "key_active_time",
                    now);
        } else if (DateUtils.parse(lastActiveTime, "yyyy-MM-dd")
                .compareTo(DateUtils.parse(now, "yyyy-MM-dd")) == -1) {
            statLogger.addLog("1002", "1_1_0_0_0");
            PreferenceHelper.putString(LawyerApplication.getContext(),
                    "key_active_time",
                    now);
        }
    }


}
