/*
 * Empty package-private class with no fields or methods.
 */
package com.alvatro.lawyer.widget;

class PullRefreshPlaceholder {
}
