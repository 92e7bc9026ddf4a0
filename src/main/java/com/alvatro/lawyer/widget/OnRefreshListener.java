/*
 * Single callback that RefreshAnimationListener invokes once a refresh animation finishes while
 * refreshing.
 */
package com.alvatro.lawyer.widget;

public interface OnRefreshListener {

    void onRefresh();

}
