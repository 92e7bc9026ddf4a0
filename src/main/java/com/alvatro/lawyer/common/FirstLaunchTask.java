/*
 * Runs on the application's SerialExecutor through recordFirstLaunch. It re-reads the first-launch
 * preference and overwrites the static flag set in onCreate.
 */
package com.alvatro.lawyer.common;

import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.PreferenceHelper;

class FirstLaunchTask implements Runnable{
	
	final LawyerApplication application;
	
	FirstLaunchTask(LawyerApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
        // The default of true means a missing key counts as a first launch. The key is then set to
        // false, so event "1001" is logged only while the stored value is still true.
        LawyerApplication.firstTime = PreferenceHelper.getBoolean(LawyerApplication.getContext(), "key_first_time", true);
        if(LawyerApplication.firstTime) {
        	//将该字段写入配置文件
        	PreferenceHelper.putBoolean(LawyerApplication.getContext(), "key_first_time", false);
        	
        	String appTimes = "1_0_0_0_0";
            StatLogger.getInstance().addLog("1001", appTimes);  
        }
	}

}
