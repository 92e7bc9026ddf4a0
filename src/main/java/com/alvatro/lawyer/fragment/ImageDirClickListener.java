/*
 * Opens or closes the folder popup when the bottom bar is clicked. Opening shows the popup below
 * bottomLayout and dims the window to alpha 0.3, and closing goes through hidePopup, which
 * restores full alpha.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.view.WindowManager;

import com.alvatro.lawyer.R;

class ImageDirClickListener implements View.OnClickListener {
	final ImageChooseFragment fragment;

	ImageDirClickListener(ImageChooseFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		try {
			// Clicks are ignored until at least one folder is loaded. Any exception while showing
			// or hiding is printed and swallowed.
			if (fragment.imageFolders != null && fragment.imageFolders.size() != 0) {
				if (!fragment.popupWindow.isShowing()) {
					
					fragment.popupWindow.setAnimationStyle(R.style.anim_popup_dir);// 开关动画
					fragment.popupWindow
							.showAsDropDown(fragment.bottomLayout, 0, 0);
					WindowManager.LayoutParams lp = fragment.getActivity()
							.getWindow().getAttributes();
					lp.alpha = 0.3f;
					fragment.getActivity().getWindow().setAttributes(lp);
				} else {
					fragment.hidePopup();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
