/*
 * Rewrites the chooser header whenever ImageChooseAdapter reports a selection change. The text
 * uses the FileUtils.recentPaths size and the fragment's maxCount, in the same format
 * updateImageList uses.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.ImageSelectionListener;
import com.alvatro.lawyer.util.FileUtils;

class SelectCountUpdater implements ImageSelectionListener {
	final ImageChooseFragment fragment;

	SelectCountUpdater(ImageChooseFragment f) {
		fragment = f;
	}

	@Override
	public void onSelectionChanged() {
	
		// With 3 picked the header reads "(3)" when maxCount is 0, and "(3/9)" when the limit is
		// 9, each followed by the complete string.
		if (fragment.maxCount == 0) {
			fragment.headView
			.setRightText("("
					+ FileUtils.recentPaths.size()
					+ ")"
					+ fragment.getString(R.string.complete));
		} else {
		fragment.headView
				.setRightText("("
						+ FileUtils.recentPaths.size()
						+ "/"
						+ fragment.maxCount
						+ ")"
						+ fragment.getString(R.string.complete));
		}
	}
}
