/*
 * Runs on the main handler two seconds after LawyerApplication.onCreate. It installs the crash
 * handler, which must exist before scheduleCrashUpload's task runs 10 s later, and then loads the
 * city data.
 */
package com.alvatro.lawyer.common;

import com.alvatro.lawyer.manager.CityDataCache;

class CrashHandlerInitTask implements Runnable{
	
	final LawyerApplication application;
	
	CrashHandlerInitTask(LawyerApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		this.application.crashHandler = new CrashHandler(LawyerApplication.getContext());
		this.application.scheduleCrashUpload();
		
		//加载数据到内存
		CityDataCache.loadAllCities();	
	}

}
