/*
 * Runs on the main handler and starts the pending crash upload. It depends on the crashHandler
 * field that CrashHandlerInitTask sets first.
 */
package com.alvatro.lawyer.common;

import com.alvatro.lawyer.util.NetworkUtils;

class UploadTask implements Runnable{
	
	final LawyerApplication application;
	
	UploadTask(LawyerApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		//只有存在网络的情况下才会批量进行上传
		if(NetworkUtils.isNetworkConnected(LawyerApplication.getContext())) {
			// Without a network connection nothing is sent, and the task is not rescheduled; the
			// files stay for a later launch.
			application.crashHandler.sendPendingReports();
		}
	}

}
