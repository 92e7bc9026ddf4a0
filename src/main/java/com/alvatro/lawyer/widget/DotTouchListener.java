/*
 * Pauses the ViewPagerDot's auto-scroll while a finger is on the pager and restarts it 8 seconds
 * after release or cancel, by removing or posting START_SCROLLING on the dot's handler.
 */
package com.alvatro.lawyer.widget;

import android.view.MotionEvent;
import android.view.View;

class DotTouchListener implements View.OnTouchListener {

    final ViewPagerDot dot;

    DotTouchListener(ViewPagerDot dot) {
        this.dot = dot;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                dot.handler.sendEmptyMessageDelayed(
                        DotAutoScrollHandler.START_SCROLLING, 8000);
                break;
            case MotionEvent.ACTION_UP:
                dot.handler.sendEmptyMessageDelayed(
                        DotAutoScrollHandler.START_SCROLLING, 8000);
                break;
            case MotionEvent.ACTION_MOVE:
                dot.handler.removeMessages(DotAutoScrollHandler.START_SCROLLING);
                break;
            case MotionEvent.ACTION_DOWN:
                dot.handler.removeMessages(DotAutoScrollHandler.START_SCROLLING);
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }

}
