/*
 * Infers whether the soft keyboard is shown from how much of the decor view stays on screen, and
 * tells the listener only when that answer changes.
 */
package com.alvatro.lawyer.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alvatro.lawyer.inject.CheckedChangeListener;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final View decorView;
	final CheckedChangeListener listener;

	KeyboardVisibilityListener(View decorView, CheckedChangeListener listener) {
		this.decorView = decorView;
		this.listener = listener;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		decorView.getWindowVisibleDisplayFrame(r);
		int displayHight = r.bottom - r.top;
		int hight = decorView.getHeight();
		// The keyboard counts as visible when less than 80% of the view height is on screen; for
		// example, 1100 of 1920 pixels is about 0.57, so visible. The division is done in double,
		// so a zero height raises no exception.
		boolean visible = ((double) displayHight / hight) < 0.8;
		Logger.logDebug("DecorView display hight = " + displayHight);
		Logger.logDebug("DecorView hight = " + hight);
		Logger.logDebug("softkeyboard visible = " + visible);
		// AppUtils.keyboardVisible holds the previous state and is shared by every instance.
		if (visible != AppUtils.keyboardVisible)
			listener.onChanged(visible);
		AppUtils.keyboardVisible = visible;
	}
}
