/*
 * Runs on the shared executor and uploads pending reports from two directories in turn: the Java
 * crash directory, then the native crash directory.
 */
package com.alvatro.lawyer.common;

import com.alvatro.lawyer.util.AppUtils;

import java.io.File;

class ReportSendTask implements Runnable {
	
	final CrashHandler crashHandler;
	
	ReportSendTask(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		File[] reportFiles = crashHandler.listReportFiles(AppUtils.getCrashDir(crashHandler.context));
		
		// false, because files written by writeStackTrace already carry the time and device info
		// header.
		crashHandler.reportFiles(reportFiles, false);
		
		File nativeReportDir = AppUtils.getJniCrashDir(crashHandler.context);
		reportFiles = crashHandler.listReportFiles(nativeReportDir);
		// true, because files in the native directory are raw text; sendReports adds the header
		// and rewrites the line separators.
		crashHandler.reportFiles(reportFiles, true);
	}

}
