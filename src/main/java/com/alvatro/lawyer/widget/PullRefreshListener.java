package com.alvatro.lawyer.widget;

/**
 * A pull-to-refresh listener, given to PullRefreshLayout.setOnRefreshListener.
 */
public interface PullRefreshListener extends OnRefreshListener {
}
