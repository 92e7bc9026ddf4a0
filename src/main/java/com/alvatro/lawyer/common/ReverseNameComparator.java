/*
 * Orders crash files by name, descending, so the first element after sorting is the one
 * sendReports uploads.
 */
package com.alvatro.lawyer.common;

import java.io.File;
import java.util.Comparator;

class ReverseNameComparator implements Comparator<File> {
	
	final CrashHandler crashHandler;
	
	ReverseNameComparator(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	public int compareReverseName(File f1, File f2) {
		// Negating compareTo reverses the order: "200.stacktraces" sorts before "100.stacktraces".
		// The comparison is by characters, not by numeric value.
		return -f1.getName().compareTo(f2.getName());
	}

	@Override
	public int compare(File f1, File f2) {
		return compareReverseName(f1, f2);
	}
}
