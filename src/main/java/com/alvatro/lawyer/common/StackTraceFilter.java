/*
 * Accepts only names ending in ".stacktraces"; listReportFiles uses it to pick the crash files.
 */
package com.alvatro.lawyer.common;

import java.io.File;
import java.io.FilenameFilter;

class StackTraceFilter implements FilenameFilter {
	
	final CrashHandler crashHandler;
	
	StackTraceFilter(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".stacktraces");
	}
}
